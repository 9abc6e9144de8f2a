/*
 * A zone entity that belongs to a site. Its racks and modules lists are not persisted; they are
 * only filled when a zone is carried in the sync files.
 */
package com.cytatix.rpc.central.db;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Transient;

import java.util.List;

/**
 * A zone of a site. Its racks and modules are carried only in the sync files.
 */
@Entity(name = "zone")
public class ZoneEntity extends SzrmElement {

    /**
     * Ignored in JSON because a zone is written inside its site's zones list, and writing the site
     * again there would loop.
     */
    @JsonIgnore
    @ManyToOne
    private Site site;

    /**
     * Transient, so loading a zone from the database leaves this list null until code sets it.
     */
    @Transient
    private List<Rack> racks;

    @Transient
    private List<Module> modules;

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public List<Rack> getRacks() {
        return racks;
    }

    public void setRacks(List<Rack> racks) {
        this.racks = racks;
    }

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
}
