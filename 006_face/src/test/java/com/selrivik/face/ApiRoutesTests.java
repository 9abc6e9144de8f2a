package com.selrivik.face;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import stubs.face.FaceServerStandIn;

/**
 * The /api routes, on the face database that the services command loads and with the face server's
 * stand-in on 127.0.0.1.
 */
@SpringBootTest(properties = { "face.server=127.0.0.1", "face.ensure.password=s3cret" })
@AutoConfigureMockMvc
class ApiRoutesTests {

    // Captured once per class, so every relative time in the records file and in the inserted rows
    // is measured from the same instant.
    private static final long NOW = System.currentTimeMillis();

    private static final long HOUR = 3600_000L;

    private static FaceServerStandIn server;

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeAll
    static void startServer() throws Exception {
        Path records = Files.createTempFile("face-records", ".json");
        // Camera 1 has passes 2, 72 and 480 hours back, and camera 2 has one pass 5 hours back.
        // Task 1 on d1 has three flow records from two distinct people.
        Files.write(records, ("{\"pass_records\": ["
                + "{\"camera_id\": 1, \"time\": " + (NOW - 2 * HOUR) + "},"
                + "{\"camera_id\": 1, \"time\": " + (NOW - 72 * HOUR) + "},"
                + "{\"camera_id\": 1, \"time\": " + (NOW - 480 * HOUR) + "},"
                + "{\"camera_id\": 2, \"time\": " + (NOW - 5 * HOUR) + "}],"
                + "\"flow_records\": ["
                + "{\"task_id\": 1, \"date\": \"d1\", \"people_id\": \"p1\"},"
                + "{\"task_id\": 1, \"date\": \"d1\", \"people_id\": \"p2\"},"
                + "{\"task_id\": 1, \"date\": \"d1\", \"people_id\": \"p1\"},"
                + "{\"task_id\": 2, \"date\": \"d1\", \"people_id\": \"p3\"}],"
                + "\"alarm_records\": ["
                + "{\"group_id\": 2, \"camera_id\": 1, \"name\": \"Zhang San\", \"time\": 100},"
                + "{\"group_id\": 2, \"camera_id\": 2, \"name\": \"Li Si\", \"time\": 200},"
                + "{\"group_id\": 3, \"camera_id\": 1, \"name\": \"Li Wu\", \"time\": 300}]}").getBytes());
        // The server keeps its own account, admin with password 123456, which the login route
        // accepts and the confirmation routes reject.
        server = FaceServerStandIn.start(records.toString(), "admin", "123456");
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void emptyTables() {
        // Resetting select_camera row 1 to cameras 1 and 2 undoes the selection that
        // listsTheCamerasAndStoresTheSelection stores, whatever order the tests run in.
        jdbc.batchUpdate("DELETE FROM stranger_models", "DELETE FROM stranger_detail_models", "DELETE FROM pass_records",
                "DELETE FROM ensure_stranger_record", "UPDATE select_camera SET camera = '[\"1\",\"2\"]' WHERE id = 1");
    }

    private ResultActions call(String route) throws Exception {
        return mvc.perform(get("/api/" + route));
    }

    @Test
    void listsTheCamerasAndStoresTheSelection() throws Exception {
        call("cameras").andExpect(jsonPath("$.data[0].camera_address").value("rtsp://127.0.0.1/cam1"))
                .andExpect(jsonPath("$.data.length()").value(2));

        // Selecting only camera 2 rewrites row 1, and the route returns the stored JSON array
        // string.
        call("ste_cameras?camera=2&remark=one").andExpect(jsonPath("$.data.camera").value("[\"2\"]"));
        assertThat(jdbc.queryForObject("SELECT camera FROM select_camera WHERE id = 1", String.class)).isEqualTo("[\"2\"]");
    }

    @Test
    void countsPassesPerSelectedCameraFromTheServerOrTheDatabase() throws Exception {
        // With kind 1 the counts come from the server's pass records. The result holds one object
        // per selected camera, keyed by its address. Modes 1, 2 and 3 give camera 1 counts of 1, 2
        // and 3, which match windows of a day, a week and a month.
        call("pass_records?modo=1&_t=t&kind=1").andExpect(jsonPath("$[0]['rtsp://127.0.0.1/cam1']").value(1))
                .andExpect(jsonPath("$[1]['rtsp://127.0.0.1/cam2']").value(1));
        call("pass_records?modo=2&_t=t&kind=1").andExpect(jsonPath("$[0]['rtsp://127.0.0.1/cam1']").value(2));
        call("pass_records?modo=3&_t=t&kind=1").andExpect(jsonPath("$[0]['rtsp://127.0.0.1/cam1']").value(3));

        // With kind 2 the counts come from stranger_detail_models instead. Camera 1's rows, 1 and
        // 120 hours back, give 2 within the week and 1 within the day; camera 2 gives 1.
        jdbc.update("INSERT INTO stranger_detail_models (create_time, camera_id) VALUES (?, 1), (?, 1), (?, 2)",
                NOW - HOUR, NOW - 120 * HOUR, NOW - HOUR);
        call("pass_records?modo=2&_t=t&kind=2").andExpect(jsonPath("$[0]['rtsp://127.0.0.1/cam1']").value(2))
                .andExpect(jsonPath("$[1]['rtsp://127.0.0.1/cam2']").value(1));
        call("pass_records?modo=1&_t=t&kind=2").andExpect(jsonPath("$[0]['rtsp://127.0.0.1/cam1']").value(1));
    }

    @Test
    void confirmsStrangersAndListsThem() throws Exception {
        // s1 and s2 have an empty image_id and count as unconfirmed. s3 is already confirmed and
        // lies 1000 hours back.
        jdbc.update("INSERT INTO stranger_models (id, image_id, create_time) VALUES ('s1', '', ?), ('s2', '', ?),"
                + " ('s3', '1', ?)", NOW, NOW, NOW - 1000 * HOUR);
        jdbc.update("INSERT INTO pass_records (create_time, camera_id) VALUES (?, 1), (?, 1), (?, 2)", NOW, NOW, NOW);

        call("unEnsure").andExpect(jsonPath("$.data.totalElements").value(2));
        // The server's password is refused here: confirmation checks face.ensure.password and
        // answers code 10002 on a mismatch.
        call("ensure?id=s1&accountName=admin&password=123456").andExpect(jsonPath("$.code").value(10002));
        // Confirming s1 sets its imageId to 1 and copies the account name into lastJulongEventId.
        call("ensure?id=s1&accountName=admin&password=s3cret&remark=ok")
                .andExpect(jsonPath("$.data.imageId").value("1")).andExpect(jsonPath("$.data.lastJulongEventId").value("admin"));
        assertThat(jdbc.queryForObject("SELECT remark FROM ensure_stranger_record WHERE picture_id = 's1'", String.class))
                .isEqualTo("ok");
        // Kind 1 returns only s1, while kind 2 returns s1 and s3, so kind 1 leaves out the
        // 1000-hour-old row.
        call("alreadyEnsure?kind=1").andExpect(jsonPath("$.data.content[0].id").value("s1"))
                .andExpect(jsonPath("$.data.totalElements").value(1));
        call("alreadyEnsure?kind=2").andExpect(jsonPath("$.data.totalElements").value(2));
        // The window from 2000 to 500 hours back contains only s3.
        call("alreadyEnsureListBytime?start=" + (NOW - 2000 * HOUR) + "&end=" + (NOW - 500 * HOUR))
                .andExpect(jsonPath("$.data.content[0].id").value("s3")).andExpect(jsonPath("$.data.totalElements").value(1));

        // Rejected credentials leave s2 unconfirmed. With the right password, ensureAll answers
        // 10000 and confirms every remaining row.
        call("ensureAll?accountName=nobody&password=x").andExpect(jsonPath("$.code").value(10002));
        call("unEnsure").andExpect(jsonPath("$.data.totalElements").value(1));
        call("ensureAll?accountName=admin&password=s3cret").andExpect(jsonPath("$.code").value(10000));
        call("unEnsure").andExpect(jsonPath("$.data.totalElements").value(0));

        // The hourly profile has 24 labels ending at 23:00. Its values are summed rather than read
        // at one index, because the hour the two camera 1 rows fall in depends on when the test
        // runs; the camera 2 row is not counted.
        String hours = mvc.perform(get("/api/stranger?cameraid=1")).andExpect(jsonPath("$.data[0].time[23]").value("23:00"))
                .andReturn().getResponse().getContentAsString();
        assertThat(JsonPath.<java.util.List<Integer>>read(hours, "$.data[0].data").stream().mapToInt(Integer::intValue).sum())
                .isEqualTo(2);
    }

    @Test
    void flowAndAlarmRecordsComeFilteredFromTheServer() throws Exception {
        // p1 appears twice for task 1 on d1; without people_id, all three records count.
        call("flow/record?_t=t&people_id=p1&task_id=1&date=d1").andExpect(jsonPath("$.data.total").value(2));
        call("flow/record?_t=t&task_id=1&date=d1").andExpect(jsonPath("$.data.total").value(3));
        // Pages start at 1: the second page of size 2 over three records holds one record, while
        // total still reports 3.
        call("flow/record/list?_t=t&task_id=1&date=d1&start_page=2&page_count=2").andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.list.length()").value(1));
        call("flow/record/list?_t=t&task_id=1&date=d1").andExpect(jsonPath("$.data.list.length()").value(3));
        // The statistic counts distinct people, p1 and p2.
        call("flow/statistic?_t=t&task_id=1&date=d1").andExpect(jsonPath("$.data.people").value(2));
        // Two alarm names contain the keyword, yet only one record is expected back.
        call("alarm_records?_t=t&keyword=Li").andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.list[0].name").value("Li Si"));
    }

    @Test
    void groupsAndPersonnelsAreKeptByTheServer() throws Exception {
        // Group ids are read from the reply because the server assigns them.
        int group = JsonPath.read(mvc.perform(get("/api/fr/groups?name=staff")).andReturn().getResponse().getContentAsString(),
                "$.data.data.id");
        call("updataGroups?id=" + group + "&name=employees&mark=m").andExpect(jsonPath("$.data.data.name").value("employees"));
        call("groups?start_page=1&page_count=50").andExpect(jsonPath("$.data.data.list[-1].name").value("employees"));

        MockMultipartFile photo = new MockMultipartFile("photo", "face.png", "image/png", new byte[] { 1, 2, 3 });
        // photo_size echoes the three uploaded bytes, as a string.
        String added = mvc.perform(multipart("/api/addpersion").file(photo).param("group_id", "" + group)
                .param("name", "Li Lei").param("idcard", "110")).andExpect(jsonPath("$.data.data.photo_size").value("3"))
                .andReturn().getResponse().getContentAsString();
        int person = JsonPath.read(added, "$.data.data.id");
        call("fr/personnels").andExpect(jsonPath("$.data.data.list[?(@.id == " + person + ")].name").value("Li Lei"));
        MockMultipartFile noFace = new MockMultipartFile("photo", "face.png", "image/png", new byte[0]);
        // An empty photo is refused with code 10001, and the next check shows that the name stays
        // unchanged.
        mvc.perform(multipart("/api/updatepersion").file(noFace).param("group_id", "" + group).param("name", "Li Lei 2")
                .param("idcard", "110").param("id", "" + person)).andExpect(jsonPath("$.code").value(10001));
        call("fr/personnels?group_id=" + group).andExpect(jsonPath("$.data.data.list[0].name").value("Li Lei"));
        mvc.perform(multipart("/api/updatepersion").file(photo).param("group_id", "" + group).param("name", "Li Lei 2")
                .param("idcard", "110").param("id", "" + person));
        call("fr/personnels?group_id=" + group).andExpect(jsonPath("$.data.data.total").value(1))
                .andExpect(jsonPath("$.data.data.list[0].name").value("Li Lei 2"));
        // The person's id is read again after the update rather than reusing person, so the delete
        // targets the id the server now lists.
        int updated = JsonPath.read(mvc.perform(get("/api/fr/personnels?group_id=" + group)).andReturn().getResponse()
                .getContentAsString(), "$.data.data.list[0].id");

        call("deleteperson?id=" + updated).andExpect(jsonPath("$.data.code").value(0));
        call("fr/personnels?group_id=" + group).andExpect(jsonPath("$.data.data.total").value(0));
        call("deletegroups?id=" + group).andExpect(jsonPath("$.data.code").value(0));
        // Deleting the group a second time answers code 1, since it is already gone.
        call("deletegroups?id=" + group).andExpect(jsonPath("$.data.code").value(1));
    }

    @Test
    void logsInThroughTheLoginService() throws Exception {
        call("logensure?accountName=admin&password=123456").andExpect(jsonPath("$.data.userName").value("admin"));
        call("logensure?accountName=admin&password=x").andExpect(jsonPath("$.data.code").value(1));
    }
}
