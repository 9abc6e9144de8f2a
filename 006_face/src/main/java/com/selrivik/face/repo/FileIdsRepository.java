/*
 * Spring Data JPA repository for FileIds with Long keys, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.FileIds;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface FileIdsRepository extends JpaRepository<FileIds, Long>, JpaSpecificationExecutor<FileIds> {


}
