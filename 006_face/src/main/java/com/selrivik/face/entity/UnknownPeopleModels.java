/*
 * Maps rows of unknown_people_models to a JPA entity that holds a pass record reference, camera
 * and task context, a face rectangle and four scores, with Lombok @Data generating accessors,
 * equals, hashCode and toString.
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

@Entity
@Table(name = "unknown_people_models")
@Data
public class UnknownPeopleModels implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A database identity column assigns this Long key on insert, so new instances keep a null id
     * until they are persisted.
     */
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "pass_record_id", nullable = false)
    private String passRecordId;

    @Column(name = "create_time", nullable = false)
    private Long createTime;

    @Column(name = "camera_id", nullable = false)
    private Integer cameraId;

    @Column(name = "image_path")
    private String imagePath;

    @Column(name = "capture_path")
    private String capturePath;

    @Column(name = "task_id")
    private Integer taskId;

    /**
     * The four box edges are separate NOT NULL double columns, but the boxed setters accept null,
     * so a missing edge is caught no earlier than when the row is written.
     */
    @Column(name = "rect_left", nullable = false)
    private Double rectLeft;

    @Column(name = "rect_top", nullable = false)
    private Double rectTop;

    @Column(name = "rect_right", nullable = false)
    private Double rectRight;

    @Column(name = "rect_bottom", nullable = false)
    private Double rectBottom;

    @Column(name = "camera_name", nullable = false)
    private String cameraName;

    @Column(name = "task_name", nullable = false)
    private String taskName;

    @Column(name = "group_name", nullable = false)
    private String groupName;

    /**
     * Reason, like image_path, capture_path and task_id, is one of the few nullable columns here
     * and may be left unset.
     */
    @Column(name = "reason")
    private String reason;

    @Column(name = "standard_score_ex", nullable = false)
    private Double standardScoreEx;

    @Column(name = "standard_score", nullable = false)
    private Double standardScore;

    @Column(name = "result_score1", nullable = false)
    private Double resultScore1;

    @Column(name = "result_score2", nullable = false)
    private Double resultScore2;

}
