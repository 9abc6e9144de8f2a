/*
 * Spring Data JPA repository for HumanAttrs with Long keys, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.HumanAttrs;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface HumanAttrsRepository extends JpaRepository<HumanAttrs, Long>, JpaSpecificationExecutor<HumanAttrs> {
}
