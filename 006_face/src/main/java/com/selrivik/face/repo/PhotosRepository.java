/*
 * Spring Data JPA repository for Photos keyed by Long, with inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.Photos;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PhotosRepository extends JpaRepository<Photos, Long>, JpaSpecificationExecutor<Photos> {
}
