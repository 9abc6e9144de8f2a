package com.cytatix.rpc.central.tempdb;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

public interface TempModuleRefRepository extends CrudRepository<TempModuleRef, Long> {

    /**
     * Sets each reference's destination to the module here with the same uuid, or null if there is none.
     */
    @Transactional
    @Modifying
    @Query(value = "update temp_module_ref r set dst_module_id = "
            + "(select m.id from module m where m.uuid = r.module_uuid)", nativeQuery = true)
    void setDstModuleIds();

    @Query(value = "select count(*) from temp_module_ref where dst_module_id is null", nativeQuery = true)
    long getCountOfNullModuleIds();
}
