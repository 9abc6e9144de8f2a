package com.cytatix.rpc.central.db;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.ZonedDateTime;
import java.util.UUID;

/**
 * One row per client: its running sync and its last completed sync.
 */
@Entity
public class SyncTable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private UUID clientId;

    private UUID syncId;

    private ZonedDateTime syncStarted;

    private ZonedDateTime lastSync;

    public void setClientId(UUID clientId) {
        this.clientId = clientId;
    }

    /**
     * The client id as the host sends it, a UUID in text form.
     */
    public void setClientId(String clientId) {
        this.clientId = UUID.fromString(clientId);
    }

    public void setSyncId(UUID syncId) {
        this.syncId = syncId;
    }

    public ZonedDateTime getSyncStarted() {
        return syncStarted;
    }

    public void setSyncStarted(ZonedDateTime syncStarted) {
        this.syncStarted = syncStarted;
    }

    public ZonedDateTime getLastSync() {
        return lastSync;
    }

    public void setLastSync(ZonedDateTime lastSync) {
        this.lastSync = lastSync;
    }
}
