/*
 * Spring Data repository for Connection entities, queried under the entity and table name Conn.
 * Most finders are derived from their method names; the rest use JPQL or, where marked native, SQL
 * against the Conn table with its module_id, port_number, face and barcode columns.
 */
package com.cytatix.rpc.central.db;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ConnectionRepository extends CrudRepository<Connection, Long> {
    List<Connection> findAllByModule(Module module);
    /* Find connections by Barcode and the cIndex.*/
    List<Connection> findBycIndexAndBarcode(Integer cIndex, String Barcode);
    Connection findByModuleAndFaceAndPortNumber(Module module, Integer face, Long portNumber);
    List<Connection> findByBarcode(String Barcode);
    List<Connection> findByModuleAndFace(Module module, Integer face);
    List<Connection> findByModuleAndPortNumber(Module module, Long port_number);
    @Query(value = "Select c.* from Conn c where c.module_id = :moduleId and c.port_number = :portNumber and c.face = :face",
            nativeQuery = true)
    Connection findByPortId(Long moduleId, Long portNumber, Integer face);
    @Query(value = "Select c from Conn c where c.module in :ids")
    List<Connection> fetchConnectionsByModules(@Param(value = "ids") List<Module> modules);
    /**
     * Returns the connection with the largest id, or null when the table is empty.
     */
    Connection getFirstByOrderByIdDesc();
    List<Connection> findByBarcodeStartsWith(String barcode);
    Long countAllByModule(Module module);

    /**
     * A derived delete loads the matching entities and removes them one by one, which needs the
     * transaction declared here.
     */
    @Transactional
    void deleteByModule(Module module);

    @Transactional
    void deleteByBarcode(String barcode);

    @Query("select count(*) from Conn")
    Integer countConnections();

    /**
     * Returns each module once when any of its connections has a scan time strictly after
     * timestamp.
     */
    @Query("Select distinct c.module from Conn c where c.scanTS > :timestamp")
    List<Module> findAllModulesByScanTs(ZonedDateTime timestamp);

    /**
     * substr(barcode,1,8) keeps the first eight characters, so "ABCDEFGH123" and "ABCDEFGH999"
     * collapse into one "ABCDEFGH". Empty barcodes are skipped.
     */
    @Query(value = "select distinct substr(c.barcode,1,8) from Conn c where c.module_id in :ids and c.barcode != ''", nativeQuery = true)
    List<String> findAllBarcodesByIds(@Param("ids") List<Long> moduleIds);
    @Query("select count(c) from Conn c where c.module.id in :moduleIds")
    Integer countConnectionsByModuleIds(@Param("moduleIds") List<Long> moduleIds);
}
