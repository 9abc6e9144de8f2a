/*
 * Spring Data JPA repository for SmartEventModels keyed by Long, offering inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.SmartEventModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SmartEventModelsRepository extends JpaRepository<SmartEventModels, Long>, JpaSpecificationExecutor<SmartEventModels> {
}
