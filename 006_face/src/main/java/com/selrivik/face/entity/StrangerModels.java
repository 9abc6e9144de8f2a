/*
 * Maps a detected stranger. The API tests treat an empty imageId as not yet confirmed; on
 * confirmation it is set to 1, and the confirming account goes into lastJulongEventId.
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
@Table(name = "stranger_models")
public class StrangerModels implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "image_id")
    private String imageId;

    /**
     * Times are epoch milliseconds, as the tests insert them.
     */
    @Column(name = "create_time")
    private Long createTime;

    @Column(name = "update_time")
    private Long updateTime;

    @Column(name = "last_julong_event_id")
    private String lastJulongEventId;
}
