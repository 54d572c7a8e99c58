/*
 * Application exception for IO failures that builds its message the same way: code and extra text
 * joined by " : ", plus the cause's toString.
 */
package android.common.exception;

/**
 * 应用IO异常
 * 
 */
public class ApplicationIOException extends ApplicationException {
	
	private static final long serialVersionUID = -4875896103944285909L;

	public ApplicationIOException() {
		super();
	}

	public ApplicationIOException(String message) {
		super(message);
	}

	public ApplicationIOException(String errorCode, String additional) {
		super(errorCode + " : " + additional);
	}

	public ApplicationIOException(String errorCode, String additional,
			final java.lang.Exception e) {
		// Passes the finished text to the superclass's one-argument constructor, so the separator
		// is added only once.
		super(errorCode + " : " + additional + " " + e.toString());
	}
}
