/*
 * Maps each row of the smart_get_up_event_models table to a JPA entity, with Lombok @Data
 * generating getters, setters, equals, hashCode and toString over all six fields.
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

/**
 * 智能起床的触发事件
 */
@Entity
@Table(name = "smart_get_up_event_models")
@Data
public class SmartGetUpEventModels implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "camera_a_id")
    private Integer cameraAId;

    @Column(name = "camera_b_id")
    private Integer cameraBId;

    @Column(name = "task_id")
    private Integer taskId;

    @Column(name = "sign_a")
    private Integer signA;

    @Column(name = "sign_b")
    private Integer signB;

}
