package mana.lang;

/**
  * <h3>Summary</h3>
  * The exception that is thrown when an arithmetic, casting, or conversion 
  * operation in a checked context results in an overflow.
  */
public class OverflowException extends LangException {
	
	public OverflowException()
	{
		super(Sr.getString("Overflow"));
	}
	
	public OverflowException(String message)
	{
		super(message);
	}
	
    /**
     * Formats the offending value into the "Overflow_Value" resource message.
     */
    public static OverflowException buildValue(String value)
    {
        return new OverflowException(Sr.getString("Overflow_Value", new Object[]{value}));
    }
}
