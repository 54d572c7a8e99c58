/*
 * Unchecked base exception for the application; the two-argument constructors build the message as
 * code, " : ", then the extra text.
 */
package android.common.exception;

/**
 * 应用异常
 * 
 */
public class ApplicationException extends RuntimeException {

	private static final long serialVersionUID = -537542772102965055L;

	public ApplicationException() {
		super();
	}

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String errorCode, String additional) {
		super(errorCode + " : " + additional);
	}

	public ApplicationException(String errorCode, String additional,
			final java.lang.Exception e) {
		// Only the cause's toString text goes into the message; no cause object is passed to the
		// superclass.
		super(errorCode + " : " + additional + " " + e.toString());
	}
}
