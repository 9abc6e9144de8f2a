/*
 * Maps one row of the human_attrs table to an object. Each row holds the detected appearance
 * attributes of one person as free-form strings, a database-generated key, a creation timestamp,
 * the storage names of the full and small images, and the camera, task and upload ids. Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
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
 * Because the id uses IDENTITY generation, leave it null on new objects and let the database
 * assign it on insert. The generated equals and hashCode include id, so an object's hash changes
 * once it is saved.
 */
@Entity
@Table(name = "human_attrs")
@Data
public class HumanAttrs implements Serializable {
    /**
     * Keeping this fixed at 1 lets previously serialized objects still deserialize after
     * compatible field changes. Any field they lack comes back as null.
     */
    private static final long serialVersionUID = 1L;
    // 上衣颜色
    @Column(name = "jacket_color")
    private String jacketColor;

    // 裤子颜色
    @Column(name = "trousers_color")
    private String trousersColor;

    // 眼镜
    @Column(name = "glass")
    private String glass;

    // 年龄组
    @Column(name = "age_group")
    private String ageGroup;

    // 骑车
    @Column(name = "ride")
    private String ride;

    // 性别
    @Column(name = "gender")
    private String gender;

    // 行李袋
    @Column(name = "bag")
    private String bag;

    // 携带电瓶车和雨伞
    @Column(name = "things")
    private String things;

    //　帽子
    @Column(name = "hat")
    private String hat;

    //　上衣类型
    @Column(name = "jacket_type")
    private String jacketType;

    // 裤子类型
    @Column(name = "trousers_type")
    private String trousersType;

    // 口罩
    @Column(name = "mask")
    private String mask;

    // 发型
    @Column(name = "hair_style")
    private String hairStyle;

    // 人体唯一id
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // 生成时间 时间戳
    @Column(name = "create_time")
    private Long createTime;

    // 底图 存储名
    @Column(name = "background")
    private String background;

    // 底图小图 存储名
    @Column(name = "small")
    private String small;

    // 摄像头id
    @Column(name = "camera_id")
    private Integer cameraId;

    // 任务id
    @Column(name = "task_id")
    private Integer taskId;

    // 摄像头名字
    @Column(name = "camera_name")
    private String cameraName;

    // 上传ID
    @Column(name = "upload_id")
    private Long uploadId;
}
