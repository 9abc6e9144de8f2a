/*
 * Spring Data JPA repository giving CRUD, paging, sorting and Specification queries over
 * AlarmRecords rows keyed by Long.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.AlarmRecords;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface AlarmRecordsRepository extends JpaRepository<AlarmRecords,Long>, JpaSpecificationExecutor<AlarmRecords> {
}
