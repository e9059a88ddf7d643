package mana.lang.xml;

import mana.lang.Environment;
import mana.lang.LangException;
import mana.lang.Sr;

/**
 * <summary>
 * Exception thrown when the Xml reader or writer encounter unexpected errors.
 * </summary>
 */
@SuppressWarnings("serial")
public class XmlException extends LangException 
{
	/**
	 * Zero means no known position; errors wrapped from the parser pass 0 for both values.
	 */
	private int lineNumber;
	private int linePosition;
    
	/**
	 * <summary>
	 * Constructs an exception with the default message.
	 * </summary>
	 * 
	 * @param lineNumber  the line number where error occurs.
	 * @param linePosition  the position in that line where error occurs.
	 */
	public XmlException(int lineNumber, int linePosition) {
		this(lineNumber, linePosition, Sr.getString("Xml"));
	}
	
	/**
	 * <summary>
	 * Constructs an exception with given message.
	 * </summary>
	 * 
	 * @param lineNumber  the line number where error occurs.
	 * @param linePosition  the position in that line where error occurs.
	 * @param message  the message for the exception.
	 */
	public XmlException(int lineNumber, int linePosition, String message) {
		super(message);
		this.lineNumber = lineNumber;
		this.linePosition = linePosition;
	}
	
	@Override
	public String getMessage() {
		// A null message falls back to the default Xml resource text.
		String message = super.getMessage();
		if (message == null) {
			message = Sr.getString("Xml");
		}
		// Position is appended only when known; line 3, position 7 adds a new line formatted from
		// Xml_ErrorPosition with 3 and 7.
		if (lineNumber != 0) {
			return message + Environment.NewLine
					+ Sr.getString("Xml_ErrorPosition", lineNumber, linePosition);
		} else {
			return message;
		}
	}
    
    public int getLineNumber() {
    	return lineNumber;
    }
    
    public int getLinePosition() {
    	return linePosition;
    }
}
