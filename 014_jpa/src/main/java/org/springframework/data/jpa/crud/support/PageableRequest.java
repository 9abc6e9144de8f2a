/*
 * Base for list query parameters. It holds a 1-based page number and a page size that bean
 * validation limits to 1 through 250.
 */
package org.springframework.data.jpa.crud.support;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.io.Serial;
import java.io.Serializable;

import lombok.Setter;

import org.springframework.data.domain.Sort;

public abstract class PageableRequest implements Serializable {

	private static final Integer MAX_PAGE_SIZE = 250;
	private static final Integer DEFAULT_PAGE_SIZE = 25;

	@Serial
	private static final long serialVersionUID = 2483859673009874418L;

	@Setter
	@Min(1L)
	private Integer pageNum = 1;

	@Setter
	@Min(1L)
	@Max(250L)
	private Integer pageSize = DEFAULT_PAGE_SIZE;

	/**
	 * The getters fall back to defaults for out-of-range values: a pageNum of 0 reads as 1, and a
	 * pageSize of 300 reads as 25.
	 */
	protected Integer getPageNum() {
		return this.pageNum > 0 ? this.pageNum : 1;
	}

	protected Integer getPageSize() {
		return this.pageSize >= 0 && this.pageSize <= MAX_PAGE_SIZE ? this.pageSize : DEFAULT_PAGE_SIZE;
	}

	/**
	 * Unless a subclass overrides this method, lists are ordered by id, highest first.
	 */
	protected Sort getSort() {
		return Sort.by(Sort.Direction.DESC, "id");
	}

}
