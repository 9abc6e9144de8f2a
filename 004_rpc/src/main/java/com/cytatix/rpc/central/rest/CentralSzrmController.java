/*
 * Serves four read-only GET endpoints under /api that list every site, zone, rack and module
 * stored in the database. Each endpoint loads all rows through its repository, turns each entity
 * into a small bean with one shared converter, and returns the list as the response body. The
 * beans swap each parent entity for its id, so a zone carries a site id and racks and modules
 * carry a zone id, which keeps the JSON flat. Because each handler returns a ResponseEntity,
 * Spring writes the list as the body even though the class is a plain @Controller.
 */
package com.cytatix.rpc.central.rest;

import com.cytatix.rpc.central.db.Module;
import com.cytatix.rpc.central.db.ModuleRepository;
import com.cytatix.rpc.central.db.Rack;
import com.cytatix.rpc.central.db.RackRepository;
import com.cytatix.rpc.central.db.Site;
import com.cytatix.rpc.central.db.SiteRepository;
import com.cytatix.rpc.central.db.ZoneEntity;
import com.cytatix.rpc.central.db.ZoneRepository;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/api")
public class CentralSzrmController {
    
    private static final Logger logger = LoggerFactory.getLogger(CentralSzrmController.class);
    
    private final SiteRepository siteRepository;
    private final ZoneRepository zoneRepository;
    private final RackRepository rackRepository;
    private final ModuleRepository moduleRepository;

    /**
     * Spring supplies the four repositories through this constructor, and the final fields are set
     * only here.
     */
    protected CentralSzrmController(SiteRepository siteRepository, ZoneRepository zoneRepository, RackRepository rackRepository, ModuleRepository moduleRepository) {
        this.siteRepository = siteRepository;
        this.zoneRepository = zoneRepository;
        this.rackRepository = rackRepository;
        this.moduleRepository = moduleRepository;
    }

    @GetMapping(value = "/sites")
    public ResponseEntity<?> sites() {

        List<SiteBean> siteBeans = new ArrayList<>();
        // The cast assumes findAll hands back a List; an empty table gives an empty list and so an
        // empty JSON array.
        List<Site>sites = (List<Site>) siteRepository.findAll();

        for (Site site : sites) {
            // The cast holds because the converter returns a SiteBean for every Site it is given.
            SiteBean siteBean = (SiteBean) getReturnObject(site);
            siteBeans.add(siteBean);
        }
      
        return ResponseEntity.ok(siteBeans);
    }

    @GetMapping(value = "/zones")
    public ResponseEntity<?> zones() {
        List<ZoneEntity> zones = (List<ZoneEntity>) zoneRepository.findAll();
        List<ZoneBean> zonesBean =  new ArrayList<>();
        for (ZoneEntity zone : zones) {
            // Each zone's site must be reachable, since the converter reads the site id from it.
            ZoneBean bean = (ZoneBean) getReturnObject(zone);
            zonesBean.add(bean);
        }
        return ResponseEntity.ok(zonesBean);
    }

    @GetMapping(value = "/racks")
    public ResponseEntity<?> racks() {
        List<Rack> racks = (List<Rack>) rackRepository.findAll();
        List<RackBean> rackBeans =  new ArrayList<>();
        for (Rack rack : racks) {
            // Racks come out with their zone id and a blank barcode.
            RackBean bean = (RackBean) getReturnObject(rack);
            rackBeans.add(bean);
        }
        return ResponseEntity.ok(rackBeans);
    }

    @GetMapping(value = "/modules")
    public ResponseEntity<?> modules() {
        List<Module> modules = (List<Module>) moduleRepository.findAll();
        List<ModuleBean> moduleBeans =  new ArrayList<>();
        for (Module module : modules) {
            // Modules without a rack keep a null rackId in the output.
            ModuleBean bean = (ModuleBean) getReturnObject(module);
            moduleBeans.add(bean);
        }
        return ResponseEntity.ok(moduleBeans);
    }

    /**
     * Converts one entity into its response bean by testing its runtime type in turn: ZoneEntity,
     * Rack, Module, then Site. Parent links are reduced to ids by calling getId on the related
     * entity. So a zone needs a non-null site, and a rack or module needs a non-null zone. Only a
     * module's rack is allowed to be missing.
     */
    private Object getReturnObject(Object src) {
        if (src instanceof ZoneEntity) {
            ZoneBean zoneBean = new ZoneBean();
            zoneBean.setName(((ZoneEntity) src).getName());
            zoneBean.setSiteId(((ZoneEntity) src).getSite().getId());
            zoneBean.setId(((ZoneEntity) src).getId());
            return zoneBean;
        }
        if (src instanceof Rack) {
            RackBean rackBean = new RackBean();
            rackBean.setName(((Rack) src).getName());
            rackBean.setId(((Rack) src).getId());
            rackBean.setZoneId(((Rack) src).getZone().getId());
            // The barcode is not read from the rack; every RackBean gets an empty string here.
            rackBean.setBarcode("");
            return rackBean;
        }
        if (src instanceof Module) {
            ModuleBean moduleBean = new ModuleBean();
            moduleBean.setName(((Module) src).getName());
            moduleBean.setId(((Module) src).getId());
            moduleBean.setZoneId(((Module) src).getZone().getId());
            // A module may have no rack; rackId then stays null and is written as null in the
            // JSON.
            if (((Module) src).getRack() != null) {
                moduleBean.setRackId(((Module) src).getRack().getId());
            }
            return moduleBean;
        }
        if (src instanceof Site) {
            SiteBean siteBean = new SiteBean();
            siteBean.setName(((Site) src).getName());
            siteBean.setId(((Site) src).getId());
            return siteBean;
        }
        // Reached for null input or for any type not tested above, so callers must pass one of the
        // four entity types.
        return null;
    }

    /**
     * Response shape for a site; Jackson serializes it through the public getters as id and name.
     */
    private static class SiteBean {
        Long id;
        String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Zone response: its own id and name plus the id of the site that owns it.
     */
    private static class ZoneBean {
        Long id;
        Long siteId;
        String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getSiteId() {
            return siteId;
        }

        public void setSiteId(Long siteId) {
            this.siteId = siteId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Rack response with id, name, owning zone id and barcode.
     */
    private static class RackBean {
        Long id;
        Long zoneId;
        String name;
        String barcode;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getZoneId() {
            return zoneId;
        }

        public void setZoneId(Long zoneId) {
            this.zoneId = zoneId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
    }

    /**
     * Module response; zoneId is always filled, while rackId is null when the module has no rack.
     */
    private static class ModuleBean {
        Long id;
        Long zoneId;
        Long rackId;
        String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getZoneId() {
            return zoneId;
        }

        public void setZoneId(Long zoneId) {
            this.zoneId = zoneId;
        }

        public Long getRackId() {
            return rackId;
        }

        public void setRackId(Long rackId) {
            this.rackId = rackId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
