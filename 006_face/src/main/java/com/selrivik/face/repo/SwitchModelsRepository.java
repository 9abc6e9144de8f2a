/*
 * Spring Data JPA repository for SwitchModels keyed by Integer, offering inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.SwitchModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SwitchModelsRepository extends JpaRepository<SwitchModels, Integer>, JpaSpecificationExecutor<SwitchModels> {
}
