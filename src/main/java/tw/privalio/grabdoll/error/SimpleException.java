/*
 * Checked exception offering only an optional message, with no cause or extra data.
 */
package tw.privalio.grabdoll.error;

public class SimpleException extends Exception {  
	private static final long serialVersionUID = 1L;

	public SimpleException () {
  	super();  
  }  
  public SimpleException (String message) {  
  	super(message);  
  }  
  
}
