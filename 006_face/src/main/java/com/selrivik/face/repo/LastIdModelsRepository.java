/*
 * Spring Data JPA repository for LastIdModels keyed by Long, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.LastIdModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface LastIdModelsRepository extends JpaRepository<LastIdModels, Long>, JpaSpecificationExecutor<LastIdModels> {
}
