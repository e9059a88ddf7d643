package mana.lang;

/** The exception thrown when the format of an argument does not meet the parameter specifications of the invoked
    &lt;see cref="T:System.IFormattable"/&gt;
  method. */
public class FormatException extends LangException {

    public FormatException() {
        super(Sr.getString("Format"));
    }

    public FormatException(String message) {
        super(message);
    }

    /**
     * str fills the message placeholder; LangBoolean.parse passes its type name here rather than
     * the rejected text.
     */
    public static FormatException buildBadString(String str) {
        return new FormatException(Sr.getString("Format_BadString", new String[] {str}));
    }

    public static FormatException buildInvalidString() {
        return new FormatException(Sr.getString("Format_InvalidString"));
    }

}
