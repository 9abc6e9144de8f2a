/*
 * Request body type that each subclass turns into a new entity for create.
 */
package org.springframework.data.jpa.crud.support;

public abstract class Dto<E> {

	protected abstract E toEntity();

}
