/*
 * Implements the entity operations behind the controller, on a repository that supports both JPA
 * and the fast paging query. Updates and deletes first load the entity through getById, so a
 * missing id raises NotFoundException before any write reaches the repository.
 */
package org.springframework.data.jpa.crud.support;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.Expressions;

import java.util.Optional;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.QuerydslFastPagingRepository;

public abstract class AbstractCrudService<
		E,
		ID,
		D extends Dto<E>,
		P extends PageableRequest,
		R extends JpaRepository<E, ID> & QuerydslFastPagingRepository<E, ID>
		> {

	public PageableResponse<E> getPageableList(final P request) {
		// The request's page number is 1-based while PageRequest is 0-based, so pageNum 3 with
		// size 25 becomes page 2, which starts at row 50.
		final PageRequest pageRequest = PageRequest.of(
				request.getPageNum() - 1,
				request.getPageSize(),
				request.getSort());

		final Page<E> page = this.getRepository().findAllFastPaging(this.getPredicateForPageableList(request), pageRequest);

		return new PageableResponse<E>()
				.content(page.getContent()).totalElement(page.getTotalElements())
				.totalPage(page.getTotalPages())
				.currentPage(request.getPageNum());
	}

	public E getById(final ID id) {
		final Optional<E> entity = this.getRepository().findById(id);
		return entity.orElseThrow(NotFoundException::new);
	}

	public E create(final D dto) {
		E entity = dto.toEntity();
		entity = this.hookCreate(entity, dto);
		return this.getRepository().save(entity);
	}

	public E updateById(final ID id, final D dto) {
		E entity = this.getById(id);
		// Every property with a matching name and compatible type is copied, null values included,
		// and only then can the update hook adjust the entity.
		BeanUtils.copyProperties(dto, entity);
		entity = this.hookUpdate(entity, dto);
		return this.getRepository().save(entity);
	}

	public void deleteById(ID id) {
		final E entity = this.getById(id);
		this.getRepository().delete(entity);
	}

	protected E hookCreate(E entity, D dto) {
		return entity;
	}

	protected E hookUpdate(E entity, D dto) {
		return entity;
	}

	/**
	 * The default predicate is always true, so the list covers every row unless a subclass narrows
	 * it.
	 */
	protected Predicate getPredicateForPageableList(final P request) {
		return Expressions.TRUE.isTrue();
	}

	protected abstract R getRepository();

}
