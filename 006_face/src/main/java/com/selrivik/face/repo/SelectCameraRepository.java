/*
 * Spring Data JPA repository for SelectCamera keyed by Integer, adding a native query that fetches
 * the single row with id 1.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.SelectCamera;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface SelectCameraRepository extends JpaRepository<SelectCamera, Integer>, JpaSpecificationExecutor<SelectCamera> {

    /**
     * Takes no parameter because the id is fixed at 1 in the SQL; the result is null when that row
     * is absent.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM select_camera " +
            "WHERE id = 1")
    SelectCamera selectid1();
}
