/*
 * Spring Data JPA repository for PassRecords with Long keys, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.PassRecords;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PassRecordsRepository extends JpaRepository<PassRecords, Long>, JpaSpecificationExecutor<PassRecords> {

}
