package com.cytatix.rpc.central.db;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.ManyToOne;

/**
 * A module in a zone, in a rack or not. In the sync files its rack is written with its id, which
 * the import uses to find the rack.
 */
@Entity
public class Module extends SzrmElement {

    @JsonIgnore
    @ManyToOne
    private ZoneEntity zone;

    @ManyToOne
    private Rack rack;

    public ZoneEntity getZone() {
        return zone;
    }

    public void setZone(ZoneEntity zone) {
        this.zone = zone;
    }

    public Rack getRack() {
        return rack;
    }

    public void setRack(Rack rack) {
        this.rack = rack;
    }
}
