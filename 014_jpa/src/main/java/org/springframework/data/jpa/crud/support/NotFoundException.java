/*
 * Runtime exception that Spring MVC answers with HTTP 404 when a handler lets it propagate.
 */
package org.springframework.data.jpa.crud.support;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.NOT_FOUND)
public class NotFoundException extends RuntimeException {
}
