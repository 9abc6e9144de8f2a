package afb.dao.exceptions;

import java.util.List;

/**
 * Exception non contrôlée portant un code d'erreur et, éventuellement, une liste de messages d'erreur.
 */
public class UncheckedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Code d'erreur
	 */
	private int code;

	/**
	 * Messages d'erreur
	 */
	private List<String> erreurs;

	public UncheckedException() {
		super();
	}

	public UncheckedException(int code, Throwable e) {
		super(e);
		this.code = code;
	}

	public UncheckedException(int code, String message, Throwable e) {
		super(message, e);
		this.code = code;
	}

	public UncheckedException(int code, String message) {
		super(message);
		this.code = code;
	}

	public UncheckedException(int code, List<String> erreurs) {
		super(String.join(", ", erreurs));
		this.code = code;
		this.erreurs = erreurs;
	}

	public int getCode() {
		return code;
	}

	public List<String> getErreurs() {
		return erreurs;
	}
}
