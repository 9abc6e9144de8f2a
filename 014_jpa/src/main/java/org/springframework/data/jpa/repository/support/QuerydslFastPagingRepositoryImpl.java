/*
 * Runs a two-step paged query. It counts the rows matching a predicate, selects one page of ids
 * with offset, limit and the requested order, then loads the entities for those ids and sorts them
 * again. The ordering is built from the Pageable's sort, and the entity must have a property named
 * id.
 */
package org.springframework.data.jpa.repository.support;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Order;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.jpa.JPQLQuery;
import com.querydsl.jpa.impl.JPAQueryFactory;

import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.querydsl.EntityPathResolver;

public class QuerydslFastPagingRepositoryImpl<T, ID extends Serializable> extends QuerydslJpaPredicateExecutor<T> implements QuerydslFastPagingRepository<T, ID> {

	private static final String PROPERTY_ID = "id";
	private final EntityPath<T> path;
	private final Querydsl querydsl;
	private final JPAQueryFactory queryFactory;

	public QuerydslFastPagingRepositoryImpl(JpaEntityInformation<T, ID> entityInformation, EntityManager entityManager, EntityPathResolver resolver, CrudMethodMetadata metadata) {
		super(entityInformation, entityManager, resolver, metadata);
		this.path = resolver.createPath(entityInformation.getJavaType());
		this.querydsl = new Querydsl(entityManager, new PathBuilder(this.path.getType(), this.path.getMetadata()));
		this.queryFactory = new JPAQueryFactory(entityManager);
	}

	@Override
	public Page<T> findAllFastPaging(Predicate predicate, Pageable pageable) {
		// The count runs over the full predicate, so the total reflects every matching row, not
		// just this page.
		long total = this.createCountQuery(predicate).fetchCount();
		// Page over the ids first, then load the entities for those ids only
		List<Object> ids = this.selectIDs(predicate, pageable);

		List<T> content = new ArrayList<>();
		// An empty page skips the second query instead of issuing an IN with no values, and the
		// content stays an empty list.
		if (!ids.isEmpty()) {
			// Sorting is applied again because rows fetched by an id IN list come back in no
			// guaranteed order.
			content = this.executeSorted(this.createQuery(Expressions.path(Object.class, this.path, PROPERTY_ID).in(ids))
					.select(this.path), pageable.getSort());
		}

		return new PageImpl(content, pageable, total);
	}

	private List<T> executeSorted(JPQLQuery<T> query, Sort sort) {
		return this.querydsl.applySorting(sort, query).fetch();
	}

	private List<Object> selectIDs(Predicate predicate, Pageable pageable) {
		// For page 2 of size 25 (0-based), this selects ids from offset 50, at most 25 of them,
		// ordered as the Pageable's sort states.
		return this.queryFactory.select(Expressions.path(Object.class, this.path, PROPERTY_ID))
				.from(this.path).where(predicate)
				.orderBy(this.getAllOrderSpecifiers(pageable, this.path).toArray(OrderSpecifier[]::new))
				.offset(pageable.getOffset())
				.limit(pageable.getPageSize())
				.fetch();
	}

	private OrderSpecifier<?> getSortedColumn(Order order, EntityPath<?> parent, String fieldName) {
		SimplePath path = Expressions.path(Object.class, parent, fieldName);
		return new OrderSpecifier(order, path);
	}

	/**
	 * Each Sort.Order becomes an ascending or descending specifier on parent.property. An empty
	 * sort yields no specifiers, which leaves the id page unordered.
	 */
	private List<OrderSpecifier<?>> getAllOrderSpecifiers(Pageable pageable, EntityPath<?> parent) {
		List<OrderSpecifier<?>> orders = new ArrayList<>();
		if (!pageable.getSort().isEmpty()) {
			for (Sort.Order order : pageable.getSort()) {
				Order direction = order.getDirection().isAscending() ? Order.ASC : Order.DESC;
				orders.add(this.getSortedColumn(direction, parent, order.getProperty()));
			}
		}

		return orders;
	}

}
