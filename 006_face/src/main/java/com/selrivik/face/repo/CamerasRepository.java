/*
 * Spring Data JPA repository for Cameras with Integer keys, adding one native lookup by id beside
 * the inherited CRUD and Specification queries.
 */
package com.selrivik.face.repo;

import com.selrivik.face.entity.Cameras;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface CamerasRepository extends JpaRepository<Cameras, Integer>, JpaSpecificationExecutor<Cameras> {
    /**
     * Native SQL with the id bound to ?1; Spring Data returns null when no row matches.
     */
    @Query(nativeQuery = true, value = "SELECT  *" +
            " FROM cameras " +
            "WHERE  id =?1 ")
    Cameras findByIdtest(int id);



}
