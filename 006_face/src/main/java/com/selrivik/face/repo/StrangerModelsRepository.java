/*
 * Spring Data JPA repository for StrangerModels keyed by String, adding native MySQL queries that
 * filter on image_id or today's time window, plus two that read other tables and return raw column
 * rows.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.StrangerModels;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface StrangerModelsRepository extends JpaRepository<StrangerModels, String>, JpaSpecificationExecutor<StrangerModels> {

    /**
     * Native lookup by the String id bound to ?1; Spring Data returns null when no row matches.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM stranger_models " +
            "WHERE id =?1")
    StrangerModels findByIdtest(String id);

    /**
     * create_time holds milliseconds, so dividing by 1000 gives seconds for FROM_UNIXTIME (5000
     * becomes 5); the formatted strings run from today's midnight to tomorrow's, inclusive at both
     * ends, and the fixed-width format keeps string order equal to time order.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM stranger_models " +
            "WHERE image_id ='1' " +
            "AND FROM_UNIXTIME(create_time/1000, '%Y-%m-%d %H:%i:%s')" +
            " BETWEEN DATE_FORMAT(CURDATE(),'%Y-%m-%d %H:%i:%s')" +
            " AND DATE_FORMAT(DATE_ADD(CURDATE(),INTERVAL 1 DAY),'%Y-%m-%d %H:%i:%s') ")
    Page<StrangerModels> findByImageIdAndTime(Pageable pageable);

    /**
     * Same image_id filter without the time limit, paged by the caller's Pageable.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM stranger_models " +
            "WHERE image_id ='1' ")
    Page<StrangerModels> findByImageIdis1(Pageable pageable);

    /**
     * Matches only rows whose image_id equals the empty literal; rows with NULL image_id fail the
     * comparison and are left out.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM stranger_models " +
            "WHERE image_id ='' ")
    Page<StrangerModels> findByImageIdis0(Pageable pageable);

    /**
     * Unpaged form of the query above, loading every matching row at once.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM stranger_models " +
            "WHERE image_id ='' ")
    List<StrangerModels> findByImageIdis();

    /**
     * Reads stranger_detail_models, not stranger_models, so each row comes back as a list of raw
     * column values.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM stranger_detail_models " +
            "WHERE  camera_id=?1")
    List<List<Object>> findbycameras(int cameraId);



    // Hourly pass counts for one camera since the start of today
    @Query(nativeQuery = true, value = "SELECT FROM_UNIXTIME(create_time/1000, '%Y-%m-%d %H:00:00') time_hour," +
            "COUNT(*) COUNT,FROM_UNIXTIME(create_time/1000, '%H') time_hour2 ,FROM_UNIXTIME(create_time/1000, '%d') time_hour3 \n" +
            "FROM pass_records WHERE camera_id = ?1  AND FROM_UNIXTIME(create_time/1000) > DATE_FORMAT(CURDATE(),'%Y-%m-%d %H:%i:%s')" +
            " GROUP BY " +
            "FROM_UNIXTIME(create_time/1000, '%Y-%m-%d %H:00:00') \n" +
            "ORDER BY FROM_UNIXTIME(create_time/1000, '%Y-%m-%d %H') DESC LIMIT 24")
    List<List<Object>> findStrangerpass(int id);


}
