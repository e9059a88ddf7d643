package mana.lang;

/**
  * <h3>Summary</h3>
  * This exception is thrown when invoking a method that is not supported, 
  * or when trying to read, seek, or write to a stream that does not 
  * support the invoked functionality.
  */
public class NotSupportedException extends LangException {

	/**
	  * <h3>Summary</h3>
	  * Initializes a new instance of the NotSupportedException with the default message.
	   */
	public NotSupportedException()
	{
		// The default message is the resource string "NotSupported".
		super(Sr.getString("NotSupported"));
	}
	
	/**
	  * <h3>Summary</h3>
	  * Initializes a new instance of the NotSupportedException with the specified reason.
	   */
	public NotSupportedException(String message)
	{
		super(message);
	}
}
