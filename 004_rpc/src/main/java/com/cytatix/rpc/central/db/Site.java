package com.cytatix.rpc.central.db;

import jakarta.persistence.Entity;
import jakarta.persistence.Transient;

import java.util.List;

/**
 * A site, the top of the site, zone, rack and module tree. Its zones are carried only in the sync
 * files.
 */
@Entity(name = "site")
public class Site extends SzrmElement {

    @Transient
    private List<ZoneEntity> zones;

    public List<ZoneEntity> getZones() {
        return zones;
    }

    public void setZones(List<ZoneEntity> zones) {
        this.zones = zones;
    }
}
