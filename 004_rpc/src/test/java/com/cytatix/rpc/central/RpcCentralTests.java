package com.cytatix.rpc.central;

import static org.assertj.core.api.Assertions.assertThat;

import com.cytatix.rpc.central.db.Module;
import com.cytatix.rpc.central.db.ModuleRepository;
import com.cytatix.rpc.central.db.Rack;
import com.cytatix.rpc.central.db.RackRepository;
import com.cytatix.rpc.central.db.Site;
import com.cytatix.rpc.central.db.SiteRepository;
import com.cytatix.rpc.central.db.ZoneEntity;
import com.cytatix.rpc.central.db.ZoneRepository;

import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The service on a Derby network server that the test starts on port 1528, called over HTTP with the
 * API user.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:derby://localhost:1528/db/rpccentral;create=true",
        "rpc.sync.directory=target/sync", "rpc.backup.directory=target/backup" })
class RpcCentralTests {

    private static final NetworkServerControl derby;

    static {
        try {
            System.setProperty("derby.system.home", Files.createTempDirectory("derby").toString());
            derby = new NetworkServerControl(InetAddress.getByName("localhost"), 1528);
            derby.start(null);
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

    private TestRestTemplate user() {
        return http.withBasicAuth("rpc", "rpc-central");
    }

    @Test
    @SuppressWarnings("unchecked")
    void listsTheSitesZonesRacksAndModules() {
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

        assertThat(user().getForObject("/api/sites", List.class)).containsExactly(Map.of("id", site.getId().intValue(), "name", "Paris"));
        List<Map<String, Object>> zoneList = user().getForObject("/api/zones", List.class);
        assertThat(zoneList).extracting(z -> z.get("name")).containsExactly("Hall A", "Hall B");
        assertThat(zoneList).allMatch(z -> z.get("siteId").equals(site.getId().intValue()));
        assertThat(user().getForObject("/api/racks", List.class))
                .containsExactly(Map.of("id", rack.getId().intValue(), "zoneId", hallA.getId().intValue(), "name", "R1", "barcode", ""));
        List<Map<String, Object>> moduleList = user().getForObject("/api/modules", List.class);
        assertThat(moduleList).extracting(m -> m.get("rackId")).containsExactly(rack.getId().intValue(), null);
        assertThat(moduleList).extracting(m -> m.get("zoneId")).containsExactly(hallA.getId().intValue(), hallB.getId().intValue());

        assertThat(http.getForEntity("/api/sites", String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void startIsRefusedWithoutALicence() {
        ResponseEntity<String> start = user().postForEntity("/api/synchronize/start?clientId={id}&syncDate=1000", null,
                String.class, UUID.randomUUID());

        assertThat(start.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void aSyncStepWithoutAStartedSyncIsRefused() {
        ResponseEntity<String> complete = user().postForEntity("/api/synchronize/complete?clientId={id}&syncId={sync}",
                null, String.class, UUID.randomUUID(), UUID.randomUUID());

        assertThat(complete.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(complete.getBody()).isEqualTo("syncId not match");
    }
}
