/*
 * Spring Data JPA repository for SmartGetUpEventModels keyed by Integer, exposing only inherited
 * CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.SmartGetUpEventModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SmartGetUpEventModelsRepository extends JpaRepository<SmartGetUpEventModels, Integer>, JpaSpecificationExecutor<SmartGetUpEventModels> {
}
