/*
 * Spring Data JPA repository for FrequencyModels keyed by Integer, offering inherited CRUD,
 * paging, sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.FrequencyModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface FrequencyModelsRepository extends JpaRepository<FrequencyModels, Integer>,JpaSpecificationExecutor<FrequencyModels> {
}
