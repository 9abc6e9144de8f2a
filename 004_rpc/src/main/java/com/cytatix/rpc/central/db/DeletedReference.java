/*
 * A JPA entity recording that an element of some ReferenceType was deleted: its uuid and a time.
 * SZRMData carries a list of these in the sync data.
 */
package com.cytatix.rpc.central.db;

import com.cytatix.rpc.central.enums.ReferenceType;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.ZonedDateTime;
import java.util.UUID;

/**
 * Records that a site, zone, rack or module was deleted, so that the deletion reaches the other side.
 */
@Entity
public class DeletedReference {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as the constant's name, so renaming a ReferenceType constant would leave existing
     * rows unreadable, while reordering the constants would not.
     */
    @Enumerated(EnumType.STRING)
    private ReferenceType referenceType;

    /**
     * The uuid of the deleted element, the id both sides of a sync know it by; the local numeric
     * id is not kept.
     */
    private UUID refenceUuid;

    private ZonedDateTime dateModified;

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public UUID getRefenceUuid() {
        return refenceUuid;
    }

    public void setRefenceUuid(UUID refenceUuid) {
        this.refenceUuid = refenceUuid;
    }

    public ZonedDateTime getDateModified() {
        return dateModified;
    }

    public void setDateModified(ZonedDateTime dateModified) {
        this.dateModified = dateModified;
    }
}
