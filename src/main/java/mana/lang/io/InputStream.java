/*
 * Adapts a JDK InputStream to IInputStream: each operation forwards to the wrapped stream and
 * rethrows any exception as this package's IOException carrying the converted message. The wrapped
 * stream is set once, is never null, and is exposed through getLanguageInputStream so that
 * InputStreamReader can layer decoding on top of it.
 */
package mana.lang.io;

import mana.lang.ArgumentNullException;
import mana.lang.LangException;

public class InputStream implements IInputStream {

    private java.io.InputStream _languageInputStream;

    /**
     * Null is rejected up front, so the forwarding methods below need no null check of their own.
     */
    public InputStream(java.io.InputStream languageInputStream) {
        if (languageInputStream == null) {
            throw new ArgumentNullException("languageInputStream");
        }
        _languageInputStream = languageInputStream;
    }

// end_init

// begin_public

    public java.io.InputStream getLanguageInputStream() {
        return _languageInputStream;
    }

    @Override
    public void close() {
        try {
            _languageInputStream.close();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public int read() {
        try {
            // Returns the next byte as 0 to 255, or -1 at end of stream, as the JDK contract gives
            // it.
            return _languageInputStream.read();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return _languageInputStream.read(buffer);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            // Unlike TextReader, this passes the JDK's -1 at end of stream through unchanged.
            return _languageInputStream.read(buffer, offset, count);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public long skip(long n) {
        try {
            return _languageInputStream.skip(n);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

// end_public

}
