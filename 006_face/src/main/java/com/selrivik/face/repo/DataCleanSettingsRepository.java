/*
 * Spring Data JPA repository for DataCleanSettings keyed by Integer, exposing only the inherited
 * CRUD, paging and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.DataCleanSettings;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface DataCleanSettingsRepository extends JpaRepository<DataCleanSettings,Integer> , JpaSpecificationExecutor<DataCleanSettings> {

}
