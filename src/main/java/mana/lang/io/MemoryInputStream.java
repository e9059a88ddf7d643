/*
 * Serves bytes from an in-memory array through the InputStream wrapper, reading the slice that
 * starts at index and runs for length bytes.
 */
package mana.lang.io;

import java.io.ByteArrayInputStream;

import mana.lang.LangArray;
import mana.lang.LangException;
import mana.lang.SystemException;

public class MemoryInputStream extends InputStream {

    /**
     * Reads the whole array; a null buffer fails here with ArgumentNullException.
     */
    public MemoryInputStream(byte[] buffer) {
        this(buffer, 0, LangArray.getLength(buffer));
    }

// end_init

    public MemoryInputStream(byte[] buffer, int index, int length) {
        super(createLanguageInputStream(buffer, index, length));
    }

// end_init

    private static ByteArrayInputStream createLanguageInputStream(
            byte[] buffer, int index, int length) {
        try {
            // ByteArrayInputStream clips the slice to the array end, so a 10-byte buffer with
            // index 8 and length 5 yields 2 bytes and no error; a null buffer throws, which is
            // rethrown as SystemException.
            return new ByteArrayInputStream(buffer, index, length);
        } catch (Exception ex) {
            throw new SystemException(LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
