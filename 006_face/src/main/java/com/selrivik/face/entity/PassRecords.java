/*
 * Maps one row of the pass_records table to a JPA entity, and Lombok's @Data generates its
 * accessors, equals, hashCode and toString. The database fills id through an identity column on
 * insert, so a new instance has a null id until it is persisted. The nullable = false settings
 * take effect only in the database: the entity itself accepts nulls, which then show up as a
 * failed insert or update.
 */
package com.selrivik.face.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "pass_records")
public class PassRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Kept as a plain number, so JPA does no date conversion, and its unit is whatever the writer
     * stores.
     */
    @Column(name = "create_time", nullable = false)
    private Long createTime;

    @Column(name = "camera_id", nullable = false)
    private Integer cameraId;

    @Column(name = "uuid")
    private Long uuid;

    @Column(name = "image_path")
    private String imagePath;

    @Column(name = "capture_path")
    private String capturePath;

    @Column(name = "left", nullable = false)
    private Double left;

    @Column(name = "top", nullable = false)
    private Double top;

    @Column(name = "width", nullable = false)
    private Double width;

    @Column(name = "height", nullable = false)
    private Double height;

    @Column(name = "task_id")
    private Integer taskId;

    /**
     * These four optional edges are separate columns from left, top, width and height, and nothing
     * here keeps the two sets consistent.
     */
    @Column(name = "rect_left")
    private Double rectLeft;

    @Column(name = "rect_top")
    private Double rectTop;

    @Column(name = "rect_right")
    private Double rectRight;

    @Column(name = "rect_bottom")
    private Double rectBottom;

    @Column(name = "camera_name")
    private String cameraName;

    @Column(name = "task_name")
    private String taskName;

    @Column(name = "group_name")
    private String groupName;

    @Column(name = "origin_groups")
    private String originGroups;

    @Column(name = "dahua_event_id")
    private Integer dahuaEventId;

    @Column(name = "julong_event_id")
    private String julongEventId;

    @Column(name = "stranger_alarm")
    private Integer strangerAlarm;

    @Column(name = "feature")
    private byte[] feature;

    @Column(name = "livescore")
    private Double livescore;

    @Column(name = "attr_type")
    private Integer attrType;

    @Column(name = "upload_id")
    private Long uploadId;
}
