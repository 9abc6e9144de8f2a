/*
 * Reports the Plandas service as unavailable, for example an empty pool, missing nodes or an I/O
 * failure, as a non-transient error.
 */
package org.springframework.data.redis.connection.plandas.exception;

import org.springframework.dao.NonTransientDataAccessException;

public class PlandasNotServiceException extends NonTransientDataAccessException {

	public PlandasNotServiceException(String msg) {
		super(msg);
	}
	
	public PlandasNotServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
