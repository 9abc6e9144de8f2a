/*
 * Handles stranger confirmation and hourly stranger statistics under /api. /logensure forwards a
 * login to the face server named by face.server and relays its JSON reply. /ensure and /ensureAll
 * check the caller against the configured ensure account, then update StrangerModels rows and
 * write one EnsureStrangerRecord per updated row. /stranger turns per-hour query rows for one
 * camera into a 24-slot series. The injected settings are only read and the handlers keep no
 * per-request state, so no call order is required.
 */
package com.selrivik.face.controller;

import com.alibaba.fastjson.JSONObject;
import com.selrivik.face.entity.EnsureStrangerRecord;
import com.selrivik.face.entity.StrangerModels;
import com.selrivik.face.repo.EnsureStrangerRecordRepository;
import com.selrivik.face.repo.StrangerModelsRepository;
import com.selrivik.face.util.HttpClient;
import com.selrivik.face.util.Result;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@CrossOrigin
public class StrangerController {
    /**
     * Host of the face-recognition server (setting face.server).
     */
    @Value("${face.server}")
    private String faceServer;

    /**
     * The account that confirms strangers (settings face.ensure.account and face.ensure.password).
     */
    @Value("${face.ensure.account}")
    private String ensureAccount;

    /**
     * ensure and ensureAll compare this with equals together with ensureAccount, so both values
     * must match exactly, including case.
     */
    @Value("${face.ensure.password}")
    private String ensurePassword;

    @Autowired
    private EnsureStrangerRecordRepository ensureStrangerRecordRepository;
    @Autowired
    private StrangerModelsRepository strangerModelsRepository;


    /**
     * This only relays: the result depends solely on the remote reply, and nothing is saved
     * locally.
     */
    @RequestMapping("/logensure")
    public Result logEnsure(HttpServletRequest request, @RequestParam(name = "accountName") String accountName, @RequestParam(name = "password") String password)
            throws Exception {


        //addParameter就是添加的参数，最后调用post
        String URL = "http://" + faceServer + ":8012/environment/my/login";
        // The URL uses plain http on port 8012, matching setHttps(false) below. accountName and
        // password are added as request parameters before post is called.
        HttpClient httpClient = new HttpClient(URL);
        httpClient.addParameter("accountName", accountName);
        httpClient.addParameter("password", password);
        httpClient.setHttps(false);
        httpClient.post();
        String content = httpClient.getContent();
        //解析返回的Json
        JSONObject jsonObject = JSONObject.parseObject(content);
        // A null parse result, such as one from an empty reply body, is reported as 10001 instead
        // of a success that wraps null.
        if (jsonObject == null) {
            return new Result(10001, "登录服务无应答");
        }
        System.out.println(jsonObject);
        System.out.println(jsonObject.get("code"));
        System.out.println(jsonObject.get("userName"));
        System.out.println("通行记录");
        return new Result(10000, "确认成功", jsonObject);

    }

    @RequestMapping("/ensure")
    public Result ensure(HttpServletRequest request, @RequestParam(name = "id") String id, @RequestParam(name = "accountName") String accountName, @RequestParam(name = "password") String password, @RequestParam(
            name = "remark", required = false) String remark, @RequestParam(name = "remark1", required = false) String remark1) throws Exception {
        // Credentials are compared with the configured account rather than looked up. A mismatch
        // on either value gives 10002 without touching the database.
        if (ensureAccount.equals(accountName) && ensurePassword.equals(password)) {
            String userName = "admin";
            System.out.println("管理员名称=" + userName);
            System.out.println("查询" + id);
            // An id with no matching row stops here with 10001, so no audit record is written for
            // it.
            StrangerModels strangerModels = strangerModelsRepository.findByIdtest(id);
            if (strangerModels == null) {
                return new Result(10001, "记录不存在");
            }
            // The fixed name "admin" goes into lastJulongEventId and updateTime gets the current
            // epoch milliseconds. The audit record below stores the supplied accountName instead.
            strangerModels.setImageId("1");
            System.out.println("存入管理员名称=" + userName);
            strangerModels.setLastJulongEventId(userName);
            strangerModels.setUpdateTime(System.currentTimeMillis());
            System.out.println(strangerModels.getId());
            strangerModelsRepository.save(strangerModels);

            // pictureId links the record to the stranger's id. Confirming the same id twice
            // appends two records, because nothing checks for an existing one.
            EnsureStrangerRecord ensureStrangerRecord = new EnsureStrangerRecord();
            ensureStrangerRecord.setEnsureTime(new Date());
            ensureStrangerRecord.setEnsureUsername(accountName);
            ensureStrangerRecord.setPictureId(strangerModels.getId());
            ensureStrangerRecord.setRemark(remark);
            ensureStrangerRecord.setRemark1(remark1);
            ensureStrangerRecordRepository.save(ensureStrangerRecord);
            System.out.println("保存成功");
            return new Result(10000, "确认成功", strangerModels);
        } else {
            return new Result(10002, "账号不存在或密码错误");
        }

    }

    @RequestMapping("/ensureAll")
    public Result ensureAll(HttpServletRequest request, @RequestParam(name = "accountName") String accountName, @RequestParam(name = "password") String password, @RequestParam(name = "remark", required = false)
    String remark, @RequestParam(name = "remark1", required = false) String remark1) throws Exception {
        // This is the same credential rule as ensure, checked once before any row changes.
        if (!(ensureAccount.equals(accountName) && ensurePassword.equals(password))) {
            return new Result(10002, "账号不存在或密码错误");
        }
        String userName = "admin";
        System.out.println("管理员名称=" + userName);
        // Each row returned by findByImageIdis gets exactly the updates that ensure applies, plus
        // its own EnsureStrangerRecord sharing this call's remark and remark1. An empty result
        // changes nothing and still returns 10000.
        List<StrangerModels> unconfirmed = strangerModelsRepository.findByImageIdis();
        for (StrangerModels strangerModels : unconfirmed) {
            System.out.println(strangerModels.getId());
            strangerModels.setImageId("1");
            System.out.println("存入管理员名称=" + userName);
            strangerModels.setLastJulongEventId(userName);
            strangerModels.setUpdateTime(System.currentTimeMillis());
            System.out.println(strangerModels.getId());
            strangerModelsRepository.save(strangerModels);
            EnsureStrangerRecord ensureStrangerRecord = new EnsureStrangerRecord();
            ensureStrangerRecord.setEnsureTime(new Date());
            ensureStrangerRecord.setEnsureUsername(accountName);
            ensureStrangerRecord.setPictureId(strangerModels.getId());
            ensureStrangerRecord.setRemark(remark);
            ensureStrangerRecord.setRemark1(remark1);
            ensureStrangerRecordRepository.save(ensureStrangerRecord);
            System.out.println("保存成功");
        }
        return new Result(10000, "批量确认成功");
    }

    /**
     * cameraid must parse as an int, or Spring rejects the request before this method runs.
     */
    @RequestMapping("/stranger")
    public Result stranger(HttpServletRequest request, @RequestParam(name = "cameraid") int id)
            throws Exception {
        // 查询的数据
        List<List<Object>> hourlyCounts = strangerModelsRepository.findStrangerpass(id);
        Map<String, Object> map = new HashMap<>();
        List<Map> result_Map = new ArrayList<>();
        List<String> time = new ArrayList<>();
        List<Integer> total_number = new ArrayList<>(24);
        // 以散列表结构表示
        Map<Integer, Integer> countByHour = new HashMap<>();
        // Pre-filling 0 for hours 0 to 23 lets hours with no query row still appear in the series.
        for (int i = 0; i < 24; i++) {
            countByHour.put(i, 0);
        }
        // 赋值
        for (int i = 0; i < 24; i++) {
            String format = String.format("%02d", i);
            String time01 = format + ":00";
            // Each query row is read with the count at index 1 and the hour at index 2 as a String
            // of digits. For example, a row (x, 5, "09") sets slot 9 to 5. A later row for the
            // same hour overwrites an earlier one, and hours outside 0 to 23 never match.
            for (List<Object> hourlyCount : hourlyCounts) {
                String hour = (String) hourlyCount.get(2);
                int hourValue = Integer.parseInt(hour);
                if (i == hourValue) {
                    String count = String.valueOf(hourlyCount.get(1));
                    int num = Integer.parseInt(count);
                    countByHour.put(i, num);
                }
            }
            // time ends as "00:00" through "23:00", aligned index by index with data.
            time.add(time01);
        }

        map.put("time", time);
        for (int i = 0; i < 24; i++) {
            Integer integer = countByHour.get(i);
            total_number.add(integer);
        }
        map.put("data", total_number);

        // The client receives a one-element list holding the single map with time and data.
        result_Map.add(map);

        return new Result(10000, "成功", result_Map);

    }

}
