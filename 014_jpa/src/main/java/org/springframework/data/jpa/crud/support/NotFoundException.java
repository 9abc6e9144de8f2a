package org.springframework.data.jpa.crud.support;

/**
 * Raised by AbstractCrudService when no entity has the given id.
 */
public class NotFoundException extends RuntimeException {
}
