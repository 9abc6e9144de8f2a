/*
 * Finds a host's licence by hostId; it returns null when the host has none.
 */
package com.cytatix.rpc.central.db;

import org.springframework.data.repository.CrudRepository;

public interface LicenseRepository extends CrudRepository<License, Long> {
    License findByHostId(String hostId);
}
