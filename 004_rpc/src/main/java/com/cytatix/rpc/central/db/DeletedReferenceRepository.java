/*
 * Spring Data repository for DeletedReference records, the entries that mark deleted items.
 * Records can be listed all together, by type, or only those changed since a given sync time.
 */
package com.cytatix.rpc.central.db;

import com.cytatix.rpc.central.enums.ReferenceType;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface DeletedReferenceRepository extends CrudRepository<DeletedReference, Long> {
    /**
     * Sorted by reference type in ascending order.
     */
    @Query(value = "select d from DeletedReference d order by d.referenceType")
    List<DeletedReference> getAllDeletedReferences();

    List<DeletedReference> findByReferenceType(ReferenceType referenceType);

    /**
     * Only records with dateModified strictly after lastSync are returned, sorted by reference
     * type in descending order, the reverse of getAllDeletedReferences.
     */
    @Query(value = "select d from DeletedReference d where d.dateModified > :lastSync order by d.referenceType desc")
    List<DeletedReference> findSinceLastSync(ZonedDateTime lastSync);

}
