/*
 * Exposes two camera endpoints under /api that read and write through two repositories.
 * /ste_cameras loads one SelectCamera row via selectid1, overwrites its camera list and remark
 * from request parameters, and saves it back. /cameras reads every Cameras row and flattens each
 * into a plain map for the client. The two handlers share no state beyond the injected
 * repositories, so they can be called in any order.
 */
package com.selrivik.face.controller;

import com.alibaba.fastjson.JSONArray;
import com.selrivik.face.entity.Cameras;
import com.selrivik.face.entity.SelectCamera;
import com.selrivik.face.repo.CamerasRepository;
import com.selrivik.face.repo.SelectCameraRepository;
import com.selrivik.face.util.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@CrossOrigin
public class SelectCameraController {
    private static final Logger log = LoggerFactory.getLogger(SelectCameraController.class);
    @Autowired
    CamerasRepository camerasRepository;
    @Autowired
    private SelectCameraRepository selectCameraRepository;


    /**
     * This updates the existing row rather than inserting a new one, so the endpoint edits
     * whatever selectid1 returns. Repeated camera parameters bind to the array in request order.
     */
    @RequestMapping("/ste_cameras")
    public Result selectCameras(HttpServletRequest request, @RequestParam(name = "camera") String[] cameras, @RequestParam(name = "remark") String remark)
            throws Exception {
        SelectCamera selectCamera = selectCameraRepository.selectid1();
        // For cameras {"3","7"} the stored text is ["3","7"], which keeps the order and any
        // duplicates.
        String cameraJson = new JSONArray(Arrays.asList(cameras)).toJSONString();//Array类型转String,最好要json类型数据
        List<String> list = Arrays.asList(cameras);
        log.info("存储的相机数组为" + list);
        selectCamera.setCamera(cameraJson);
        selectCamera.setRemark(remark);
        selectCameraRepository.save(selectCamera);
        return new Result(10000, "确认成功", selectCamera);
    }

    @RequestMapping("/cameras")
    public Result cameras(HttpServletRequest request) throws Exception {
        // Every row is returned with no filtering. An empty table yields an empty list with the
        // same result code.
        List<Cameras> list = camerasRepository.findAll();
        //创建返回的列表
        List<Map> countlist = new ArrayList<>();
        //遍历list
        for (Cameras cameras : list) {
            String location = cameras.getLocation();
            String camera_address = cameras.getCameraAddress();
            int deviceid = cameras.getId();
            Map map = new HashMap<>();
            //放入取得的数据
            map.put("location", location);
            map.put("camera_address", camera_address);
            map.put("deviceid", deviceid);
            countlist.add(map);

        }
        return new Result(10000, "查询成功", countlist);

    }

}
