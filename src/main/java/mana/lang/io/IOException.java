/*
 * IO failure type whose static helpers build a formatted message through Sr and then throw, so a
 * caller reports the failure with a single call.
 */
package mana.lang.io;

import mana.lang.LangException;
import mana.lang.Sr;

public class IOException extends LangException {

    public IOException() {
        super(Sr.getString("IO"));
    }

    public IOException(String message) {
        super(message);
    }

    public static void throwFileExists(String fileName) {
        throw new IOException(Sr.getString("IO_FileExists",
            new Object[] { fileName }));
    }

    /**
     * The object name and length fill the message arguments in that order.
     */
    public static void throwInvalidStringLength(String objectName, int length) {
        throw new IOException(Sr.getString(
            "IO_InvalidStringLength", new Object[] { objectName, length }));
    }

    public static void throwReadBeyondEof() {
        throw new IOException(Sr.getString("IO_ReadBeyondEof"));
    }

}
