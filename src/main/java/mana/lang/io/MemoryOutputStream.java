/*
 * Collects written bytes in a growable in-memory buffer through the OutputStream wrapper; capacity
 * only sets the starting size, which is 32 by default.
 */
package mana.lang.io;

import java.io.ByteArrayOutputStream;

import mana.lang.LangException;
import mana.lang.SystemException;

public class MemoryOutputStream extends OutputStream {

    public MemoryOutputStream() {
        this(32);
    }

// end_init

    public MemoryOutputStream(int capacity) {
        super(createLanguageOutputStream(capacity));
    }

// end_init

    private static ByteArrayOutputStream createLanguageOutputStream(
            int capacity) {
        try {
            // A negative capacity makes ByteArrayOutputStream throw, which is rethrown as
            // SystemException.
            return new ByteArrayOutputStream(capacity);
        } catch (Exception ex) {
            throw new SystemException(LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
