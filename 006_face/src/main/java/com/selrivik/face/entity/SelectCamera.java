/*
 * Maps the select_camera table, whose row 1 keeps the selected camera ids as a JSON array string.
 */
package com.selrivik.face.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "select_camera")
public class SelectCamera implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There is no generated value, so the id must be set before saving.
     */
    @Id
    @Column(name = "id", nullable = false)
    private Integer id;

    @Column(name = "camera")
    private String camera;

    @Column(name = "remark")
    private String remark;
}
