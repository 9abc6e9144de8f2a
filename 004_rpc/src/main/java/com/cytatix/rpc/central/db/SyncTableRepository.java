/*
 * Finds a client's sync row by its clientId; it returns null when the client has no row yet.
 */
package com.cytatix.rpc.central.db;

import java.util.UUID;

import org.springframework.data.repository.CrudRepository;

public interface SyncTableRepository extends CrudRepository<SyncTable, Long> {
    SyncTable findByClientId(UUID clientId);
}
