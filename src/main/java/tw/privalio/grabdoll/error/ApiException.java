/*
 * Checked exception holding an ApiError; every constructor funnels into the (ApiError, Exception)
 * form, which takes the message from the error.
 */
package tw.privalio.grabdoll.error;

public class ApiException extends Exception {
	
	ApiError error;  
	public ApiException (ApiError error) {  
		this(error,null);
	}  
	public ApiException (int errorCode,String message) {  
		this(new ApiError(errorCode,message));
	}  
	public ApiException (ApiError error,Exception exception) {  
  	// The error must be non-null, since its message is read before the field is set.
  	super(error.getMessage(), exception);  
  	this.error = error;
  }  
	public ApiException (int errorCode,String message,Exception exception) {  
		this(new ApiError(errorCode,message), exception);
	}  
	
	public ApiError getError() {
		return error;
	}
}
