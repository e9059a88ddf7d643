package mana.lang;

/** The exception that is thrown when a method call is invalid for the object's current state. */
public class InvalidOperationException extends LangException {

    /**
     * The no-argument form uses the generic message; the static builders below choose more
     * specific message keys.
     */
    public InvalidOperationException() {
        super(Sr.getString("InvalidOperation"));
    }

    public InvalidOperationException(String message) {
        super(message);
    }

    public static InvalidOperationException buildEnumFailedVersion() {
        return new InvalidOperationException(Sr.getString("InvalidOperation_EnumFailedVersion"));
    }

    public static InvalidOperationException buildEnumOpCantHappen() {
        return new InvalidOperationException(Sr.getString("InvalidOperation_EnumOpCantHappen"));
    }

    public static InvalidOperationException buildReadOnly() {
        return new InvalidOperationException(Sr.getString("InvalidOperation_ReadOnly"));
    }

}
