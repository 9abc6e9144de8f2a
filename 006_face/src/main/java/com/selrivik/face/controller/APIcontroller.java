/*
 * Exposes /api endpoints that either relay queries to the face-recognition server at the
 * configured host on port 8089 or read stranger records from the local repositories. The relay
 * endpoints build a query string with encodeParam and optionalParam, send the request with
 * setHttps(false), and return the server's parsed JSON. The local ones page results newest id
 * first and wrap them in Result. passRecords joins both sources: it reads the stored list of
 * selected camera ids, looks up each camera's address, and counts records newer than one day, week
 * or month ago, taken from the server for kind 1 and from the local stranger table otherwise.
 */
package com.selrivik.face.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrivik.face.constant.ConstantParam;
import com.selrivik.face.entity.SelectCamera;
import com.selrivik.face.entity.StrangerModels;
import com.selrivik.face.repo.CamerasRepository;
import com.selrivik.face.repo.SelectCameraRepository;
import com.selrivik.face.repo.StrangerModelsRepository;
import com.selrivik.face.util.DateUtils;
import com.selrivik.face.util.HttpClient;
import com.selrivik.face.util.Result;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/api")
public class APIcontroller {

    /**
     * Host of the face-recognition server (setting face.server).
     */
    @Value("${face.server}")
    private String faceServer;

    /**
     * Gives the address for a camera id; passRecords uses that address as the key of each
     * per-camera count.
     */
    @Autowired
    private CamerasRepository camerasRepository;

    /**
     * Holds the stored camera selection that passRecords reads through selectid1.
     */
    @Autowired
    private SelectCameraRepository selectCameraRepository;

    /**
     * Stranger records, read paged by unEnsure and per camera by passRecords.
     */
    @Autowired
    private StrangerModelsRepository strangerModelsRepository;

    /**
     * Encodes the string form of any value as UTF-8 form data, so a space becomes + and & becomes
     * %26. A null value becomes the text null, so a value that may be missing has to go through
     * optionalParam.
     */
    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * "&name=value", or nothing for a parameter the caller left out, so that the server does not get it.
     */
    private static String optionalParam(String name, Object value) throws UnsupportedEncodingException {
        // For example, optionalParam("page_count", "20") gives "&page_count=20", and
        // optionalParam("page_count", null) gives "".
        return value == null ? "" : "&" + name + "=" + encodeParam(value);
    }

    //单个人Flow记录
    @RequestMapping("/flow/record")
    public Object flowRecord(HttpServletRequest request,
                             @RequestParam(name = "_t") String _t,
                             @RequestParam(name = "people_id",required = false) String peopleid,
                             @RequestParam(name = "task_id") int task_id,
                             @RequestParam(name = "date") String date) throws IOException {

        // task_id is an int and goes in as is; _t and date are encoded, and people_id is added
        // only when the caller sent it.
        String URL = "http://" + faceServer + ":8089/api/flow/record?_t=" + encodeParam(_t) + "&task_id=" + task_id + "&date=" + encodeParam(date) + optionalParam("people_id", peopleid);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        // The request is sent here, before the body is read with getContent().
        httpClient.get();
        String content = httpClient.getContent();
        //json字符串--简单对象型
        JSONObject jsonObject  = JSONObject.parseObject(content);
        System.out.println("单个人陌生人通行记录");
        // The server's reply goes back as parsed JSON and is not wrapped in Result, unlike the
        // local queries.
        return jsonObject;
    }

    //查询未确认的陌生人列表
    @RequestMapping("/unEnsure")
    public Result unEnsure(HttpServletRequest request,
                           @RequestParam(name = "pageNum",defaultValue = "1") int pageNum,
                           @RequestParam(name = "pageSize",defaultValue = "8") int pageSize) throws IOException {
        // Callers count pages from 1 but PageRequest counts from 0, so pageNum 1 becomes page 0. A
        // pageNum of 0 gives -1, which PageRequest rejects. Rows come highest id first.
        Pageable pageable= PageRequest.of(pageNum-1,pageSize, Sort.Direction.DESC,"id");
        Page<StrangerModels> page = strangerModelsRepository.findByImageIdis0(pageable);
        System.out.println("陌生人通行记录");
        // Code 1000 marks success for these local queries.
        return  new Result(1000,"查询成功", page);

    }


    //获取Flow记录列表
    @RequestMapping("/flow/record/list")
    public Object flowRecordList(HttpServletRequest request,
                                 @RequestParam(name = "_t") String _t,
                                 @RequestParam(name = "start_page",required = false) String start_page,
                                 @RequestParam(name = "page_count",required = false) String page_count,
                                 @RequestParam(name = "task_id") int task_id,
                                 @RequestParam(name = "date") String date) throws IOException{

        // start_page and page_count are appended only when given. The other three parameters are
        // required and always sent.
        String URL = "http://" + faceServer + ":8089/api/flow/record/list?_t=" + encodeParam(_t) + "&task_id=" + task_id + "&date=" + encodeParam(date) + optionalParam("start_page", start_page) + optionalParam("page_count", page_count);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        httpClient.get();
        String content = httpClient.getContent();
        //json字符串--简单对象型
        JSONObject jsonObject  = JSONObject.parseObject(content);
        System.out.println("通行记录");
        return jsonObject;

    }

    //Flow统计
    @RequestMapping("/flow/statistic")
    public Object flowStatistic(HttpServletRequest request,
                                @RequestParam(name = "_t") String _t,
                                @RequestParam(name = "task_id") int task_id,
                                @RequestParam(name = "date") String date) throws IOException{

        // All three parameters are required, so this query has no optional part.
        String URL = "http://" + faceServer + ":8089/api/flow/statistic?_t=" + encodeParam(_t) + "&task_id=" + task_id + "&date=" + encodeParam(date);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        httpClient.get();
        String content = httpClient.getContent();
        //json字符串--简单对象型
        JSONObject jsonObject  = JSONObject.parseObject(content);
        System.out.println("/flow/statistic**请求成功");
        return jsonObject;

    }

    //获取警报记录
    @RequestMapping("/alarm_records")
    public Object alarmRecords(HttpServletRequest request,
                               @RequestParam(name = "_t",required = false) String _t,
                               @RequestParam(name = "start_page",required = false) String start_page,
                               @RequestParam(name = "page_count",required = false) String page_count,
                               @RequestParam(name = "begin_time",required = false) String begin_time,
                               @RequestParam(name = "end_time",required = false) String end_time,
                               @RequestParam(name = "group_id",required = false) String group_id,
                               @RequestParam(name = "camera_id",required = false) String camera_id,
                               @RequestParam(name = "keyword",required = false) String keyword) throws IOException{

        //获取 警报记录
        String URL = "http://" + faceServer + ":8089/api/alarm_records?group_id="+ ConstantParam.GROUP_ID+optionalParam("_t", _t)+optionalParam("start_page", start_page)+optionalParam("page_count", page_count)+optionalParam("begin_time", begin_time)+optionalParam("end_time", end_time)+optionalParam("camera_id", camera_id)+optionalParam("keyword", keyword);
        // group_id is fixed to ConstantParam.GROUP_ID and leads the query after ?, so each
        // optional filter that follows can safely begin with &.
        System.out.println(URL);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        httpClient.get();
        String content = httpClient.getContent();
        //json字符串--简单对象型
        JSONObject jsonObject  = JSONObject.parseObject(content);
        System.out.println("获取警报记录");
        return jsonObject;

    }


    // 获取通行记录  按摄像头返回一天-一周-一个月-通行人数列表
    @RequestMapping("/pass_records")
    public List<Map> passRecords(HttpServletRequest request,
                                       @RequestParam(name = "modo") int modo,
                                       @RequestParam(name = "_t") String _t,
                                       @RequestParam(name = "kind") int kind) throws Exception{//kind=1 根据camera_id 返回通行人数

        // The stored camera field is JSON array text whose items must be strings, such as
        // ["3","5"]. The (String) cast below throws ClassCastException on a bare number such as
        // [3,5].
        SelectCamera selectCamera = selectCameraRepository.selectid1();
        JSONArray jsonArray = JSONObject.parseArray(selectCamera.getCamera());
        System.out.println("得到的数组为" + jsonArray);
        List<Map> counts = new ArrayList<>();
        Iterator<Object> it = jsonArray.iterator();
        // kind 1 counts the server's pass records. Any other kind counts rows from the local
        // stranger table.
        if (kind == 1){
            while (it.hasNext()){
                int job = Integer.parseInt((String) it.next());
                System.out.println("数值"+job);
                // A camera id with no matching row makes findByIdtest return nothing usable, and
                // getCameraAddress then fails with a NullPointerException.
                String cameraAddress = camerasRepository.findByIdtest(job).getCameraAddress();
                System.out.println("查询地址结束");
                // Only page 1 of at most 50000 records is fetched per camera, so records beyond
                // that are not counted.
                int pagecount = 50000;
                int startpage = 1;

                String URL = "http://" + faceServer + ":8089/api/pass_records?_t=" + encodeParam(_t) + "&start_page=" + startpage + "&page_count=" + pagecount + "&camera_id=" + job;
                System.out.println(URL);
                HttpClient httpClient = new HttpClient(URL);
                httpClient.setHttps(false);
                httpClient.get();
                String content = httpClient.getContent();
                //json字符串--简单对象型
                JSONObject jsonObject  = JSONObject.parseObject(content);
                // The reply must carry data.list; if data is missing, the next line fails with a
                // NullPointerException.
                JSONObject dataJo = jsonObject.getJSONObject("data");
        //dataJo就是data对应的JavaScript对象
        JSONArray listJa = dataJo.getJSONArray("list"); 
            System.out.println("返回数量: "+listJa.size());
            List<Integer> count_total_passrecord = new ArrayList<>();
        for(Object object:listJa){
//           取到数据判断date时间
            Map<String,Object> maps = new HashMap<>();
            maps.putAll((Map)object);
            // time is read as a Long, in milliseconds since the epoch, as the Date constructor
            // below expects.
            Long getDataTime = (Long) maps.get("time");
            Date date = new Date();//获取当前时间
            Date passda = new Date();
            // modo 1, 2 and 3 set the cutoff one day, one week or one month back. Any other modo
            // keeps passda at the current time, so only records stamped in the future are counted.
            if (modo == 1){
                passda = DateUtils.getPassedDay();
                System.out.println("过去一天"+passda);
            }else if (modo == 2){
                passda = DateUtils.getPassedWeek();
                System.out.println("过去一周"+passda);
            }else if (modo == 3){
                passda = DateUtils.getPassedMonth();
                System.out.println("过去一月"+passda);
            }
            //获取数据中的时间戳
            Date datee = new Date(getDataTime);
            //比较时间戳中的时间和各个时间
            if (datee.getTime()>passda.getTime()){
                // The list only serves as a counter, and its size is the count.
                count_total_passrecord.add(1);
            }

            System.out.println(date);
        }
            // Each camera adds one single-entry map, in the order of the stored array, giving for
            // example [{"Gate A": 12}, {"Hall": 0}]. Two cameras with the same address stay as
            // separate maps and are not merged.
            Map map = new HashMap<>();
        map.put(cameraAddress,count_total_passrecord.size());
        counts.add(map);
            }
        return counts;
        }else {
            while (it.hasNext()){
                int job = Integer.parseInt((String) it.next());
                System.out.println("数值"+job);
                String cameraAddress = camerasRepository.findByIdtest(job).getCameraAddress();
                System.out.println("查询地址结束");
                List<Integer> count_stranger_passrecord = new ArrayList<>();
                // Each row's first column holds the record's time as a millisecond value whose
                // text Long.valueOf can parse.
                List<List<Object>> findbycameras = strangerModelsRepository.findbycameras(job);
                for (List<Object> list : findbycameras) {
                    System.out.println(list.get(0));
                    Long time = Long.valueOf(list.get(0).toString());
                    Date passda = new Date();
                    if (modo == 1){
                        passda = DateUtils.getPassedDay();
                        System.out.println("过去一天"+passda);
                    }else if (modo == 2){
                        passda = DateUtils.getPassedWeek();
                        System.out.println("过去一周"+passda);
                    }else if (modo == 3){
                        passda = DateUtils.getPassedMonth();
                        System.out.println("过去一月"+passda);
                    }
                    //获取数据中的时间戳
                    Date datee = new Date(time);
                    //比较时间戳中的时间和各个时间
                    if (datee.getTime()>passda.getTime()){
                        count_stranger_passrecord.add(1);
                    }
                }
                Map map = new HashMap<>();
                map.put(cameraAddress,count_stranger_passrecord.size());
                counts.add(map);
            }
            // A camera with no rows still appears, with a count of 0.
            return counts;
        }
    }




}
