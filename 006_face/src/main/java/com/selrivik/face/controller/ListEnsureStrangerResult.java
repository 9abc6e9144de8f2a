/*
 * Serves paged lists of stranger records that have been confirmed, read straight from the local
 * StrangerModelsRepository and wrapped in Result with code 1000. One endpoint picks between two
 * fixed repository queries. The other builds a JPA criteria filter on imageId and createTime from
 * the caller's start and end values.
 */
package com.selrivik.face.controller;

import com.selrivik.face.entity.StrangerModels;
import com.selrivik.face.repo.StrangerModelsRepository;
import com.selrivik.face.util.Result;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@CrossOrigin
public class ListEnsureStrangerResult {

    /**
     * This is the only data source here; neither endpoint calls the face server.
     */
    @Autowired
    private StrangerModelsRepository strangerModelsRepository;

    //查找已经确认陌生人的通行记录
    @RequestMapping("alreadyEnsure")
    public Result listalreadyEnsure(HttpServletRequest request,
    @RequestParam(name = "kind",defaultValue = "1") int kind,
    @RequestParam(name = "pageNum",defaultValue = "1") int pageNum,
    @RequestParam(name = "pageSize",defaultValue = "10") int pageSize) throws IOException{
        // The 1-based pageNum becomes a 0-based page, so pageNum 2 with pageSize 10 returns rows
        // 11 to 20 by descending id.
        Pageable pageable= PageRequest.of(pageNum-1,pageSize, Sort.Direction.DESC,"id");
        // kind 1, the default, uses findByImageIdAndTime. Any other value uses findByImageIdis1,
        // and the message describes it as all records.
        if (kind == 1){
            Page<StrangerModels> page = strangerModelsRepository.findByImageIdAndTime(pageable);
            System.out.println("已经确认陌生人的当天通行记录");
            return  new Result(1000,"已经确认陌生人的当天通行记录", page);
        } else {
            Page<StrangerModels> page = strangerModelsRepository.findByImageIdis1(pageable);
            System.out.println("已经确认陌生人的所有通行记录");
            return new Result(1000,"已经确认陌生人的所有通行记录成功",page);
        }

    }

    //查找已经确认陌生人的通行记录按时间的传参
    @RequestMapping("alreadyEnsureListBytime")
    public Result listalreadyEnsureByTime(HttpServletRequest request,
                                          @RequestParam(name = "kind",defaultValue = "1") int kind,
                                          @RequestParam(name = "pageNum",defaultValue = "1") int pageNum,
                                          @RequestParam(name = "pageSize",defaultValue = "10") int pageSize,
                                          @RequestParam(name = "start") Long start,
                                          @RequestParam(name = "end") Long end) throws IOException{
        // Paging here works the same way as in listalreadyEnsure.
        Pageable pageable= PageRequest.of(pageNum-1,pageSize, Sort.Direction.DESC,"id");

        System.out.println("已经确认陌生人的所有通行记录");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);
        cal.getTime();
        cal.setTimeInMillis(end);
        cal.getTime();
        // The criteria require imageId equal to "1" and createTime between start and end, both
        // ends included. For example, start 1000 and end 2000 match createTime 1000 and 2000. If
        // start is greater than end, nothing matches and an empty page is returned.
        Page<StrangerModels> page = strangerModelsRepository.findAll((root, query, criteriaBuilder) ->
                criteriaBuilder.and(
                        criteriaBuilder.equal(root.get("imageId"), "1"),
                        criteriaBuilder.between(root.get("createTime"), start, end)
                ),pageable);
        return new Result(1000,"已经确认陌生人的所有通行记录成功",page);

    }



}
