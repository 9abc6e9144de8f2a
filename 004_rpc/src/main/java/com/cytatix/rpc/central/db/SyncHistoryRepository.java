/*
 * Finds the history row of a synchronization by its syncId; it returns null when there is none.
 */
package com.cytatix.rpc.central.db;

import java.util.UUID;

import org.springframework.data.repository.CrudRepository;

public interface SyncHistoryRepository extends CrudRepository<SyncHistory, Long> {
    SyncHistory findBySyncId(UUID syncId);
}
