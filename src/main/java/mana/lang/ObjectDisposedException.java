package mana.lang;

/**
  * <h3>Summary</h3>
  * The exception that is thrown when an object is used after it is disposed.
  */
public class ObjectDisposedException extends InvalidOperationException {
	
	private String objectName;

	public ObjectDisposedException(String objectName)
	{
		super(Sr.getString("ObjectDisposed"));
		this.objectName = objectName;
	}
	
	public ObjectDisposedException(String objectName, String message)
	{
		super(message);
		this.objectName = objectName;
	}

	@Override
	public String getMessage()
	{
	    String message = super.getMessage();
	    // The object name is appended on a new line only when it is non-empty; otherwise the base
	    // message is returned unchanged.
	    if (objectName == null || LangString.getLength(objectName) == 0) {
	        return message;
	    }
	    return message + Environment.NewLine + Sr.getString("ObjectDisposed_Name", new Object[]{objectName});
	}

	/**
	  * <h3>Summary</h3>
	  * Gets the exception object name.
	  */
	public String getObjectName()
	{
	    return objectName;
	}
}
