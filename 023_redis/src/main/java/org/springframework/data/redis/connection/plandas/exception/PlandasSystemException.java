/*
 * Wraps Plandas errors without a more specific mapping, and any unrecognized exception, as a
 * non-transient Spring data-access error.
 */
package org.springframework.data.redis.connection.plandas.exception;

import org.springframework.dao.NonTransientDataAccessException;

public class PlandasSystemException extends NonTransientDataAccessException {
	
	public PlandasSystemException(String msg) {
		super(msg);
	}
	
	public PlandasSystemException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
