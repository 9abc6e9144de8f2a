/*
 * Spring Data JPA repository for TaskGroups keyed by Integer, offering inherited CRUD, paging and
 * Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.TaskGroups;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TaskGroupsRepository extends JpaRepository<TaskGroups, Integer>, JpaSpecificationExecutor<TaskGroups> {
}
