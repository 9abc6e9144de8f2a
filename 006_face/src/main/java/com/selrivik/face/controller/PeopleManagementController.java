/*
 * Relays the management of people and groups to the face-recognition server at the configured host
 * and returns each reply wrapped in Result. Adding or replacing a person uploads the photo with
 * its form fields to port 8089 first, and deletes the old record only after the server reports
 * code 0, so a rejected photo leaves the old record in place. Group creation and editing also go
 * to port 8089. Person listing, group listing and the standalone person and group deletions go to
 * port 10081. Query values go through encodeParam or optionalParam, and path values through
 * encodePathSegment.
 */
package com.selrivik.face.controller;

import com.alibaba.fastjson.JSONObject;
import com.selrivik.face.repo.GroupsRepository;
import com.selrivik.face.util.HttpClient;
import com.selrivik.face.util.Result;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/api")
@CrossOrigin
public class PeopleManagementController {

    /**
     * Host of the face-recognition server (setting face.server).
     */
    @Value("${face.server}")
    private String faceServer;

    @Autowired
    private GroupsRepository groupsRepository;

    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * "&name=value", or nothing for a parameter the caller left out, so that the server does not get it.
     */
    private static String optionalParam(String name, Object value) throws UnsupportedEncodingException {
        return value == null ? "" : "&" + name + "=" + encodeParam(value);
    }

    /**
     * URLEncoder turns a space into +, which a path would keep as a literal plus, so + is changed
     * to %20. Dots are encoded too, so "a b" becomes "a%20b" and ".." becomes "%2E%2E" rather than
     * a dot segment.
     */
    private static String encodePathSegment(Object value) throws UnsupportedEncodingException {
        return encodeParam(value).replace("+", "%20").replace(".", "%2E");
    }

    //更新人脸底库------------结果为删除后只有新上传的照片(单张图片)
    @RequestMapping("/updatepersion")
    public Result updatePerson(HttpServletRequest request,
                                  @RequestParam(name = "group_id") String group_id,
                                  @RequestParam(name = "name") String name,
                                  @RequestParam(name = "photo") MultipartFile photo,
                                  @RequestParam(name = "idcard") String idcard,
                                  @RequestParam(name = "id") Integer id) throws Exception {

        //上传信息，更新人脸底库
        System.out.println(name);
        // This upload endpoint is also used by addPerson.
        String URL = "http://" + faceServer + ":8089/api/fr/personnels";
        System.out.println(URL);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        // The header map stays empty. The three form fields go along with the photo.
        Map<String, String> parammap = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        parammap.put("idcard", idcard);
        parammap.put("group_id",group_id);
        parammap.put("name", name);
        // The photo and the fields are sent in a single call, and the raw reply body is returned
        // for the check below.
        String uploadContent = HttpClient.httpClientUploadFilePost(URL, photo, header, parammap);
        JSONObject uploadResult = JSONObject.parseObject(uploadContent);
        // 新照片未被接受时，原人脸底库保留
        if (uploadResult == null || uploadResult.getIntValue("code") != 0) {
            // getIntValue gives 0 for a missing code, so a reply without a code counts as
            // accepted. An unparsable or empty reply returns 10001 before any delete.
            return new Result(10001, "添加失败", uploadResult);
        }
        //   删除原人脸底库
        String deleteURL = "http://" + faceServer + ":8089/api/fr/personnels/" + id;
        HttpClient deleteClient = new HttpClient(deleteURL);
        deleteClient.setHttps(false);
        //调用删除方法删除人脸底库
        String content = HttpClient.doDelete(deleteURL);
        //json字符串--简单对象型
        JSONObject jsonObject = JSONObject.parseObject(content);
        // The delete reply is only logged, and the response below carries the upload reply.
        System.out.println("删除成功了" + jsonObject);
        System.out.println("添加底库");
        // Success is code 10000 here, unlike 1000 in the local stranger endpoints.
        return new Result(10000,"添加成功", uploadResult);
    }

    //上传人脸底库------------加入底库（单张图片）
    @RequestMapping("/addpersion")
    public Result addPerson(HttpServletRequest request,
                             @RequestParam(name = "group_id") String group_id,
                             @RequestParam(name = "name") String name,
                             @RequestParam(name = "photo") MultipartFile photo,
                             @RequestParam(name = "idcard") String idcard,
                             @RequestParam(name = "id", required = false)Integer id) throws Exception {
        //添加底库
        String URL = "http://" + faceServer + ":8089/api/fr/personnels";
        System.out.println(URL);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        Map<String, String> parammap = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        parammap.put("idcard", idcard);
        parammap.put("group_id",group_id);
        parammap.put("name", name);
        // This uses the same upload and acceptance check as updatePerson.
        String uploadContent = HttpClient.httpClientUploadFilePost(URL, photo, header, parammap);
        JSONObject uploadResult = JSONObject.parseObject(uploadContent);
        // 新照片未被接受时，原人脸底库保留
        if (uploadResult == null || uploadResult.getIntValue("code") != 0) {
            return new Result(10001, "添加失败", uploadResult);
        }
        //判断传递下来的是否为编辑底库
        System.out.println(id);
        // With no id this is a plain add. With an id, the old record is deleted after the upload
        // succeeds, just as in updatePerson.
        if (id != null){
            //   删除原人脸底库
            String deleteURL = "http://" + faceServer + ":8089/api/fr/personnels/" + id;
            HttpClient deleteClient = new HttpClient(deleteURL);
            deleteClient.setHttps(false);
            //调用删除方法删除人脸底库
            String content = HttpClient.doDelete(deleteURL);
            //json字符串--简单对象型
            JSONObject jsonObject = JSONObject.parseObject(content);
            System.out.println("删除成功了" + jsonObject);
            //上传信息，更新人脸底库
            System.out.println(name);
        }
        System.out.println("添加底库");
        // The delete reply, when there is one, is only logged.
        return new Result(10000,"添加成功", uploadResult);
    }

    //组的管理-----------增加新组
    @RequestMapping("/fr/groups")
    public Result addGroup(HttpServletRequest request,
                             @RequestParam(name = "name") String name) throws Exception {

        //添加底库
        System.out.println(name);
        String URL = "http://" + faceServer + ":8089/api/fr/groups";
        System.out.println(URL);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        // name is sent as a request parameter of the POST.
        httpClient.addParameter("name", name);
        httpClient.post();
        String content = httpClient.getContent();
        JSONObject jsonObject = JSONObject.parseObject(content);
        System.out.println("添加底库");
        return new Result(10000,"添加成功", jsonObject);
    }


    //编辑更新底库信息
    @RequestMapping("/updataGroups")
    public Result updataGroups(HttpServletRequest request,
                            @RequestParam(name = "id")String id,
                            @RequestParam(name = "name", required = false) String name,
                               @RequestParam(name = "mark", required = false) String mark) throws Exception {

        System.out.println(name);
        // id goes into the path through encodePathSegment, so a value with spaces or dots cannot
        // change the path's shape.
        String URL = "http://" + faceServer + ":8089/api/groups/"+encodePathSegment(id);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        Map<String, String> map = new HashMap<>();
        map.put("name",name);
        map.put("mark",mark);
        map.put("id",id);
        // The map, including the id and any name or mark the caller left out, is sent in a PUT to
        // the group's path.
        String content = HttpClient.httpClientUploadFilePut(URL, map);
        JSONObject jsonObject = JSONObject.parseObject(content);
        System.out.println("编辑底库信息");
        return new Result(10000,"编辑成功", jsonObject);
    }

    //删除指定底库人员
    @RequestMapping("/deleteperson")
    public Result deletePerson(HttpServletRequest request,
                                    @RequestParam(name = "id") int id) throws Exception {

        // id is an int, so it can go into the path without encoding.
        String URL = "http://" + faceServer + ":10081/api/fr/personnels/" + id;
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        String content = HttpClient.doDelete(URL);
        //json字符串--简单对象型
        JSONObject jsonObject = JSONObject.parseObject(content);
        System.out.println("/flow/statistic**请求成功");
        System.out.println("删除人员");
        return new Result(10000,"删除人员成功", jsonObject);

    }

    //列出底库内所有组人员
    @RequestMapping("/fr/personnels")
    public Result listPersonnels(HttpServletRequest request,//查询全部底库内人员
                                   @RequestParam(name = "group_id",required = false) String group_id,
                                    @RequestParam(name = "start_page",required = false) String start_page,
                                    @RequestParam(name = "page_count",required = false) String page_count) throws Exception {

        System.out.println(group_id);
        // Each of the three filters is added only when given.
        String URL = "http://" + faceServer + ":10081/api/fr/personnels?"+optionalParam("start_page", start_page)+optionalParam("page_count", page_count)+optionalParam("group_id", group_id);

        System.out.println(URL);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        httpClient.get();
        String content = httpClient.getContent();
        //json字符串--简单对象型
        JSONObject jsonObject  = JSONObject.parseObject(content);
        System.out.println("列出底库所有人");
        return new Result(10000,"列出底库成功", jsonObject);

    }

    //对底库组的管理 查询底库
    @RequestMapping("/groups")
    public Result listGroups(HttpServletRequest request,
                                      @RequestParam(name = "start_page") int start_page,
                                      @RequestParam(name = "page_count") int page_count) throws Exception{

        System.out.println(start_page);
        System.out.println(page_count);
        // Both values are required ints, so they are appended without encoding.
        String URL = "http://" + faceServer + ":10081/api/fr/groups?start_page=" + start_page + "&page_count=" + page_count;

        System.out.println(URL);
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        httpClient.get();
        String content = httpClient.getContent();
        //json字符串--简单对象型
        JSONObject jsonObject  = JSONObject.parseObject(content);
        System.out.println("查询底库");
        return new Result(10000,"查询底库成功", jsonObject);

    }

    //删除底库
    @RequestMapping("/deletegroups")
    public Result deleteGroup(HttpServletRequest request,
                             @RequestParam(name = "id") int id ) throws Exception{

        String URL = "http://" + faceServer + ":10081/api/groups/" + id;
        HttpClient httpClient = new HttpClient(URL);
        httpClient.setHttps(false);
        // The delete reply is returned inside Result with code 10000 whatever the server reports.
        String content = HttpClient.doDelete(URL);
        //json字符串--简单对象型
        JSONObject jsonObject = JSONObject.parseObject(content);
        System.out.println("删除底库");
        return new Result(10000,"删除选中底库成功", jsonObject);

    }

}
