/*
 * Spring Data JPA repository for UnknownPeopleModels keyed by Long, exposing only inherited CRUD,
 * paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.UnknownPeopleModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface UnknownPeopleModelsRepository extends JpaRepository<UnknownPeopleModels, Long>, JpaSpecificationExecutor<UnknownPeopleModels> {


}
