/*
 * Spring Data JPA repository for ThermalModels keyed by Long, offering inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.ThermalModels;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ThermalModelsRepository extends JpaRepository<ThermalModels, Long>, JpaSpecificationExecutor<ThermalModels> {
}
