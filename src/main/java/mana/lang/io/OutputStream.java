/*
 * Adapts a JDK OutputStream to IOutputStream: each method forwards to the wrapped stream and
 * rethrows any exception as this package's IOException with the converted message. The wrapped
 * stream is fixed at construction and exposed through getLanguageOutputStream, which
 * OutputStreamWriter uses to layer encoding and buffering on top.
 */
package mana.lang.io;

import mana.lang.ArgumentNullException;
import mana.lang.LangException;

public class OutputStream implements IOutputStream {

    private java.io.OutputStream _languageOutputStream;

    public OutputStream(java.io.OutputStream languageOutputStream) {
        if (languageOutputStream == null) {
            throw new ArgumentNullException("languageOutputStream");
        }
        _languageOutputStream = languageOutputStream;
    }

// end_init

// begin_public

    public java.io.OutputStream getLanguageOutputStream() {
        return _languageOutputStream;
    }

    public void close() {
        try {
            _languageOutputStream.close();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    public void flush() {
        try {
            _languageOutputStream.flush();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    public void write(byte value) {
        try {
            // The byte is widened to int and the JDK stream keeps only its low eight bits, so
            // negative byte values are written correctly.
            _languageOutputStream.write(value);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    public void write(byte[] buffer) {
        try {
            _languageOutputStream.write(buffer);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    public void write(byte[] buffer, int offset, int count) {
        try {
            // Writes count bytes starting at buffer[offset]; a range outside the array throws
            // IndexOutOfBoundsException, which surfaces as IOException.
            _languageOutputStream.write(buffer, offset, count);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

// end_public

}
