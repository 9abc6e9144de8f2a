/*
 * Exposes list, create, read, update and delete HTTP endpoints for one entity type. Each endpoint
 * hands its work to the service from getService and turns the returned entities into response
 * objects through getResponse. Request bodies and list parameters are validated before the service
 * runs.
 */
package org.springframework.data.jpa.crud.support;

import jakarta.validation.Valid;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.QuerydslFastPagingRepository;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public abstract class AbstractCrudController<
		E,
		ID,
		D extends Dto<E>,
		P extends PageableRequest,
		T extends Response<E>,
		R extends JpaRepository<E, ID> &
				QuerydslFastPagingRepository<E, ID>,
		S extends AbstractCrudService<E, ID, D, P, R>
		> {

	@GetMapping("")
	public PageableResponse<T> getPageableList(final @Valid P request) {
		final PageableResponse<E> page = this.getService().getPageableList(request);

		// The service's page of entities is rebuilt here only to swap each entity for its response
		// type; the totals are copied unchanged.
		return new PageableResponse<T>()
				.content(page.getContent().stream().map(this::getResponse).toList())
				.totalElement(page.getTotalElement())
				.totalPage(page.getTotalPage())
				.currentPage(request.getPageNum());
	}

	@PostMapping("")
	public T create(final @Valid @RequestBody D dto) {
		return this.getResponse(this.getService().create(dto));
	}

	@GetMapping("/{id}")
	public T getById(final @PathVariable ID id) {
		return this.getResponse(this.getService().getById(id));
	}

	@PutMapping("/{id}")
	public T updateById(final @PathVariable ID id, final @Valid @RequestBody D dto) {
		return this.getResponse(this.getService().updateById(id, dto));
	}

	@DeleteMapping("/{id}")
	public void deleteById(final @PathVariable ID id) {
		this.getService().deleteById(id);
	}

	protected abstract S getService();

	protected abstract T getResponse(final E entity);

}
