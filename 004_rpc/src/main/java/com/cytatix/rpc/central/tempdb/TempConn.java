/*
 * A staging row for an imported connection. Unlike Connection it holds the module as a plain
 * number, because that number is the other side's module id until
 * TempConnRepository.updateAllModuleIds replaces it.
 */
package com.cytatix.rpc.central.tempdb;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.ZonedDateTime;

/**
 * An imported connection row, in RPC.TEMP_CONN with the columns of the Derby import.
 */
@Entity
@Table(schema = "RPC", name = "TEMP_CONN")
public class TempConn {

    /**
     * Not generated, so the id comes from the imported data.
     */
    @Id
    private Long id;

    private Long moduleId;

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
