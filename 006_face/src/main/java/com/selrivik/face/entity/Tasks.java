/*
 * Maps each row of the tasks table to one object whose fields mirror its columns one to one. Every
 * field uses a wrapper type, so any of them can be null in memory until it is loaded or set.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, so the class holds
 * no logic of its own and is read and written only through those generated members.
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
@Table(name = "tasks")
@Data
public class Tasks implements Serializable {

	/**
	 * A fixed serialization identifier means adding or removing fields does not by itself make
	 * earlier serialized forms unreadable. Fields missing from an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY the database generates this value on insert, so it stays null on a new object
	 * until the entity has been persisted.
	 */
	@Id
	@Column(name = "id", nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * nullable = false shapes the column definition when the schema is generated from this
	 * mapping. The Java field itself still accepts null.
	 */
	@Column(name = "create_time", nullable = false)
	private Long createTime;

	@Column(name = "update_time", nullable = false)
	private Long updateTime;

	@Column(name = "name", nullable = false)
	private String name;

	@Column(name = "task_type", nullable = false)
	private Integer taskType;

	@Column(name = "status", nullable = false)
	private Integer status;

	@Column(name = "start_time", nullable = false)
	private Long startTime;

	@Column(name = "end_time", nullable = false)
	private Long endTime;

	@Column(name = "mark", nullable = false)
	private String mark;

	/**
	 * Columns without nullable = false, like this one and the live range, switch name and email
	 * fields below, may be stored as null.
	 */
	@Column(name = "door_direction")
	private String doorDirection;

	@Column(name = "need_live", nullable = false)
	private Integer needLive;

	@Column(name = "need_live_score", nullable = false)
	private Double needLiveScore;

	@Column(name = "live", nullable = false)
	private Double live;

	@Column(name = "live_ex", nullable = false)
	private Double liveEx;

	@Column(name = "live_start")
	private Integer liveStart;

	@Column(name = "live_end")
	private Integer liveEnd;

	@Column(name = "recog_threshold", nullable = false)
	private String recogThreshold;

	@Column(name = "group_ids", nullable = false)
	private String groupIds;

	@Column(name = "group_names", nullable = false)
	private String groupNames;

	@Column(name = "switch_name")
	private String switchName;

	@Column(name = "person_pass_interval",nullable = false)
	private Long personPassInterval;

	@Column(name = "camera_id", nullable = false)
	private Integer cameraId;

	@Column(name = "camera_ids", nullable = false)
	private String cameraIds;

	@Column(name = "send_smart_event_alert")
	private Integer sendSmartEventAlert;

	@Column(name = "from_email")
	private String fromEmail;

	@Column(name = "from_password")
	private String fromPassword;

	@Column(name = "to_email")
	private String toEmail;

	@Column(name = "st1", nullable = false)
	private Double st1;

	@Column(name = "st2", nullable = false)
	private Double st2;

	@Column(name = "st3", nullable = false)
	private Double st3;

	@Column(name = "st4", nullable = false)
	private Double st4;

	@Column(name = "pos_thr", nullable = false)
	private Double posThr;

	@Column(name = "pos_thr1", nullable = false)
	private Double posThr1;

	@Column(name = "cfid_thr", nullable = false)
	private Double cfidThr;

	@Column(name = "sf_limit", nullable = false)
	private Integer sfLimit;

	@Column(name = "l2norm", nullable = false)
	private Double l2norm;

	@Column(name = "bet_top_n", nullable = false)
	private Integer betTopN;

	@Column(name = "bet_st1", nullable = false)
	private Double betSt1;

	@Column(name = "bet_st2", nullable = false)
	private Double betSt2;

	@Column(name = "bet_st3", nullable = false)
	private Double betSt3;

	@Column(name = "bet_st4", nullable = false)
	private Double betSt4;

	@Column(name = "bet_st5", nullable = false)
	private Double betSt5;

	@Column(name = "bet_face_l2_norm_thr", nullable = false)
	private Double betFaceL2NormThr;

	@Column(name = "bet_face_quality_thr", nullable = false)
	private Double betFaceQualityThr;

	@Column(name = "bet_face_pos_thr", nullable = false)
	private Double betFacePosThr;

	@Column(name = "bet_face_confidence", nullable = false)
	private Double betFaceConfidence;

	@Column(name = "need_frequency")
	private Integer needFrequency;

	@Column(name = "frequency_threshold", nullable = false)
	private Integer frequencyThreshold;

	@Column(name = "date_interval", nullable = false)
	private Integer dateInterval;

	/**
	 * needSign and the two sign times are nullable, so unboxing them into primitives throws
	 * NullPointerException when the column is empty.
	 */
	@Column(name = "need_sign")
	private Integer needSign;

	@Column(name = "sign_start_time")
	private Long signStartTime;

	@Column(name = "sign_end_time")
	private Long signEndTime;

}
