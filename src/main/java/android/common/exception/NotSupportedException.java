/*
 * Application exception for an unsupported operation on a resource, with the message built as
 * resource, " : ", operation.
 */
package android.common.exception;

public class NotSupportedException extends ApplicationException {

	private static final long serialVersionUID = 2013760461917493668L;

	public NotSupportedException() {
		super();
	}

	public NotSupportedException(String message) {
		super(message);
	}

	public NotSupportedException(String resource, String operation) {
		super(resource + " : " + operation);
	}
}
