/*
 * Turns exceptions from the Plandas client library and the JDK into Spring DataAccessException
 * subtypes, so callers handle one exception hierarchy. The convert method tests the exception's
 * type in a fixed order, and the first match wins. Each result wraps the original as its cause.
 */
package org.springframework.data.redis.connection.plandas;

import com.skplanet.plandasj.exception.PlandasConnectionPoolEmptyException;
import com.skplanet.plandasj.exception.PlandasDoNotHaveCloudNodeException;
import com.skplanet.plandasj.exception.PlandasException;
import com.skplanet.plandasj.exception.PlandasNodeLackException;
import com.skplanet.plandasj.exception.PlandasNotAuthServiceCodeException;
import com.skplanet.plandasj.exception.PlandasNotSupportServiceException;
import com.skplanet.plandasj.exception.PlandasjInitializeException;

import java.io.IOException;
import java.net.UnknownHostException;

import org.springframework.core.convert.converter.Converter;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.plandas.exception.PlandasInitializeException;
import org.springframework.data.redis.connection.plandas.exception.PlandasNotServiceException;
import org.springframework.data.redis.connection.plandas.exception.PlandasSystemException;

public class PlandasExceptionConverter implements Converter<Exception, DataAccessException>{

	@Override
	public DataAccessException convert(Exception ex) {
		// An exception that is already in Spring's hierarchy is returned as is, not wrapped a
		// second time.
		if (ex instanceof DataAccessException) {
			return (DataAccessException)ex;
		} else if(ex instanceof UnknownHostException) {
			// The prefix makes the failing host name readable. For example, the message "foo"
			// becomes "Unknown host foo".
			return new PlandasInitializeException("Unknown host " + ex.getMessage(), ex);
		} else if(ex instanceof PlandasNotAuthServiceCodeException) {
			return new PlandasInitializeException(ex.getMessage(), ex);
		} else if(ex instanceof PlandasNotSupportServiceException) {
			return new PlandasInitializeException(ex.getMessage(), ex);
		}  else if (ex instanceof PlandasjInitializeException) {
			return new PlandasInitializeException(ex.getMessage(), ex);
		} else if (ex instanceof PlandasConnectionPoolEmptyException
				|| ex instanceof PlandasDoNotHaveCloudNodeException
				|| ex instanceof PlandasNodeLackException) {
			return new PlandasNotServiceException(ex.getMessage(), ex);
		} else if (ex instanceof PlandasException) {
			return new PlandasSystemException(ex.getMessage(), ex);
		} else if (ex instanceof IOException) {
			return new PlandasNotServiceException("Could not connect to Plandas cloud server", ex);
		} else {
			return new PlandasSystemException("Unknown plandas exception", ex);
		}
	}

}
