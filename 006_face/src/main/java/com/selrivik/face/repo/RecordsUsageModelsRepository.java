/*
 * Spring Data JPA repository for RecordsUsageModels keyed by Integer, exposing only inherited
 * CRUD, paging and Specification-based queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.RecordsUsageModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface RecordsUsageModelsRepository extends JpaRepository<RecordsUsageModels, Integer>, JpaSpecificationExecutor<RecordsUsageModels> {


}
