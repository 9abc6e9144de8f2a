/*
 * JPA entity mapped to table group_meta_models, describing a returning-customer type by title,
 * colour, remark and an alert value. Lombok @Data supplies getters, setters, equals, hashCode and
 * toString over all fields.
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
 * 描述：回头客类型实体
 */
@Entity
@Table(name = "group_meta_models")
@Data
public class GroupMetaModels implements Serializable {// 序列化，为了保存在内存中， 可以把对象保存到文件中或者在网络中传输对象
    private static final long serialVersionUID = 1L;// 序列化版本号
    /**
     * The database assigns id on insert, so a new instance holds null until it is saved.
     */
    @Id
    @Column(name = "id",nullable = false)// 主键
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "db_type_text")//回头客类型标题
    private String dbTypeText;

    @Column(name = "db_type_color")//回头客类型颜色
    private String dbTypeColor;

    @Column(name = "db_type_remark")//回头客类型备注
    private String dbTypeRemark;

    @Column(name = "wall_alert_required")//记录黑名单报警值
    private Integer wallAlertRequired;

}
