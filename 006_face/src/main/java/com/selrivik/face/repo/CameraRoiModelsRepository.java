/*
 * Spring Data JPA repository for CameraRoiModels with Integer keys, offering inherited CRUD,
 * paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.CameraRoiModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CameraRoiModelsRepository extends JpaRepository<CameraRoiModels, Integer>, JpaSpecificationExecutor<CameraRoiModels> {


}
