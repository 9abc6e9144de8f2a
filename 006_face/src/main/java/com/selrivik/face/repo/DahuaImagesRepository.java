/*
 * Spring Data JPA repository over DahuaImages keyed by Long, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.DahuaImages;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface DahuaImagesRepository extends JpaRepository<DahuaImages, Long>, JpaSpecificationExecutor<DahuaImages> {
}
