/*
 * Serializable page of results holding its items, the current page number, the total page count
 * and the total element count. Each fluent method sets one field through its setter and returns
 * the same instance, so the service and the controller can fill a page in one chained expression.
 */
package org.springframework.data.jpa.crud.support;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PageableResponse<E> implements Serializable {

	@Serial
	private static final long serialVersionUID = -3946307132842152232L;

	@Getter
	@Setter
	private List<E> content;

	@Getter
	@Setter
	private Integer currentPage;

	@Getter
	@Setter
	private Integer totalPage;

	@Getter
	@Setter
	private Long totalElement;

	public PageableResponse<E> content(final List<E> content) {
		this.setContent(content);
		return this;
	}

	public PageableResponse<E> currentPage(final int currentPage) {
		this.setCurrentPage(currentPage);
		return this;
	}

	public PageableResponse<E> totalPage(final int totalPage) {
		this.setTotalPage(totalPage);
		return this;
	}

	public PageableResponse<E> totalElement(final long totalElement) {
		this.setTotalElement(totalElement);
		return this;
	}

}
