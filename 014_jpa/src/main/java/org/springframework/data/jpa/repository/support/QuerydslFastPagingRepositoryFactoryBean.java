/*
 * Factory bean that swaps in QuerydslFastPagingRepositoryFactory. When it is configured as the
 * repository factory bean class, Spring Data creates repositories through that factory, so the
 * fast paging fragment gets wired in.
 */
package org.springframework.data.jpa.repository.support;

import jakarta.persistence.EntityManager;

import org.springframework.data.repository.Repository;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class QuerydslFastPagingRepositoryFactoryBean<T extends Repository<S, ID>, S, ID> extends JpaRepositoryFactoryBean<T, S, ID> {
	public QuerydslFastPagingRepositoryFactoryBean(Class<? extends T> repositoryInterface) {
		super(repositoryInterface);
	}

	@Override
	protected RepositoryFactorySupport createRepositoryFactory(EntityManager entityManager) {
		return new QuerydslFastPagingRepositoryFactory(entityManager);
	}
}
