/*
 * Spring Data JPA repository for FrequenterModels keyed by Integer, offering inherited CRUD,
 * paging, sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.FrequenterModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface FrequenterModelsRepository extends JpaRepository<FrequenterModels, Integer>, JpaSpecificationExecutor<FrequenterModels> {
}
