/*
 * Spring Data JPA repository for ConfigModels keyed by Integer, with inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.ConfigModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ConfigModelsRepository extends JpaRepository<ConfigModels, Integer>, JpaSpecificationExecutor<ConfigModels> {
}
