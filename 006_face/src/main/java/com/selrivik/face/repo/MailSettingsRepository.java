/*
 * Spring Data JPA repository for MailSettings keyed by Integer, offering inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.MailSettings;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface MailSettingsRepository extends JpaRepository<MailSettings, Integer>, JpaSpecificationExecutor<MailSettings> {
}
