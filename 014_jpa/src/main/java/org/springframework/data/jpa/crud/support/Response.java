/*
 * Empty base type for what the controller returns for each entity.
 */
package org.springframework.data.jpa.crud.support;

public abstract class Response<E> {
}
