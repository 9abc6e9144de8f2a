/*
 * Spring Data JPA repository for SmsTemplates keyed by Integer, offering inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.SmsTemplates;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SmsTemplatesRepository extends JpaRepository<SmsTemplates, Integer>, JpaSpecificationExecutor<SmsTemplates> {
}
