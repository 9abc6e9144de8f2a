/*
 * Spring Data JPA repository for License rows keyed by Integer, offering inherited CRUD, paging
 * and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.License;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface LicenseRepository extends JpaRepository<License, Integer>, JpaSpecificationExecutor<License> {
}
