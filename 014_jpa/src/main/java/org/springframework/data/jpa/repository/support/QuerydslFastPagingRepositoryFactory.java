/*
 * Repository factory that builds the Querydsl part of interfaces extending
 * QuerydslFastPagingRepository from QuerydslFastPagingRepositoryImpl instead of the stock
 * fragments. All other repositories are built as the parent factory would build them.
 */
package org.springframework.data.jpa.repository.support;

import jakarta.persistence.EntityManager;

import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.data.querydsl.EntityPathResolver;
import org.springframework.data.querydsl.QuerydslUtils;
import org.springframework.data.repository.core.RepositoryMetadata;
import org.springframework.data.repository.core.support.RepositoryComposition;

public class QuerydslFastPagingRepositoryFactory extends JpaRepositoryFactory {
	public QuerydslFastPagingRepositoryFactory(EntityManager entityManager) {
		super(entityManager);
	}

	@Override
	protected RepositoryComposition.RepositoryFragments getRepositoryFragments(RepositoryMetadata metadata, EntityManager entityManager, EntityPathResolver entityPathResolver, CrudMethodMetadata crudMethodMetadata) {
		// Two conditions must both hold: Querydsl must be on the classpath, and the repository
		// interface must extend the fast paging interface.
		boolean isFastPaginateQueryDslRepository = QuerydslUtils.QUERY_DSL_PRESENT && QuerydslFastPagingRepository.class.isAssignableFrom(metadata.getRepositoryInterface());
		if (isFastPaginateQueryDslRepository) {
			// A reactive interface combined with this fragment fails when the repository is
			// created, with an exception.
			if (metadata.isReactiveRepository()) {
				throw new InvalidDataAccessApiUsageException("Cannot combine Querydsl and reactive repository support in a single interface");
			} else {
				// Only the fast paging implementation is contributed as fragment for such repositories
				QuerydslFastPagingRepositoryImpl<?, ?> repository = new QuerydslFastPagingRepositoryImpl(this.getEntityInformation(metadata.getDomainType()), entityManager, entityPathResolver, crudMethodMetadata);
				return RepositoryComposition.RepositoryFragments.just(repository);
			}
		} else {
			// Every other interface gets whatever fragments the standard JPA factory supplies.
			return super.getRepositoryFragments(metadata, entityManager, entityPathResolver, crudMethodMetadata);
		}
	}
}
