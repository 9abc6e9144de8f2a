/*
 * Spring Data JPA repository for TimePros keyed by Integer, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.TimePros;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TimeProsRepository extends JpaRepository<TimePros,Integer>, JpaSpecificationExecutor<TimePros> {

}
