package com.cytatix.rpc.central.tempdb;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.util.UUID;

/**
 * Maps a module id of the other side to the module with the same uuid here (dstModuleId), while a
 * connection file is imported.
 */
@Entity
public class TempModuleRef {

    @Id
    private Long id;

    private Long srcModuleId;

    private UUID moduleUuid;

    private Long dstModuleId;

    public TempModuleRef() {
    }

    public TempModuleRef(Long id, Long srcModuleId, UUID moduleUuid) {
        this.id = id;
        this.srcModuleId = srcModuleId;
        this.moduleUuid = moduleUuid;
    }

    public Long getId() {
        return id;
    }

    public Long getSrcModuleId() {
        return srcModuleId;
    }

    public UUID getModuleUuid() {
        return moduleUuid;
    }
}
