/*
 * Holds a parse outcome as a public success flag and result value.
 */
package mana.lang;

public class ParseResult {
	
	public boolean isSuccess;
	public Object resultValue;
	
	/**
	 * Java defaults leave isSuccess false and resultValue null.
	 */
	public ParseResult()
	{
	}

	public ParseResult(boolean isSuccess, Object resultValue)
	{
	    this.isSuccess = isSuccess;
	    this.resultValue = resultValue;
	}
}
