/*
 * Spring Data repository for ZoneEntity, queried in JPQL under the entity name zone. It offers
 * lookups by site and name or by UUID, a delete of all zones in a site, a count, and zones changed
 * after a given time.
 */
package com.cytatix.rpc.central.db;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

public interface ZoneRepository extends CrudRepository<ZoneEntity, Long> {
    /**
     * A zone is matched on both name and site, so the same name can exist in different sites.
     */
    ZoneEntity findByNameAndSite(String name, Site site);
    List<ZoneEntity> findAllBySite(Site site);
    ZoneEntity findByUuid(UUID uuid);

    /**
     * All zones of the site are loaded and removed in one transaction.
     */
    @Transactional
    void deleteBySite(Site site);

    /**
     * Uses the JPQL entity name zone, not the class name ZoneEntity.
     */
    @Query("select count(*) from zone")
    Integer countZones();

    // find zones modified after the given date
    @Query("SELECT z FROM zone z WHERE z.dateModified > ?1")
    List<ZoneEntity> findByDateModified(ZonedDateTime dateModified);
}
