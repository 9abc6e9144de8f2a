/*
 * Spring Data repository for Module entities, with lookups by zone, rack, name or UUID, a bulk
 * delete per zone, a count, and a search for modules changed after a given time.
 */
package com.cytatix.rpc.central.db;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface ModuleRepository extends CrudRepository<Module, Long> {
    /**
     * Runs the same lookup as findByZoneAndName with the arguments swapped; both return null when
     * nothing matches.
     */
    Module findByNameAndZone(String name, ZoneEntity zone);
    Module findByZoneAndName(ZoneEntity zone, String name);
    /**
     * A match needs zone, rack and name all equal.
     */
    Module findByZoneAndRackAndName(ZoneEntity zone, Rack rack, String name);
    List<Module> findAllByZone(ZoneEntity zone);
    List<Module> findAllByRack(Rack rack);
    Module findByUuid(UUID uuid);
    /**
     * Matching modules are loaded and removed inside one transaction.
     */
    @Transactional
    void deleteByZone(ZoneEntity zone);

    /**
     * The count comes back as an Integer rather than the long JPQL count yields natively.
     */
    @Query("select count(*) from Module")
    Integer countModules();

    // find modules modified after the given date
    @Query("SELECT m FROM Module m WHERE m.dateModified > ?1")
    List<Module> findByDateModified(ZonedDateTime dateModified);


}
