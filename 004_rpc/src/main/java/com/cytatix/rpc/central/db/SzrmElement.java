package com.cytatix.rpc.central.db;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.UUID;

/**
 * What sites, zones, racks and modules share: the local id, the uuid both sides of a sync know them
 * by, the name and the time of the last change.
 */
@MappedSuperclass
public abstract class SzrmElement {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private UUID uuid;

    private String name;

    private ZonedDateTime dateModified = ZonedDateTime.now(ZoneId.of("GMT"));

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ZonedDateTime getDateModified() {
        return dateModified;
    }

    public void setDateModified(ZonedDateTime dateModified) {
        this.dateModified = dateModified;
    }
}
