/*
 * Spring Data JPA repository for EnsureStrangerRecord keyed by Integer, exposing only inherited
 * CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.EnsureStrangerRecord;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface EnsureStrangerRecordRepository extends JpaRepository<EnsureStrangerRecord, Integer>, JpaSpecificationExecutor<EnsureStrangerRecord> {

}
