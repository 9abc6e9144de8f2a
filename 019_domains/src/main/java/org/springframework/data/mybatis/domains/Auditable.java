/*
 * Defines a Persistable entity that carries audit data: its creator and last modifier as Long
 * values and its creation and last modification times as Dates, each with a getter and setter.
 */
package org.springframework.data.mybatis.domains;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.domain.Persistable;

public interface Auditable<ID extends Serializable> extends Persistable<ID> {

    Long getCreatedBy();
    void setCreatedBy(Long createdBy);

    Date getCreatedDate();
    void setCreatedDate(Date createdDate);

    Long getLastModifiedBy();
    void setLastModifiedBy(Long lastModifiedBy);

    Date getLastModifiedDate();
    void setLastModifiedDate(Date lastModifiedDate);
}
