/*
 * Spring Data JPA repository for Personnels keyed by Long, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.Personnels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PersonnelsRepository extends JpaRepository<Personnels, Long>, JpaSpecificationExecutor<Personnels> {


}
