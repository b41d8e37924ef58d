package tw.privalio.grabdoll.error;

/**
 * An error answered by the server: its code and message.
 */
public class ApiError {

	private final int errorCode;
	private final String message;

	public ApiError (int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
