/*
 * Exchanges site, zone, rack, module and connection data between this server and a client through
 * files in the configured sync directory. For export, genSZRM4Synchronization writes a JSON tree
 * of sites, zones, racks and modules changed since a given date, plus deleted references.
 * genConn4Synchronization writes a CSV of changed connection rows and a JSON module reference
 * file. For import, loadSZRM merges a received tree by UUID or by name. syncTheData loads module
 * references before connections, stages connections in TEMP_CONN and applies them to CONN with
 * native SQL, and mergeData reconciles CONN against TEMP_CONN. The sync id and heartbeat are
 * shared with a timer thread that marks the sync history aborted once the heartbeat stops being
 * reset.
 */
package com.cytatix.rpc.central.sync;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.cytatix.rpc.central.config.AppConfig;
import com.cytatix.rpc.central.db.Backup;
import com.cytatix.rpc.central.db.ConnectionRepository;
import com.cytatix.rpc.central.db.DeletedReference;
import com.cytatix.rpc.central.db.DeletedReferenceRepository;
import com.cytatix.rpc.central.db.Module;
import com.cytatix.rpc.central.db.ModuleRepository;
import com.cytatix.rpc.central.db.Rack;
import com.cytatix.rpc.central.db.RackRepository;
import com.cytatix.rpc.central.db.Site;
import com.cytatix.rpc.central.db.SiteRepository;
import com.cytatix.rpc.central.db.SyncHistory;
import com.cytatix.rpc.central.db.SyncHistoryRepository;
import com.cytatix.rpc.central.db.SyncTable;
import com.cytatix.rpc.central.db.SyncTableRepository;
import com.cytatix.rpc.central.db.ZoneEntity;
import com.cytatix.rpc.central.db.ZoneRepository;
import com.cytatix.rpc.central.enums.ReferenceType;
import com.cytatix.rpc.central.rest.SynchronizeController;
import com.cytatix.rpc.central.tempdb.TempConnRepository;
import com.cytatix.rpc.central.tempdb.TempModuleRef;
import com.cytatix.rpc.central.tempdb.TempModuleRefRepository;
import com.cytatix.rpc.central.util.DeleteUtil;

import jakarta.persistence.EntityManager;

import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Holds the state of one sync at a time: the client id, the sync id, the processing flag and the
 * heartbeat are single fields, not kept per client.
 */
@Component
public class Synchronize {
  private static final Logger logger = LoggerFactory.getLogger(Synchronize.class);
  private final SiteRepository siteRepository;
  private final ZoneRepository zoneRepository;
  private final ModuleRepository moduleRepository;
  private final RackRepository rackRepository;
  private DeletedReferenceRepository deletedReferenceRepository;
  private DataSource dataSource;
  private final EntityManager em;
  /**
   * Plain flag that is changed only through setProcessing; nothing in the shown methods reads or
   * sets it on its own.
   */
  private boolean isProcessing = false;
  private UUID clientId = null;
  /**
   * Volatile because the SyncTimer thread reads it. The timer keeps running only while this is
   * non-null, and it sets the value to null when it aborts a sync.
   */
  private volatile UUID syncId;
  private ConnectionRepository connectionRepository;
  /**
   * Time in milliseconds of the last heartbeat. It is volatile because the timer thread compares
   * it with the clock, and it stays 0 until startSyncTimer or resetHeartBeat runs.
   */
  private volatile long syncHeartBeat = 0;
  private final SyncHistoryRepository syncHistoryRepository;

  /**
   * Constructor of Synchronize
   * @param siteRepository Repository for Site
   * @param zoneRepository Repository for Zone
   * @param moduleRepository Repository for Module
   * @param dataSource Datasource
   * @param rackRepository Repository for Rack
   * @param em EntityManager
   * @param syncHistoryRepository SyncHistoryRepository
   */
  @Autowired
  public Synchronize(SiteRepository siteRepository, ZoneRepository zoneRepository,
                     ModuleRepository moduleRepository, DataSource dataSource,
                     RackRepository rackRepository, EntityManager em,
                     SyncHistoryRepository syncHistoryRepository) {
    this.siteRepository = siteRepository;
    this.zoneRepository = zoneRepository;
    this.moduleRepository = moduleRepository;
    this.rackRepository = rackRepository;
    // The setDataSource setter below is also autowired, and its value replaces this one.
    this.dataSource = dataSource;
    this.em = em;
    this.syncHistoryRepository = syncHistoryRepository;
  }

  /**
   * Set the DeletedReferenceRepository
   * @param deletedReferenceRepository DeletedReferenceRepository
   */
  @Autowired
  public void setDeletedReferenceRepository(DeletedReferenceRepository deletedReferenceRepository) {
    this.deletedReferenceRepository = deletedReferenceRepository;
  }

  /**
   *  Set the datasource
   * @param dataSource Datasource
   */
  @Autowired
  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  /**
   * Reset the heartbeat
   */
  public void resetHeartBeat() {
    // Callers must call this at least every 10 seconds while a sync id is set, or SyncTimer marks
    // the sync aborted.
    syncHeartBeat = System.currentTimeMillis();
  }

  /**
   *  Get last sync heart beat
   * @return Heartbeat
   */
  public long getLastSyncHeartBeat() {
    return syncHeartBeat;
  }

  /**
   * Return if it is in the middle of processing data
   * @return true is processing, otherwise not
   */
  public boolean isProcessing() {
    return isProcessing;
  }

  /**
   * Set the processing
   * @param processing If it is processing
   */
  public void setProcessing(boolean processing) {
    isProcessing = processing;
  }

  /**
   * Get clientId
   * @return ClientId
   */
  public UUID getClientId() {
    return clientId;
  }

  /**
   * Set clientId
   * @param clientId Id of client
   */
  public void setClientId(UUID clientId) {
    this.clientId = clientId;
  }

  /**
   * Start the sync timer that will abort the process if
   * heartbeat is no longer reset every 10 seconds
   */
  public void startSyncTimer() {
    // The timer loop runs only while getSyncId() is non-null, so setSyncId must already have been
    // called, or the thread stops at once.
    SyncTimer syncTimer = new SyncTimer(this);
    Backup backup = new Backup();
    try {
      // The backup runs synchronously before the timer starts. A failure is only logged, and the
      // sync still goes ahead.
      backup.backupDatabase();
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    // The heartbeat is set after the backup, so time spent backing up does not count toward the
    // 10-second timeout.
    syncHeartBeat = System.currentTimeMillis();
    syncTimer.start();
  }

  /**
   * Resolves an incoming site to a stored one and returns it. With no UUID, it matches by name or
   * inserts the site with a new random UUID. With a known UUID, it applies a rename only when the
   * incoming dateModified is later, and throws an IOException carrying DuplicateError JSON if
   * another site already has the new name. With an unknown UUID, it matches by name or inserts the
   * site under the client's UUID. Each remapping is added to szrmResponse.
   */
  private Site updateSite(Site site, SZRMResponse szrmResponse) throws IOException {
    Site s1 = null;
    if (site.getUuid() == null) { // use id and name to check, if both id and name exist, return the site with the name, if name doesn't exist, create the site with random UUID
      Site s = siteRepository.findByName(site.getName());
      if (s == null) {
        // The client's id is captured before setId(null) clears it, so the response can tell the
        // client which of its local ids now has this new UUID.
        long srcId = site.getId();
        site.setUuid(UUID.randomUUID());
        // Clearing the id makes save insert a new row instead of using the client's local id.
        site.setId(null);
        siteRepository.save(site);
        szrmResponse.getList().add(new SZRMResponseDetails(site.getUuid(), site.getName(), ReferenceType.SITE, null, srcId));
        s1 = site;
      } else {
        s1 = s;
      }
    } else {
      Site s2 = siteRepository.findByUuid(site.getUuid());
      if (s2 != null) { // use uuid to check, if uuid matches, check if site name has been updated
        // The stored entity takes the incoming name before the date check, but it is only saved
        // explicitly below when the incoming change is newer.
        if (!s2.getName().equals(site.getName())) { // need to compare name. if site name has been updated
          s2.setName(site.getName());
          if (site.getDateModified().isAfter(s2.getDateModified())) {
            s2.setDateModified(site.getDateModified());
            // The duplicate check looks up the new name across all sites, because site names are
            // matched without a parent.
            Site s = siteRepository.findByName(site.getName());
            if (s != null) {
              throw new IOException(new DuplicateError("site", site.getId(), site.getName()).toJsonString());
            } else { // Modify site name
              siteRepository.save(s2);
            }
          }
        }
        s1 = s2;
      } else { // UUID is not in current database, check the site name
        Site s = siteRepository.findByName(site.getName());
        if (s != null) {
          // The response pairs the server's UUID with the client's UUID and id, so the client can
          // replace its own UUID with the one already stored here.
          szrmResponse.getList().add(new SZRMResponseDetails(s.getUuid(), site.getName(), ReferenceType.SITE, site.getUuid(), site.getId()));
          s1 = s;
        } else { // new uuid
          s1 = site;
          s1.setId(null);
          // The client's UUID is kept as it is; only the id is cleared, so the row is inserted
          // under that UUID.
          siteRepository.save(s1);
        }
      }
    }
    return s1;
  }

  /**
   * Resolves an incoming zone under the already-resolved server site, in the same three cases as
   * updateSite. Names are compared only within that site, so the same zone name under two sites
   * gives two zones.
   */
  private ZoneEntity updateZone(Site site, ZoneEntity zone, SZRMResponse szrmResponse) throws IOException {
    ZoneEntity z1 = null;
    if (zone.getUuid() == null) {
      ZoneEntity z = zoneRepository.findByNameAndSite(zone.getName(), site);
      if (z == null) {
        long srcId = zone.getId();
        zone.setUuid(UUID.randomUUID());
        zone.setId(null);
        // The parent is set to the resolved server site, so the saved zone points at the stored
        // site row and not at the deserialized one.
        zone.setSite(site);
        zoneRepository.save(zone);
        szrmResponse.getList().add(new SZRMResponseDetails(zone.getUuid(), zone.getName(), ReferenceType.ZONE, null, srcId));
        z1 = zone;
      } else {
        z1 = z;
      }
    } else {
      ZoneEntity z2 = zoneRepository.findByUuid(zone.getUuid());
      if (z2 != null) { // use uuid to check, if uuid matches, check if zone name has been updated
        if (!z2.getName().equals(zone.getName())) { // need to compare zone name. if zone name has been updated
          z2.setName(zone.getName());
          if (zone.getDateModified().isAfter(z2.getDateModified())) {
            z2.setDateModified(zone.getDateModified());
            ZoneEntity z = zoneRepository.findByNameAndSite(zone.getName(), site);
            if (z != null) {
              // Thrown when another zone of the same site already carries the new name. loadSZRM
              // propagates it to its caller.
              throw new IOException(new DuplicateError("zone", zone.getId(), zone.getName()).toJsonString());
            } else { // Modify zone name
              zoneRepository.save(z2);
            }
          }
        }
        z1 = z2;
      } else { // UUID is not in current database, check the zone name
        ZoneEntity z = zoneRepository.findByNameAndSite(zone.getName(), site);
        if (z != null) {
          // The client's zone UUID is mapped to the existing zone's UUID, and the client's own
          // zone is not stored.
          szrmResponse.getList().add(new SZRMResponseDetails(z.getUuid(), zone.getName(), ReferenceType.ZONE, zone.getUuid(), zone.getId()));
          z1 = z;
        } else { // new uuid
          z1 = zone;
          z1.setId(null);
          z1.setSite(site);
          zoneRepository.save(z1);
        }
      }
    }
    return z1;
  }

  /**
   * Resolves an incoming rack within the resolved zone, in the same three cases as updateSite.
   * Rack names are compared only within that zone.
   */
  private Rack updateRack(ZoneEntity zone, Rack rack, SZRMResponse szrmResponse) throws IOException {
    Rack r1 = null;
    if (rack.getUuid() == null) {
      Rack r = rackRepository.findByZoneAndName(zone, rack.getName());
      if (r == null) {
        long srcId = rack.getId();
        r = rack;
        r.setUuid(UUID.randomUUID());
        r.setId(null);
        r.setZone(zone);
        rackRepository.save(r);
        r1 = r;
        // r and rack are the same object here, so rack.getUuid() already returns the newly
        // generated UUID.
        szrmResponse.getList().add(new SZRMResponseDetails(rack.getUuid(), rack.getName(), ReferenceType.RACK, null, srcId));
      } else {
        r1 = r;
      }
    } else {
      Rack r2 = rackRepository.findByUuid(rack.getUuid());
      if (r2 != null) { // use uuid to check, if uuid matches, check if rack name has been updated
        if (!r2.getName().equals(rack.getName())) { // need to compare name. if rack name has been updated
          r2.setName(rack.getName());
          if (rack.getDateModified().isAfter(r2.getDateModified())) {
            r2.setDateModified(rack.getDateModified());
            // Looks up the new name among the racks of this zone only.
            Rack z = rackRepository.findByZoneAndName(zone, rack.getName());
            if (z != null) {
              throw new IOException(new DuplicateError("rack", rack.getId(), rack.getName()).toJsonString());
            } else { // Modify rack name
              rackRepository.save(r2);
            }
          }
        }
        r1 = r2;
      } else { // UUID is not in current database, check the rack name
        Rack r = rackRepository.findByZoneAndName(zone, rack.getName());
        if (r != null) {
          szrmResponse.getList().add(new SZRMResponseDetails(r.getUuid(), rack.getName(), ReferenceType.RACK, rack.getUuid(), rack.getId()));
          r1 = r;
        } else { // new uuid
          r2 = rack;
          r2.setId(null);
          // The rack is attached to the resolved server zone before it is inserted.
          r2.setZone(zone);
          rackRepository.save(r2);
          r1 = r2;
        }
      }
    }
    return r1;
  }

  /**
   * Resolves an incoming module within its zone and optional rack, in the same three cases as
   * updateSite. The name lookup includes the rack, so two modules with the same name can exist in
   * one zone under different racks, or with and without a rack.
   */
  private Module updateModule(ZoneEntity zone, Module module, Rack rack, SZRMResponse szrmResponse) throws IOException {
    Module m1 = null;
    if (module.getUuid() == null) {
      Module m = moduleRepository.findByZoneAndRackAndName(zone, rack, module.getName());
      if (m == null) {
        long srcId = module.getId();
        module.setUuid(UUID.randomUUID());
        module.setId(null);
        module.setZone(zone);
        // When rack is null, the module keeps whatever rack value it was deserialized with.
        if (rack != null) {
          module.setRack(rack);
        }
        moduleRepository.save(module);
        m1 = module;
        szrmResponse.getList().add(new SZRMResponseDetails(module.getUuid(), module.getName(), ReferenceType.MODULE, null, srcId));
      } else {
        m1 = m;
      }
    } else {
      Module m2 = moduleRepository.findByUuid(module.getUuid());
      if (m2 != null) { // use uuid to check, if uuid matches, check if module name has been updated
        if (!m2.getName().equals(module.getName())) { // need to compare name. if module name has been updated
          m2.setName(module.getName());
          if (module.getDateModified().isAfter(m2.getDateModified())) {
            m2.setDateModified(module.getDateModified());
            Module m = moduleRepository.findByZoneAndRackAndName(zone, rack, module.getName());
            if (m != null) {
              throw new IOException(new DuplicateError("module", module.getId(), module.getName()).toJsonString());
            } else { // Modify module name
              moduleRepository.save(m2);
            }
          }
        }
        m1 = m2;
      } else { // UUID is not in current database, check the module name
        Module m = moduleRepository.findByZoneAndRackAndName(zone, rack, module.getName());
        if (m != null) {
          szrmResponse.getList().add(new SZRMResponseDetails(m.getUuid(), module.getName(), ReferenceType.MODULE, module.getUuid(), module.getId()));
          m1 = m;
        } else { // new uuid
          m2 = module;
          m2.setId(null);
          m2.setZone(zone);
          if (rack != null) {
            m2.setRack(rack);
          }
          // A failed insert is logged together with the module name and then rethrown unchanged.
          try {
            moduleRepository.save(m2);
            m1 = m2;
          } catch (Exception e) {
            logger.error(e.getMessage(), e);
            logger.info("module name = {}", module.getName());
            throw e;
          }
        }
      }
    }
    return m1;
  }

  /**
   * Synchronize the SZRM data from the file provided by the client.
   * @param filename Filename that contains SZRM data
   * @return SZRMResponse that contains response from the server
   * @throws IOException Unable to read SZRM data or duplicate name found
   */
  @SuppressWarnings("checkstyle:LineLength")
  public SZRMResponse loadSZRM(String filename) throws IOException {
    // The name is checked by getSyncFile, so it cannot point outside the sync directory.
    File file = getSyncFile(filename);

    // JavaTimeModule lets Jackson read the java.time values in the file, such as the dateModified
    // fields compared below.
    ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule());
    SZRMData data = mapper.readValue(file, SZRMData.class);
    SZRMResponse szrmResponse = new SZRMResponse();
    // Maps the client's rack id to the resolved server rack. Modules refer to their rack by the
    // client's id, and this map, shared across the whole file, translates that id.
    Map<Long, Rack> rackMap = new HashMap<>();
    for (Site site : data.getSites()) {
      // First find if site is saved, if saved then no need to save again
      Site s = updateSite(site, szrmResponse);
      // Each zone's racks are resolved before its modules, so a module can find a rack of its own
      // zone in rackMap.
      if (site.getZones() != null && !site.getZones().isEmpty()) {
        for (ZoneEntity z: site.getZones()) {
          ZoneEntity zone = updateZone(s, z, szrmResponse);
          List<Rack> rackList = z.getRacks();
          if (rackList != null && !rackList.isEmpty()) {
            for (Rack r: rackList) {
              // The id is read before updateRack, because updateRack may set it to null when it
              // inserts the rack.
              Long rackId = r.getId();
              r = updateRack(zone, r, szrmResponse);
              rackMap.put(rackId, r);
            }
          }
          List<Module> moduleList = z.getModules();
          if (moduleList != null && !moduleList.isEmpty()) {
            for (Module m: moduleList) {
              Rack r = null;
              if (m.getRack() != null) {
                // A rack id missing from the map gives null, and updateModule then looks the
                // module up without a rack.
                r = rackMap.get(m.getRack().getId());
              }
              updateModule(zone, m, r, szrmResponse);
            }
          }
        }
      }
    }
    // Save Deleted Items
    if (data.getDeletedReferences() != null && !data.getDeletedReferences().isEmpty()) {
      // Deleted references are stored as received, then applied one by one below.
      deletedReferenceRepository.saveAll(data.getDeletedReferences());
      for (DeletedReference deletedReference : data.getDeletedReferences()) {
        if (deletedReference.getReferenceType() == ReferenceType.MODULE) {
          Module module = moduleRepository.findByUuid(deletedReference.getRefenceUuid());
          // An item is deleted only if it was last modified before the deletion. If the item was
          // modified at time t1 and the deletion happened at t2, it is removed when t1 is before
          // t2, and kept when it was edited later. A missing UUID is ignored.
          if (module != null && module.getDateModified().isBefore(deletedReference.getDateModified())) {
            DeleteUtil.getInstance().deleteModule(module);
          }
        } else if (deletedReference.getReferenceType() == ReferenceType.RACK) {
          Rack rack = rackRepository.findByUuid(deletedReference.getRefenceUuid());
          if (rack != null && rack.getDateModified().isBefore(deletedReference.getDateModified())) {
            DeleteUtil.getInstance().deleteRack(rack);
          }
        } else if (deletedReference.getReferenceType() == ReferenceType.ZONE) {
          ZoneEntity zone = zoneRepository.findByUuid(deletedReference.getRefenceUuid());
          if (zone != null && zone.getDateModified().isBefore(deletedReference.getDateModified())) {
            DeleteUtil.getInstance().deleteZone(zone);
          }
        } else if (deletedReference.getReferenceType() == ReferenceType.SITE) {
          Site site = siteRepository.findByUuid(deletedReference.getRefenceUuid());
          if (site != null && site.getDateModified().isBefore(deletedReference.getDateModified())) {
            DeleteUtil.getInstance().deleteSite(site);
          }
        }
      }
    }
    logger.info("");
    // The response holds only the UUID remappings collected by the update methods.
    return szrmResponse;
  }

  /**
   * Set the ConnectionRepository
   * @param connectionRepository Connection Repository
   */
  @Autowired
  public void setConnectionRepository(ConnectionRepository connectionRepository) {
    this.connectionRepository = connectionRepository;
  }

  /**
   * Wrapper that gives the module reference file a JSON object with a single moduleRefs list.
   * genConn4Synchronization writes it and loadTempModuleRef reads it.
   */
  private static class ModuleRef {
    List<TempModuleRef> moduleRefs;

    public List<TempModuleRef> getModuleRefs() {
      return moduleRefs;
    }

    public void setModuleRefs(List<TempModuleRef> moduleRefs) {
      this.moduleRefs = moduleRefs;
    }
  }

  private TempModuleRefRepository tempModuleRefRepository;

  /**
   * Builds a File inside the sync directory and rejects names whose canonical path leaves that
   * directory. For example, "../x" resolves to a sibling of the directory and throws IOException.
   * Path.startsWith compares whole path components, so a sibling directory whose name only begins
   * with the same characters is also rejected.
   */
  private static File getSyncFile(String filename) throws IOException {
    String directory = AppConfig.getAppConfig().getSyncFileDirectory();
    File base = new File(directory + "/").getCanonicalFile();
    File file = FileUtils.getFile(directory + "/" + filename);
    if (filename == null || !file.getCanonicalFile().toPath().startsWith(base.toPath())) {
      throw new IOException("Invalid sync file name: " + filename);
    }
    return file;
  }

  /**
   * Set the TempModuleRefRepository
   * @param tempModuleRefRepository TempModuleRepository
   */
  @Autowired
  public void setTempModuleRefRepository(TempModuleRefRepository tempModuleRefRepository) {
    this.tempModuleRefRepository = tempModuleRefRepository;
  }

  /**
   *  Load the temp module reference
   * @param filename Filename that contains temp module reference
   */
  public void loadTempModuleRef(String filename) {
    // No JavaTimeModule is registered here, unlike loadSZRM, since this mapper reads only the
    // module reference list.
    ObjectMapper mapper = new ObjectMapper();
    ModuleRef moduleRef;
    try {
      File file = getSyncFile(filename);
      moduleRef = mapper.readValue(file, ModuleRef.class);
    } catch (IOException e) {
      // Read or name failures become unchecked, so syncTheData stops before loading connections.
      throw new RuntimeException(e);
    }
    logger.info("Loading Module reference file");
    // Existing references are removed first, so the table holds only the file just read.
    tempModuleRefRepository.deleteAll();
    tempModuleRefRepository.saveAll(moduleRef.getModuleRefs());
    // Runs after the rows are saved. loadConnections later refuses to continue if any destination
    // module id is still null.
    tempModuleRefRepository.setDstModuleIds();
    logger.debug("Load temp module ref");
  }

  private TempConnRepository tempConnRepository;

  /**
   * Set the temp connection repository
   * @param tempConnRepository TempConnectionRepository
   */
  @Autowired
  public void setTempConnRepository(TempConnRepository tempConnRepository) {
    this.tempConnRepository = tempConnRepository;
  }

  /**
   * Uses the derby import procedure to load the connection records
  * to the TEMP_CONN table.
   * @param filename File that contains connection information
   * @throws SQLException Unable to import temp connection data
   */
  @SuppressWarnings("JavadocMethod")
  public void loadConnections(String filename) throws SQLException {
    // Derby's import procedure opens the file itself, so it gets an absolute path built from this
    // directory and the file name.
    String userDirectory = new File(AppConfig.getAppConfig().getSyncFileDirectory()).getAbsolutePath();
    try {
      // Called only to validate the name; the File it returns is not used, and the path is rebuilt
      // for the CALL below.
      getSyncFile(filename);
    } catch (IOException e) {
      throw new SQLException(e.getMessage(), e);
    }
    logger.info("Loading connections ... ");
    // Existing rows are cleared before the import.
    tempConnRepository.deleteAll();
    // The Derby import reads comma-separated fields and maps file columns 1 to 10 onto the listed
    // columns. This matches the layout genConn4Synchronization writes: module id, conn id,
    // barcode, face, port, index, cable id, cable type, scan time and change time, with the module
    // uuid left out. The final 1 asks Derby to replace the existing TEMP_CONN rows rather than
    // append to them. Statement and connection are closed even when the import fails.
    try (Connection connection = dataSource.getConnection();
         CallableStatement cs = connection.prepareCall(
             "CALL SYSCS_UTIL.SYSCS_IMPORT_DATA ('RPC', 'TEMP_CONN', "
             + "'MODULE_ID, ID, BARCODE, FACE,PORT_NUMBER,C_INDEX,CABLE_ID,"
             + "CABLE_TYPE,SCANTS,CHANGETS', '1,2,3,4,5,6,7,8,9,10', ?, null,"
             + " null, null,1)")) {
      cs.setString(1, userDirectory + File.separator + filename);
      cs.execute();
    }
    // Module ids are updated only when the import produced rows.
    if (tempConnRepository.count() > 0) {
      tempConnRepository.updateAllModuleIds();
    }
    // if any of the dst_module_id is null, do not proceed
    long nullCount = tempModuleRefRepository.getCountOfNullModuleIds();
    if (nullCount > 0) {
      throw new SQLException("Null Destination module Id found, cannot proceed with synchronization");
    }
    // Drops staged rows that are older than the server's row on the same module, face and port. A
    // staged row goes when the server scanned that port later, or when the staged row has an empty
    // barcode and the server's change is later.
    String deleteTempConn = "delete from temp_conn tc where exists "
        + "(select 1 from conn c  where "
        + "c.module_id = tc.module_id and c.face = tc.face and c.port_number "
        + "= tc.port_number  and ((c.scants > tc.scants) or "
        + "(tc.barcode = '' and c.changets > tc.changets)))";
    Query query = (Query) em.createNativeQuery(deleteTempConn);
    // Each statement runs in its own transaction on the Hibernate session, so steps already
    // committed stay in place if a later one throws.
    query.getSession().getTransaction().begin();

    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Removes server rows replaced by a remaining staged row for the same port. A server row goes
    // when its scan or change time is not later than the staged one, or is null.
    String deleteConn = "delete from conn c where exists (select "
        + "1 from temp_conn tc  where "
        + "c.module_id = tc.module_id and c.face = tc.face and c.port_number "
        + "= tc.port_number  and "
        + "((c.scants <= tc.scants or c.scants is null ) or "
        + "(c.changets <= tc.changets or c.changets is null)))";
    query = (Query) em.createNativeQuery(deleteConn);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Clears the barcode on any server row whose barcode also appears in a staged row, and sets
    // its change time to the latest staged change time for that barcode. This stops one barcode
    // from staying on an old port as well.
    String updateConnBarcode = "Update conn c set c.barcode = '',"
        + " c.changets = (select max(tc.changets) from temp_conn tc where c.barcode = tc.barcode)"
        + " where exists (select 1 from temp_conn tc where c.barcode = tc.barcode)";
    query = (Query) em.createNativeQuery(updateConnBarcode);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Copies every remaining staged row into CONN. The id column is not listed, so the database
    // assigns the ids.
    String insertNewConnRecords = "insert into conn  ("
        + "    barcode,     c_index,     cable_id,     cable_type,     "
        + "module_id,     port_number,     scanTS, "
        + "   changeTS,    face   )  "
        + "select     temp_conn.barcode as barcode,     temp_conn.c_index as"
        + " c_index,     temp_conn.cable_id as cable_id,     "
        + "temp_conn.cable_type as cable_type,     temp_conn.module_id as "
        + "module_id,     temp_conn.port_number as port_number,    "
        + " temp_conn.scanTS as scanTS,    temp_conn.changeTS as changeTS  "
        + "  ,temp_conn.face   from temp_conn ";
    query = (Query) em.createNativeQuery(insertNewConnRecords);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    logger.info("Loading connections successful... ");
  }

  /**
  * Synchronize the connection data and add implied records
  * @throws ConstraintViolationException generated if there is a constraint violation
  */
  @SuppressWarnings("JavadocMethod")
  public void mergeData() throws ConstraintViolationException {

    // temp_check is emptied first, so it only pairs rows from this merge.
    String emptyTempcheck = "delete from temp_check";
    Query query = (Query) em.createNativeQuery(emptyTempcheck);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Pairs each server row with a staged row for the same module, port and face when the staged
    // row is newer. It is newer when it has a later scan, the same scan but an empty barcode where
    // the server row has one, or a later change.
    String tempCheck = "insert into temp_check (conn_id, tconn_id) "
        + "select conn.id as conn_id, temp_conn.id as tconn_id "
        + "from conn inner join temp_conn on "
        + "conn.module_id = temp_conn.module_id and "
        + "conn.port_number = temp_conn.port_number and "
        + "conn.face = temp_conn.face and "
        + "(conn.scanTS < temp_conn.scanTS or "
        + "(conn.scanTS = temp_conn.scanTS and "
        + "conn.barcode <> '' and "
        + "temp_conn.barcode = '') or "
        + "conn.changeTS < temp_conn.changeTS)";
    query = (Query) em.createNativeQuery(tempCheck);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Removes the server rows paired in temp_check; the staged versions take their place in the
    // next step.
    String deleteOutdatedInfoFromConnection = "delete from conn "
          + "where id in (select conn_id from temp_check)";
    query = (Query) em.createNativeQuery(deleteOutdatedInfoFromConnection);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Inserts the staged version of every pair, with the change time set to the current time.
    String insertImpliedConnRecords = "insert into conn  "
        + "(  barcode,     c_index,     "
        + "face,    cable_id,     cable_type,     module_id,     "
        + "port_number,    scanTS,    "
        + "changeTS  )  select     barcode,     c_index,     face,     "
        + "cable_id,     cable_type,     module_id,     port_number, "
        + "    scanTS,     CURRENT_TIMESTAMP as changeTS   "
        + "from temp_check inner join temp_conn  on    "
        + "temp_check.tconn_id = temp_conn.id";
    query = (Query) em.createNativeQuery(insertImpliedConnRecords);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Inserts staged rows for ports that have no server row, found by the left join where conn.id
    // is null. The change time is set to the current time.
    String insertNewConnRecords = "insert into conn  ("
        + "    barcode,     c_index,     cable_id,     cable_type,     "
        + "module_id,     port_number,     scanTS, "
        + "   changeTS,    face   )  select     temp_conn.barcode as barcode,"
        + "     temp_conn.c_index as c_index,     "
        + "temp_conn.cable_id as cable_id,     temp_conn.cable_type as "
        + "cable_type,     temp_conn.module_id as module_id,     "
        + "temp_conn.port_number as port_number,     temp_conn.scanTS as scanTS"
        + ",    CURRENT_TIMESTAMP as changeTS    ,temp_conn.face   "
        + "from temp_conn   left outer join conn    on      "
        + "conn.module_id = temp_conn.module_id and      "
        + "conn.port_number = temp_conn.port_number      "
        + "and conn.face = temp_conn.face  inner join (select coalesce("
        + "max(id),0) as m from conn) as A    on true  where     "
        + "conn.id is null";
    query = (Query) em.createNativeQuery(insertNewConnRecords);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // temp_implied is emptied before the losing rows are collected again.
    String emptyTempImplied = "delete from temp_implied";
    query = (Query) em.createNativeQuery(emptyTempImplied);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Finds rows whose barcode also appears on another row, checked only for rows with c_index 0,
    // each losing row once however many rows it loses to.
    // The older row loses: older scan, older change, or, on equal scans, the lower module_id *
    // 1000 + port_number key. For example, module 3 port 12 gives 3012 and module 2 port 40 gives
    // 2040, so the module 2 row loses. The key orders by module first only while port numbers stay
    // below 1000.
    String setTempImplied = "insert into temp_implied (conn_id, "
        + "module_id, port_number, scanTS, face)  select distinct    "
        + "A.id as conn_id,    A.module_id as module_id,    "
        + "A.port_number as port_number,    A.scanTS as scanTS,    "
        + "A.face as face  from    conn A inner join conn as B  on    "
        + "A.barcode = B.barcode and    A.id <> B.id and    "
        + "A.c_index = 0  where    A.scanTS < B.scanTS or    "
        + "A.changeTS < B.changeTS or    (A.scanTS = B.scanTS and ((A.module_id"
        + " * 1000 + A.port_number) < (B.module_id * 1000 + B.port_number)))";
    query = (Query) em.createNativeQuery(setTempImplied);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Deletes the losing rows found above; their ports are re-added empty next.
    String deleteImplied = "delete from conn where id in (select "
          + "conn_id from temp_implied)";
    query = (Query) em.createNativeQuery(deleteImplied);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // Re-adds each losing port as an empty row: empty barcode, cable id and cable type, c_index 0,
    // and the losing row's scan time. Ids are set explicitly from the current maximum id m plus
    // row_number. For example, a maximum id of 40 and two losing rows give ids 41 and 42.
    String insertDeletedImpliedRecords = "insert into conn   (  "
        + "  id,    barcode,     c_index,     cable_id,     cable_type,   "
        + "  module_id,     port_number,     face,     scanTS, "
        + "   changeTS  )  select    "
        + " A.m + row_number() over () as id,    '' as barcode,   "
        + "  0 as c_index,     '' as cable_id,     '' as cable_type, "
        + "    temp_implied.module_id as module_id,    "
        + "temp_implied.port_number as port_number,    "
        + "temp_implied.face as face,    temp_implied.scanTS as scanTS,"
        + "    CURRENT_TIMESTAMP as changeTS  "
        + "from temp_implied inner join (select coalesce("
        + "max(id),0) as m from conn) as A  "
        + "  on true";
    query = (Query) em.createNativeQuery(insertDeletedImpliedRecords);
    query.getSession().getTransaction().begin();
    query.executeUpdate();
    query.getSession().getTransaction().commit();
    // The entity manager is closed once the last statement has committed.
    em.close();

  }

  /**
   * Generate connection file for synchronization purposes
   * @param lastSyncDate Last synchronization date
   * @throws IOException Generated if unable to generate file
   */
  public void genConn4Synchronization(ZonedDateTime lastSyncDate) throws IOException {
    // Sequential id for module reference entries, starting at 1 and incremented once per distinct
    // module that is found.
    Long id = 1L;
    logger.debug("Synchronization : Creating Connection delta ...");
    // Selects connections scanned after the last sync date, and empty-barcode rows changed after
    // it, with module id and UUID. Rows are ordered by module id, so reference ids follow module
    // id order.
    String nativeQueryString = "select module.id as mid, module.uuid as muuid,conn.id as cid, conn.barcode as cbc,"
        + "conn.face as cf, conn.port_number as cpn, conn.c_index as cidx, conn.cable_id, conn.cable_type as ctype,"
        + " conn.scants as scants, conn.changets as chgts from module inner join conn on module.id = conn.module_id "
        + "where ((conn.scants > :timestamp) or (conn.barcode = '' and conn.changets > :timestamp)) "
        + "order by module.id ";

    jakarta.persistence.Query q = em.createNativeQuery(nativeQueryString);
    q.setParameter("timestamp", lastSyncDate);

    List<Object[]> list = q.getResultList().stream().toList();
    em.close();
    List<String> lines = new ArrayList<>();
    Map<Long, TempModuleRef> moduleInfo = new TreeMap<>();
    for (Object[] obj: list) {
      StringBuilder connBuilder = new StringBuilder();
      // Index 1 holds the module UUID and is skipped. The other ten columns stay in the order that
      // loadConnections' Derby import maps to its columns 1 to 10.
      for (int i = 0; i < obj.length; i++) {
        if (i == 1) {
          continue;
        }
        // Barcode and cable id are quoted so commas inside them stay in one field. Other null
        // values leave an empty field.
        if (i == 3 || i == 7) { // Barcode and cable id should be surrounded with ""
          connBuilder.append("\"").append(obj[i]).append("\"");
        } else {
          if (obj[i] != null) {
            connBuilder.append(obj[i].toString());
          }
        }
        // Every field, including the last, is followed by a comma.
        connBuilder.append(",");
      }
      lines.add(connBuilder.toString());
      // One reference is kept per module id. The TreeMap keeps them sorted by source id, and a
      // module that cannot be found gets no entry.
      if (!moduleInfo.containsKey((Long)obj[0])) {
        Optional<Module> optional = moduleRepository.findById((Long)obj[0]);
        if (optional.isPresent()) {
          Module m = optional.get();
          TempModuleRef tempModuleRef = new TempModuleRef(id++, (Long)obj[0], m.getUuid());
          moduleInfo.put(tempModuleRef.getSrcModuleId(), tempModuleRef);
        }
      }
    }
    // Both outputs go to fixed names from SynchronizeController in the sync directory, overwriting
    // the previous files.
    File file = new File(AppConfig.getAppConfig().getSyncFileDirectory() + "/"
        + SynchronizeController.getConnectionFilename());
    FileUtils.writeLines(file, lines);
    ObjectMapper mapper = new ObjectMapper();
    ModuleRef moduleRef = new ModuleRef();
    moduleRef.setModuleRefs(moduleInfo.values().stream().toList());
    mapper.writeValue(new File(AppConfig.getAppConfig().getSyncFileDirectory() + "/"
        + SynchronizeController.getModulerefFilename()), moduleRef);
    logger.info("Module reference file {} generated", SynchronizeController.getModulerefFilename());
    logger.info("Connection file {} generated", SynchronizeController.getConnectionFilename());
  }

  /**
   * Returns the deleted references that the repository reports since the given date.
   */
  private List<DeletedReference> getDeletedReferences(ZonedDateTime lastSyncDate) {
    return deletedReferenceRepository.findSinceLastSync(lastSyncDate);
  }

  /**
   * Generate SZRM delta for synchronization purposes
   * @param lastSyncDate Last synchronization date
   * @throws IOException Generated if unable to generate file
   */
  public void genSZRM4Synchronization(ZonedDateTime lastSyncDate) throws IOException {
    logger.debug("Synchronization : Creating SZRM delta ...");
    // Collects entities changed since the date. Each site, zone and rack is then linked into a
    // tree that contains only changed items and the parents needed to place them.
    List<Module> modules = moduleRepository.findByDateModified(lastSyncDate);
    List<Site> siteList = siteRepository.findByDateModified(lastSyncDate);
    List<Rack> rackList = rackRepository.findByDateModified(lastSyncDate);
    List<ZoneEntity> zoneList = zoneRepository.findByDateModified(lastSyncDate);
    Map<Long, Site> siteMap = new TreeMap<>();
    for (Site site: siteList) {
      siteMap.put(site.getId(), site);
      // Sites and zones get fresh, empty child lists, so only the changed children collected here
      // are serialized, not all stored children.
      site.setZones(new ArrayList<>());
    }
    Map<Long, ZoneEntity> zoneMap = new TreeMap<>();
    for (ZoneEntity zoneEntity: zoneList) {
      zoneEntity.setRacks(new ArrayList<>());
      zoneEntity.setModules(new ArrayList<>());
      zoneMap.put(zoneEntity.getId(), zoneEntity);
    }
    Map<Long, Rack> rackMap = new TreeMap<>();
    for (Rack rack: rackList) {
      if (zoneMap.containsKey(rack.getZone().getId())) {
        ZoneEntity zone = zoneMap.get(rack.getZone().getId());
        if (zone.getRacks() == null) {
          zone.setRacks(new ArrayList<>());
        }
        zone.getRacks().add(rack);
      } else {
        // The rack's zone did not change, but it is loaded and given empty lists so the rack has a
        // parent in the tree. If the zone cannot be found, the rack is left out.
        Optional<ZoneEntity> optional = zoneRepository.findById(rack.getZone().getId());
        if (optional.isPresent()) {
          ZoneEntity z = optional.get();
          z.setRacks(new ArrayList<>());
          z.setModules(new ArrayList<>());
          z.getRacks().add(rack);
          zoneMap.put(z.getId(), z);
        }
      }
      rackMap.put(rack.getId(), rack);
    }
    Comparator<Module> comparator = Comparator.comparing(Module::getId);
    TreeSet<Module> moduleSet = new TreeSet<>(comparator);
    // Modules whose connections were scanned since the date are included even if the module itself
    // did not change. The id comparator keeps a module found by both queries only once.
    List<Module> modulesLastScan = connectionRepository.findAllModulesByScanTs(lastSyncDate);
    moduleSet.addAll(modules);
    moduleSet.addAll(modulesLastScan);

    for (Module module: moduleSet) {
      if (zoneMap.containsKey(module.getZone().getId())) {
        ZoneEntity zone = zoneMap.get(module.getZone().getId());
        if (zone.getModules() == null) {
          zone.setModules(new ArrayList<>());
        }
        // A module's rack that is not in the tree yet is loaded and added to the zone. This lets
        // loadSZRM on the other side resolve the module's rack through its rackMap.
        if (module.getRack() != null) {
          Rack r = null;
          if (!rackMap.containsKey(module.getRack().getId())) {
            Optional<Rack> optional = rackRepository.findById(module.getRack().getId());
            if (optional.isPresent()) {
              r = optional.get();
              rackMap.put(r.getId(), r);
              if (zone.getRacks() == null) {
                zone.setRacks(new ArrayList<>());
              }
              zone.getRacks().add(r);
            }
          }
        }
        zone.getModules().add(module);
      } else {
        // The module's zone did not change, so it is loaded as a new tree node holding only this
        // module and, if needed, its rack.
        Optional<ZoneEntity> optional = zoneRepository.findById(module.getZone().getId());
        if (optional.isPresent()) {
          ZoneEntity z = optional.get();
          z.setRacks(new ArrayList<>());
          z.setModules(new ArrayList<>());
          z.getModules().add(module);
          zoneMap.put(z.getId(), z);
          if (module.getRack() != null) {
            Rack r = null;
            if (!rackMap.containsKey(module.getRack().getId())) {
              Optional<Rack> optionalRack = rackRepository.findById(module.getRack().getId());
              if (optionalRack.isPresent()) {
                r = optionalRack.get();
                rackMap.put(r.getId(), r);
                if (z.getRacks() == null) {
                  z.setRacks(new ArrayList<>());
                }
                z.getRacks().add(r);
              }
            }
          }
        }
      }
    }

    // Zones are attached to their sites, and unchanged sites are loaded when needed. A zone whose
    // site cannot be found is left out of the output.
    for (ZoneEntity zoneEntity: zoneMap.values()) {
      if (siteMap.containsKey(zoneEntity.getSite().getId())) {
        Site site = siteMap.get(zoneEntity.getSite().getId());
        if (site.getZones() == null) {
          site.setZones(new ArrayList<>());
        }
        site.getZones().add(zoneEntity);
      } else {
        Optional<Site> optional = siteRepository.findById(zoneEntity.getSite().getId());
        if (optional.isPresent()) {
          Site site = optional.get();
          site.setZones(new ArrayList<>());
          site.getZones().add(zoneEntity);
          siteMap.put(site.getId(), site);
        }
      }
    }
    SZRMData data = new SZRMData();
    ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule());
    data.setSites(siteMap.values().stream().toList());
    // Deleted references since the date travel in the same file, so loadSZRM can apply them after
    // the merge.
    data.setDeletedReferences(getDeletedReferences(lastSyncDate));
    mapper.writeValue(new File(AppConfig.getAppConfig().getSyncFileDirectory() + "/"
        + SynchronizeController.getSzrmFilename()), data);
    logger.debug("Synchronization site : {}", data.getSites());
  }

  private SyncTableRepository syncTableRepository;

  /**
   * Set the SyncTableRepository
   * @param syncTableRepository SyncTableRepository
   */
  @Autowired
  public void setSyncTableRepository(SyncTableRepository syncTableRepository) {
    this.syncTableRepository = syncTableRepository;
  }

  /**
   * Call loadTempModuleRef, loadConnections, setLastSyncDate
   * @param moduleRef Module Reference
   * @param connection Connection
   * @param clientId Client ID
   * @throws SQLException SQLException generated
   */
  public void syncTheData(String moduleRef, String connection, UUID clientId) throws SQLException {
    // Module references are loaded first, because loadConnections checks their destination ids.
    // The last sync date is recorded only if both loads finish without throwing.
    loadTempModuleRef(moduleRef);
    loadConnections(connection);
    setLastSyncDate(clientId);
  }

  /**
   * Return the last synchronization date. If this is the first time,
   * return current timestamp
   * @param clientId Client ID
   * @return The last synchronization date
   */
  public ZonedDateTime getLastSyncDate(UUID clientId) {
    SyncTable syncTable = syncTableRepository.findByClientId(clientId);
    if (syncTable == null) {
      // On a first sync the current GMT time is returned, so an export based on it selects only
      // items changed after this moment.
      return ZonedDateTime.now(ZoneId.of("GMT"));
    } else {
      return syncTable.getLastSync();
    }
  }

  /**
   * Update the synchronization table. If not yet exist, create a new record
   * @param clientId Client Id
   *
   * */
  public void setLastSyncDate(UUID clientId) {
    // Updates the client's row, or creates one on first use, with the current GMT time.
    SyncTable syncTable = syncTableRepository.findByClientId(clientId);
    if (syncTable == null) {
      syncTable = new SyncTable();
      syncTable.setClientId(clientId);
    }
    syncTable.setLastSync(ZonedDateTime.now(ZoneId.of("GMT")));
    syncTableRepository.save(syncTable);
  }

  /**
   * Retrieve Sync ID
   * @return Sync ID
   */
  public UUID getSyncId() {
    return syncId;
  }

  /**
   * Set Sync ID
   * @param syncId SyncId
   */
  public void setSyncId(UUID syncId) {
    this.syncId = syncId;
  }

  /**
   * Watchdog thread that checks every 2 seconds while a sync id is set and aborts the sync once no
   * heartbeat has arrived for over 10 seconds.
   */
  private static class SyncTimer extends Thread {
    private Synchronize synchronize;
    private boolean stopTimer = false;

    private SyncTimer(Synchronize synchronize) {
      this.synchronize = synchronize;
    }

    public void stopTimer() {
      this.stopTimer = true;
    }

    @Override
    public void run() {
      logger.info("Synchronization timer thread started");
      while (synchronize.getSyncId() != null) {
        if (stopTimer) {
          stopTimer = false;
          break;
        } else {
          try {
            // If the sleep is interrupted, the thread ends by throwing a RuntimeException.
            sleep(2000); // Wait every 2 seconds
          } catch (InterruptedException e) {
            throw new RuntimeException(e);
          }
        }
        // Timeout check: with a heartbeat at time T, a check at T plus 12 seconds aborts. Because
        // checks come every 2 seconds, the abort happens between 10 and about 12 seconds after the
        // last heartbeat.
        if (synchronize.getSyncId() != null
            && System.currentTimeMillis() > synchronize.getLastSyncHeartBeat() + 10 * 1000) {
          logger.info("Client [{}] is not connected to the server, process aborted ... ", synchronize.getClientId());
          // Abort the process
          SyncHistoryRepository syncHistoryRepo = synchronize.syncHistoryRepository;
          SyncHistory syncHistory = syncHistoryRepo.findBySyncId(synchronize.getSyncId());
          if (syncHistory != null) {
            syncHistory.setSyncStatus(SyncStatus.aborted);
            syncHistory.setSyncEnd(ZonedDateTime.now(ZoneId.of("GMT")));
            syncHistoryRepo.save(syncHistory);
          }
          // Clearing the sync id ends this loop, and getSyncId() returns null for every other
          // caller.
          synchronize.setSyncId(null);
          break;
        }
        logger.info("Synchronization timer thread running");
      }
      logger.info("Synchronization timer thread stopped");
    }

  }
}
