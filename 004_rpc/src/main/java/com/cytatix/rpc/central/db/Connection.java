package com.cytatix.rpc.central.db;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.ZonedDateTime;

/**
 * A cable connection on a port of a module face, in table conn with the columns the native SQL
 * names.
 */
@Entity(name = "Conn")
public class Connection {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private Module module;

    private String barcode;

    private Integer face;

    private Long portNumber;

    private Integer cIndex;

    private String cableId;

    private String cableType;

    @Column(name = "scants")
    private ZonedDateTime scanTS;

    @Column(name = "changets")
    private ZonedDateTime changeTS;
}
