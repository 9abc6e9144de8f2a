/*
 * Spring Data JPA repository for TaskJoinCameraModels keyed by Integer, exposing only inherited
 * CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.TaskJoinCameraModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TaskJoinCameraModelsRepository extends JpaRepository<TaskJoinCameraModels, Integer>, JpaSpecificationExecutor<TaskJoinCameraModels> {
}
