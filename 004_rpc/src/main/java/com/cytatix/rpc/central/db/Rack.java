/*
 * A rack entity linked many-to-one to its zone; the link is left out of JSON so a rack written
 * inside its zone does not write the zone again.
 */
package com.cytatix.rpc.central.db;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.ManyToOne;

/**
 * A rack in a zone.
 */
@Entity
public class Rack extends SzrmElement {

    @JsonIgnore
    @ManyToOne
    private ZoneEntity zone;

    public ZoneEntity getZone() {
        return zone;
    }

    public void setZone(ZoneEntity zone) {
        this.zone = zone;
    }
}
