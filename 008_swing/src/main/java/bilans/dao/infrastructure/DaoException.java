package bilans.dao.infrastructure;

/**
 * Exception non contrôlée de la couche DAO : un code d'erreur, la cause et la classe qui l'a levée.
 */
public class DaoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Code d'erreur
	 */
	private final int code;

	/**
	 * Nom de la classe à l'origine de l'erreur
	 */
	private final String className;

	public DaoException(int code, Throwable cause, String className) {
		super(String.format("[%s] %s : %s", code, className, cause == null ? "" : cause.getMessage()), cause);
		this.code = code;
		this.className = className;
	}

	public int getCode() {
		return code;
	}

	public String getClassName() {
		return className;
	}
}
