package com.cytatix.rpc.central.sync;

import com.cytatix.rpc.central.enums.ReferenceType;

import java.util.UUID;

/**
 * One element the client must update: the uuid it now has, its name and type, the uuid it replaces
 * (null for a new element) and the client's own id for it.
 */
public class SZRMResponseDetails {

    private final UUID uuid;

    private final String name;

    private final ReferenceType referenceType;

    private final UUID oldUuid;

    private final Long srcId;

    public SZRMResponseDetails(UUID uuid, String name, ReferenceType referenceType, UUID oldUuid, Long srcId) {
        this.uuid = uuid;
        this.name = name;
        this.referenceType = referenceType;
        this.oldUuid = oldUuid;
        this.srcId = srcId;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public UUID getOldUuid() {
        return oldUuid;
    }

    public Long getSrcId() {
        return srcId;
    }
}
