package com.cytatix.rpc.central.db;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

/**
 * The licence of a host: whether it may synchronize.
 */
@Entity
public class License {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String hostId;

    private boolean canSync;

    public boolean isCanSync() {
        return canSync;
    }
}
