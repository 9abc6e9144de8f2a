/*
 * Integration tests that run the whole application on a random port against a Derby network
 * server, which the static block starts before the Spring context loads. They call the REST API
 * with basic credentials to check the element listing, the licence and sync-id refusals, and the
 * replacing of an uploaded file. A connection-file import is driven directly through Synchronize.
 */
package com.cytatix.rpc.central;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytatix.rpc.central.db.ConnectionRepository;
import com.cytatix.rpc.central.db.Module;
import com.cytatix.rpc.central.db.ModuleRepository;
import com.cytatix.rpc.central.db.Rack;
import com.cytatix.rpc.central.db.RackRepository;
import com.cytatix.rpc.central.db.Site;
import com.cytatix.rpc.central.db.SiteRepository;
import com.cytatix.rpc.central.db.ZoneEntity;
import com.cytatix.rpc.central.db.ZoneRepository;
import com.cytatix.rpc.central.sync.Synchronize;
import com.zaxxer.hikari.HikariDataSource;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The service on a Derby network server that the test starts on port 1528, called over HTTP with the
 * API user.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:derby://localhost:1528/db/rpccentral;create=true",
        "rpc.sync.directory=target/sync", "rpc.backup.directory=target/backup" })
class RpcCentralTests {

    // One server serves every test in the class; stopDerby shuts it down after the last one.
    private static final NetworkServerControl derby;

    static {
        try {
            // A fresh temporary Derby home gives each run a new database, which create=true in the
            // data source URL makes on first connection.
            System.setProperty("derby.system.home", Files.createTempDirectory("derby").toString());
            derby = new NetworkServerControl(InetAddress.getByName("localhost"), 1528);
            // start returns before the server accepts connections, hence the ping loop below.
            derby.start(null);
            // Pings up to 51 times with 200 ms between tries, about 10 seconds in all; the 51st
            // failure is rethrown.
            for (int i = 0; ; i++) {
                try {
                    derby.ping();
                    break;
                } catch (Exception notYet) {
                    if (i == 50) {
                        throw notYet;
                    }
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so the failure is wrapped; the
            // class then fails to load and no test runs.
            throw new IllegalStateException(e);
        }
    }

    @AfterAll
    static void stopDerby() throws Exception {
        derby.shutdown();
    }

    @Autowired
    private TestRestTemplate http;

    @Autowired
    private SiteRepository sites;

    @Autowired
    private ZoneRepository zones;

    @Autowired
    private RackRepository racks;

    @Autowired
    private ModuleRepository modules;

    @Autowired
    private ConnectionRepository connections;

    @Autowired
    private Synchronize synchronize;

    @Autowired
    private HikariDataSource dataSource;

    @Autowired
    private JdbcTemplate jdbc;

    // Requests through this template carry the API user's basic credentials, while the plain http
    // template sends none.
    private TestRestTemplate user() {
        return http.withBasicAuth("rpc", "rpc-central");
    }

    @Test
    @SuppressWarnings("unchecked")
    void listsTheSitesZonesRacksAndModules() {
        // Builds a site with two zones, a rack in Hall A, a module in that rack and a loose module
        // in Hall B. Parents are saved before children so the links point at stored ids.
        Site site = new Site();
        site.setName("Paris");
        sites.save(site);
        ZoneEntity hallA = new ZoneEntity();
        hallA.setName("Hall A");
        hallA.setSite(site);
        ZoneEntity hallB = new ZoneEntity();
        hallB.setName("Hall B");
        hallB.setSite(site);
        zones.saveAll(List.of(hallA, hallB));
        Rack rack = new Rack();
        rack.setName("R1");
        rack.setZone(hallA);
        racks.save(rack);
        Module racked = new Module();
        racked.setName("M1");
        racked.setZone(hallA);
        racked.setRack(rack);
        Module loose = new Module();
        loose.setName("M2");
        loose.setZone(hallB);
        modules.saveAll(List.of(racked, loose));

        // The JSON numbers come back as Integer, so the Long ids are compared through intValue.
        assertThat(user().getForObject("/api/sites", List.class)).containsExactly(Map.of("id", site.getId().intValue(), "name", "Paris"));
        List<Map<String, Object>> zoneList = user().getForObject("/api/zones", List.class);
        assertThat(zoneList).extracting(z -> z.get("name")).containsExactly("Hall A", "Hall B");
        assertThat(zoneList).allMatch(z -> z.get("siteId").equals(site.getId().intValue()));
        // The rack was saved without a barcode and must be listed with an empty string for it.
        assertThat(user().getForObject("/api/racks", List.class))
                .containsExactly(Map.of("id", rack.getId().intValue(), "zoneId", hallA.getId().intValue(), "name", "R1", "barcode", ""));
        List<Map<String, Object>> moduleList = user().getForObject("/api/modules", List.class);
        // The modules come back in save order; the loose module's rackId is null.
        assertThat(moduleList).extracting(m -> m.get("rackId")).containsExactly(rack.getId().intValue(), null);
        assertThat(moduleList).extracting(m -> m.get("zoneId")).containsExactly(hallA.getId().intValue(), hallB.getId().intValue());

        // The same route without credentials must answer 401.
        assertThat(http.getForEntity("/api/sites", String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void startIsRefusedWithoutALicence() {
        // A random client id has no licence row, so start answers 401.
        ResponseEntity<String> start = user().postForEntity("/api/synchronize/start?clientId={id}&syncDate=1000", null,
                String.class, UUID.randomUUID());

        assertThat(start.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void aSyncStepWithoutAStartedSyncIsRefused() {
        // No synchronization is running, so any syncId fails to match and the step answers 400
        // with that text.
        ResponseEntity<String> complete = user().postForEntity("/api/synchronize/complete?clientId={id}&syncId={sync}",
                null, String.class, UUID.randomUUID(), UUID.randomUUID());

        assertThat(complete.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(complete.getBody()).isEqualTo("syncId not match");
    }

    // Saves a module with a fresh uuid and no zone or rack; the returned entity carries the
    // generated id.
    private Module module(String name) {
        Module module = new Module();
        module.setName(name);
        module.setUuid(UUID.randomUUID());
        return modules.save(module);
    }

    @Test
    void findsTheConnectionOnAModulePort() {
        Module module = module("M7");
        // Inserts the connection row through JDBC straight into conn rather than through the
        // entity.
        jdbc.update("insert into conn (module_id, port_number, face, barcode) values (?, 7, 1, 'B7')", module.getId());

        // findByPortId takes the module id, port number and face; port 8 has no row, so it returns
        // null.
        assertThat(connections.findByPortId(module.getId(), 7L, 1)).isNotNull();
        assertThat(connections.findByPortId(module.getId(), 8L, 1)).isNull();
    }

    /**
     * The steps after /start, with the sync id that a licensed start leaves.
     */
    @Test
    void anUploadedFileReplacesTheOneOfTheSameName() throws Exception {
        UUID syncId = UUID.randomUUID();
        // Puts in place the sync id that a licensed start would leave, so the upload is accepted.
        // The finally block clears it so other tests see no running synchronization.
        synchronize.setSyncId(syncId);
        try {
            // The second upload uses the same name and must overwrite the first.
            for (String content : new String[] { "{\"moduleRefs\": [1, 2, 3]}", "{}" }) {
                LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
                // ByteArrayResource has no filename of its own; overriding it gives the multipart
                // part the name under which the file is stored in target/sync.
                form.add("file", new ByteArrayResource(content.getBytes()) {
                    @Override
                    public String getFilename() {
                        return "ref.json";
                    }
                });
                assertThat(user().postForEntity("/api/synchronize/loadModuleRef?clientId={c}&syncId={s}", form, String.class,
                        UUID.randomUUID(), syncId).getStatusCode()).isEqualTo(HttpStatus.OK);
            }
            // Only the second content remains after both uploads.
            assertThat(Files.readString(Path.of("target/sync/ref.json"))).isEqualTo("{}");
        } finally {
            synchronize.setSyncId(null);
        }
    }

    @Test
    void importsAConnectionFileMovingACableToItsNewPort() throws Exception {
        Module module = module("M9");
        // Older than the time in the connection file, so the file's row is the newer one.
        Timestamp before = Timestamp.valueOf("2026-01-01 10:00:00");
        jdbc.update("insert into conn (module_id, port_number, face, barcode, scants, changets) values (?, 2, 1, 'B1', ?, ?)",
                module.getId(), before, before);
        // Maps the other side's module id 77 to this module through its uuid; the CSV row uses 77
        // as its module.
        Files.writeString(Path.of("target/sync/moduleref.json"),
                "{\"moduleRefs\": [{\"id\": 1, \"srcModuleId\": 77, \"moduleUuid\": \"" + module.getUuid() + "\"}]}");
        // One row for module 77 that puts barcode B1 on port 5, with a later scan and change time.
        Files.writeString(Path.of("target/sync/conn.csv"),
                "77,1,\"B1\",1,5,0,\"C1\",\"fiber\",2026-02-01 10:00:00.0,2026-02-01 10:00:00.0,\n");

        synchronize.syncTheData("moduleref.json", "conn.csv", UUID.randomUUID());

        // After the import B1 sits on port 5, and the port 2 row is kept with an empty barcode.
        assertThat(jdbc.queryForList("select port_number, barcode from conn where module_id = ? order by port_number",
                module.getId())).containsExactly(Map.of("PORT_NUMBER", 2L, "BARCODE", ""), Map.of("PORT_NUMBER", 5L, "BARCODE", "B1"));
        // The emptied port takes the change time of the file's row.
        assertThat(jdbc.queryForObject("select changets from conn where module_id = ? and port_number = 2", Timestamp.class,
                module.getId())).isEqualTo(Timestamp.valueOf("2026-02-01 10:00:00"));

        // A missing file makes loadConnections throw SQLException.
        assertThatThrownBy(() -> synchronize.loadConnections("missing.csv")).isInstanceOf(SQLException.class);
        // The pool must have no connection checked out afterwards, so the failing import has
        // returned its connection.
        assertThat(dataSource.getHikariPoolMXBean().getActiveConnections()).isZero();
    }
}
