/*
 * Unchecked exception for data-access failures that pairs an integer code with a cause, a message,
 * or a list of error strings, each passed straight to UncheckedException.
 */
package afb.dao.exceptions;

import java.util.List;

public class DaoException extends UncheckedException {
	private static final long serialVersionUID = 1L;

	public DaoException() {
		super();
	}

	public DaoException(int code, Throwable e) {
		super(code, e);
	}

	public DaoException(int code, String message, Throwable e) {
		super(code, message, e);
	}

	public DaoException(int code, String message) {
		super(code, message);
	}

	public DaoException(int code, List<String> erreurs) {
		super(code, erreurs);
	}

}
