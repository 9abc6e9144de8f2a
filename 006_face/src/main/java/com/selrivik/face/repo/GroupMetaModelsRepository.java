/*
 * Spring Data JPA repository for GroupMetaModels keyed by Integer, offering inherited CRUD,
 * paging, sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.GroupMetaModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface GroupMetaModelsRepository extends JpaRepository<GroupMetaModels, Integer>, JpaSpecificationExecutor<GroupMetaModels> {
}
