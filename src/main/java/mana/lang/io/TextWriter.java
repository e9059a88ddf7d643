/*
 * Adapts a JDK Writer to ITextWriter, always writing through a BufferedWriter. Every call forwards
 * to that writer and rethrows failures as this package's IOException. Text stays in the buffer
 * until flush or close, and close flushes before it closes the wrapped writer. Subclasses such as
 * OutputStreamWriter pass in a ready BufferedWriter, which is used as is.
 */
package mana.lang.io;

import java.io.BufferedWriter;
import java.io.Writer;

import mana.lang.LangException;

public class TextWriter implements ITextWriter {

    private BufferedWriter _languageTextWriter;

    public TextWriter(Writer writer) {
        // An existing BufferedWriter, or a subclass of one, is kept rather than wrapped twice; a
        // null writer fails here with NullPointerException.
        if (BufferedWriter.class.isAssignableFrom(writer.getClass())) {
            _languageTextWriter = (BufferedWriter) writer;
        } else {
            _languageTextWriter = new BufferedWriter(writer);
        }
    }

// end_init

// begin_public

    public BufferedWriter getLanguageTextWriter() {
        return _languageTextWriter;
    }

    @Override
    public void close() {
        try {
            _languageTextWriter.close();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void flush() {
        try {
            _languageTextWriter.flush();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void write(char value) {
        try {
            _languageTextWriter.write(value);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void write(char[] buffer) {
        try {
            _languageTextWriter.write(buffer);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        try {
            _languageTextWriter.write(buffer, index, count);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void write(String value) {
        try {
            _languageTextWriter.write(value);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void write(String value, int index, int length) {
        try {
            // Writes length chars starting at index, so index 2 and length 3 on "abcdef" write
            // "cde".
            _languageTextWriter.write(value, index, length);
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void writeLine() {
        try {
            // newLine writes the platform line separator, so the output differs between systems,
            // for example \r\n versus \n.
            _languageTextWriter.newLine();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public void writeLine(String value) {
        try {
            // The value is written first and then the separator; a null value makes write throw
            // NullPointerException, which is reported as IOException.
            _languageTextWriter.write(value);
            _languageTextWriter.newLine();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

// end_public

}
