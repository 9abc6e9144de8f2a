/*
 * Spring Data JPA repository for FrequencyListModels keyed by Integer, exposing only inherited
 * CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.FrequencyListModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface FrequencyListModelsRepository extends JpaRepository<FrequencyListModels, Integer>,JpaSpecificationExecutor<FrequencyListModels> {

}
