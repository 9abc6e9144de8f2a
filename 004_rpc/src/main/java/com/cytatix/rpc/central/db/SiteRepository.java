/*
 * Spring Data repository for Site entities: lookups by name or UUID, a count, and sites whose
 * dateModified is after a given time. Its JPQL refers to the entity by the name site.
 */
package com.cytatix.rpc.central.db;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface SiteRepository extends CrudRepository<Site, Long> {
    Site findByName(String name);
    /**
     * Returns null when no site has this UUID.
     */
    Site findByUuid(UUID uuid);
    @Query("select count(*) from site")
    Integer countSites();

    // find sites modified after the given date
    @Query("SELECT s FROM site s WHERE s.dateModified > ?1")
    List<Site> findByDateModified(ZonedDateTime dateModified);
}
