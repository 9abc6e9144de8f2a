/*
 * Maps one row of the records_usage_models table to a JPA entity, and Lombok's @Data generates its
 * accessors, equals, hashCode and toString. Besides the database-assigned Integer id, it holds
 * five pairs of nullable Double columns, each a size and its usage.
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
@Table(name = "records_usage_models")
public class RecordsUsageModels  implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * The entity does not derive any usage from its size or check the pairs against each other, so
     * every value is stored exactly as set.
     */
    @Column(name = "group_size")
    private Double groupSize;

    @Column(name = "group_usage")
    private Double groupUsage;

    @Column(name = "capture_size")
    private Double captureSize;

    @Column(name = "capture_usage")
    private Double captureUsage;

    @Column(name = "reco_size")
    private Double recoSize;

    @Column(name = "reco_usage")
    private Double recoUsage;

    @Column(name = "other_size")
    private Double otherSize;

    @Column(name = "other_usage")
    private Double otherUsage;

    @Column(name = "left_size")
    private Double leftSize;

    @Column(name = "left_usage")
    private Double leftUsage;

}
