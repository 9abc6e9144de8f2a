package com.cytatix.rpc.central.tempdb;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

public interface TempConnRepository extends CrudRepository<TempConn, Long> {

    /**
     * Replaces the other side's module ids by the destination ids of the module references.
     */
    @Transactional
    @Modifying
    @Query(value = "update temp_conn tc set module_id = "
            + "(select r.dst_module_id from temp_module_ref r where r.src_module_id = tc.module_id)", nativeQuery = true)
    void updateAllModuleIds();
}
