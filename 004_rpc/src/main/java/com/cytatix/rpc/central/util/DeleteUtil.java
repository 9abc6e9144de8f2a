/*
 * Deletes a site, zone, rack or module together with everything under it, working bottom-up. The
 * connections of the affected modules go first, then the modules, then the racks and zones, and
 * the element itself last, so no row is removed while another still points at it. The constructor
 * stores the instance statically for callers outside Spring.
 */
package com.cytatix.rpc.central.util;

import com.cytatix.rpc.central.db.ConnectionRepository;
import com.cytatix.rpc.central.db.Module;
import com.cytatix.rpc.central.db.ModuleRepository;
import com.cytatix.rpc.central.db.Rack;
import com.cytatix.rpc.central.db.RackRepository;
import com.cytatix.rpc.central.db.Site;
import com.cytatix.rpc.central.db.SiteRepository;
import com.cytatix.rpc.central.db.ZoneEntity;
import com.cytatix.rpc.central.db.ZoneRepository;

import org.springframework.stereotype.Component;

/**
 * Deletes an element with what lies under it, through the repositories' cascade methods. Reachable
 * statically through getInstance().
 */
@Component
public class DeleteUtil {

    private static DeleteUtil instance;

    private final SiteRepository siteRepository;
    private final ZoneRepository zoneRepository;
    private final RackRepository rackRepository;
    private final ModuleRepository moduleRepository;
    private final ConnectionRepository connectionRepository;

    public DeleteUtil(SiteRepository siteRepository, ZoneRepository zoneRepository, RackRepository rackRepository,
                      ModuleRepository moduleRepository, ConnectionRepository connectionRepository) {
        this.siteRepository = siteRepository;
        this.zoneRepository = zoneRepository;
        this.rackRepository = rackRepository;
        this.moduleRepository = moduleRepository;
        this.connectionRepository = connectionRepository;
        // Set in the constructor, so getInstance returns null until Spring has built the bean, and
        // any later instance replaces the stored one.
        instance = this;
    }

    public static DeleteUtil getInstance() {
        return instance;
    }

    public void deleteModule(Module module) {
        // Connections reference their module, so they are removed before the module itself.
        connectionRepository.deleteByModule(module);
        moduleRepository.delete(module);
    }

    public void deleteRack(Rack rack) {
        // Each module in the rack goes through deleteModule, which removes its connections before
        // the module and leaves the rack free to delete.
        moduleRepository.findAllByRack(rack).forEach(this::deleteModule);
        rackRepository.delete(rack);
    }

    public void deleteZone(ZoneEntity zone) {
        // Clears the connections of every module in the zone, racked or not, before the modules
        // are bulk-deleted by zone. The modules go before the racks because modules reference
        // racks.
        moduleRepository.findAllByZone(zone).forEach(module -> connectionRepository.deleteByModule(module));
        moduleRepository.deleteByZone(zone);
        rackRepository.deleteByZone(zone);
        zoneRepository.delete(zone);
    }

    public void deleteSite(Site site) {
        // Each zone is deleted in full, with its modules and racks, before the site row is
        // removed.
        zoneRepository.findAllBySite(site).forEach(this::deleteZone);
        siteRepository.delete(site);
    }
}
