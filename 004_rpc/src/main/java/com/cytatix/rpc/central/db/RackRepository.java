/*
 * Spring Data repository for Rack entities: lookups by zone, name or UUID, a delete per zone, a
 * count, and racks changed after a given time.
 */
package com.cytatix.rpc.central.db;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

public interface RackRepository extends CrudRepository<Rack, Long> {
    Rack findByZoneAndName(ZoneEntity zone, String name);
    List<Rack> findAllByZone(ZoneEntity zone);
    /**
     * Returns null when no rack has this UUID.
     */
    Rack findByUuid(UUID uuid);
    /**
     * All racks of the zone are removed in one transaction.
     */
    @Transactional
    void deleteByZone(ZoneEntity zone);

    @Query("select count(*) from Rack")
    Integer countRacks();

    // find racks modified after the given date
    @Query("SELECT r FROM Rack r WHERE r.dateModified > ?1")
    List<Rack> findByDateModified(ZonedDateTime dateModified);
}
