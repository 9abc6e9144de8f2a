/*
 * Spring Data JPA repository for HkeyeLicenseModels keyed by Integer, exposing only inherited
 * CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.HkeyeLicenseModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface HkeyeLicenseModelsRepository extends JpaRepository<HkeyeLicenseModels, Integer>, JpaSpecificationExecutor<HkeyeLicenseModels> {

}
