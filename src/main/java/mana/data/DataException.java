/*
 * Signals data-layer failures. The second constructor keeps a caught exception as its cause.
 */
package mana.data;

import mana.lang.LangException;

public class DataException extends LangException {

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable languageException) {
        super(Sr.getString("Data"), languageException);
    }
}
