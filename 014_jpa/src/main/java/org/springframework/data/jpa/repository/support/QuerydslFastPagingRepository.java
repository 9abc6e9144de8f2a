/*
 * Repository mix-in that adds a paged, predicate-filtered query. The factory in this package
 * contributes its implementation for any interface extending it.
 */
package org.springframework.data.jpa.repository.support;

import com.querydsl.core.types.Predicate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface QuerydslFastPagingRepository<T, ID> extends QuerydslPredicateExecutor<T> {

	Page<T> findAllFastPaging(Predicate predicate, Pageable pageable);

}
