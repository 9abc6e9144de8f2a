/*
 * Spring Data JPA repository for JulongImages with Long keys, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.JulongImages;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface JulongImagesRepository extends JpaRepository<JulongImages, Long>, JpaSpecificationExecutor<JulongImages> {
}
