/*
 * Reports a Plandas setup failure, such as an unknown host or an unsupported service, as a
 * non-transient Spring data-access error.
 */
package org.springframework.data.redis.connection.plandas.exception;

import org.springframework.dao.NonTransientDataAccessException;

public class PlandasInitializeException extends NonTransientDataAccessException {
	
	public PlandasInitializeException(String msg) {
		super(msg);
	}
	
	public PlandasInitializeException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
