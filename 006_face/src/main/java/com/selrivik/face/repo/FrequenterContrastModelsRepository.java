/*
 * Spring Data JPA repository for FrequenterContrastModels with Integer keys, exposing only the
 * inherited CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.FrequenterContrastModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface FrequenterContrastModelsRepository extends JpaRepository<FrequenterContrastModels, Integer>, JpaSpecificationExecutor<FrequenterContrastModels> {
}
