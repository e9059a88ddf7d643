package mana.lang;

/** The exception thrown when an invalid cast is attempted. */
public class InvalidCastException extends LangException {

    public InvalidCastException() {
        super(Sr.getString("InvalidCast"));
    }

    public InvalidCastException(String message) {
        super(message);
    }

    /**
     * Raised by LangArray when a value cannot be stored in an array's element type.
     */
    public static InvalidCastException buildArrayValue() {
        return new InvalidCastException(Sr.getString("InvalidCast_ArrayValue"));
    }

}
