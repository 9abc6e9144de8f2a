/*
 * Maps one row of ensure_stranger_record, which is written when a stranger is confirmed. pictureId
 * holds the confirmed stranger's id, and remark holds the remark given with the confirmation.
 */
package com.selrivik.face.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "ensure_stranger_record")
public class EnsureStrangerRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert, so it stays null until the entity is saved.
     */
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "ensure_time")
    private Date ensureTime;

    @Column(name = "ensure_username")
    private String ensureUsername;

    @Column(name = "picture_id")
    private String pictureId;

    @Column(name = "remark")
    private String remark;

    @Column(name = "remark1")
    private String remark1;
}
