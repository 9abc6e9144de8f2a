/*
 * A JPA entity with one row per synchronization. It is written only through setters and looked up
 * by syncId through SyncHistoryRepository.
 */
package com.cytatix.rpc.central.db;

import com.cytatix.rpc.central.sync.SyncStatus;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.ZonedDateTime;
import java.util.UUID;

/**
 * One row per synchronization: its client, period, status, start and end.
 */
@Entity
public class SyncHistory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The id a synchronization is looked up by through findBySyncId; it is separate from the
     * generated row id.
     */
    private UUID syncId;

    private UUID cliendId;

    private ZonedDateTime datePeriodStart;

    private ZonedDateTime datePeriodEnd;

    /**
     * Stored as the enum constant's name (processing, aborting, aborted or fulfilled), so renaming
     * a SyncStatus constant would break existing rows.
     */
    @Enumerated(EnumType.STRING)
    private SyncStatus syncStatus;

    /**
     * No setter clears syncStart or syncEnd; each stays null until it is set.
     */
    private ZonedDateTime syncStart;

    private ZonedDateTime syncEnd;

    public void setSyncId(UUID syncId) {
        this.syncId = syncId;
    }

    public void setCliendId(UUID cliendId) {
        this.cliendId = cliendId;
    }

    public void setDatePeriodStart(ZonedDateTime datePeriodStart) {
        this.datePeriodStart = datePeriodStart;
    }

    public void setDatePeriodEnd(ZonedDateTime datePeriodEnd) {
        this.datePeriodEnd = datePeriodEnd;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setSyncStart(ZonedDateTime syncStart) {
        this.syncStart = syncStart;
    }

    public void setSyncEnd(ZonedDateTime syncEnd) {
        this.syncEnd = syncEnd;
    }
}
