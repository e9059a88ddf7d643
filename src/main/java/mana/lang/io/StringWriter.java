package mana.lang.io;

import java.io.BufferedWriter;

import mana.lang.LangException;

public class StringWriter extends TextWriter {

    /**
     * Written text stays in the BufferedWriter until flush or close passes it to the string
     * buffer.
     */
    public StringWriter() {
        this(createLanguageWriter(0));
    }

// end_init

    public StringWriter(int bufferSize) {
        this(createLanguageWriter(bufferSize));
    }

// end_init

    /**
     * The string buffer is kept so that toString reads the text itself, not the BufferedWriter.
     */
    private StringWriter(java.io.StringWriter languageWriter) {
        super(new BufferedWriter(languageWriter));
        this.languageWriter = languageWriter;
    }

    private final java.io.StringWriter languageWriter;

    /**
     * bufferSize is the initial capacity of the string buffer, 0 for the default; the
     * BufferedWriter keeps its default size.
     */
    private static java.io.StringWriter createLanguageWriter(int bufferSize) {
        // A negative bufferSize throws and surfaces as FileNotFoundException.
        try {
            return bufferSize == 0 ? new java.io.StringWriter() : new java.io.StringWriter(bufferSize);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

    @Override
    public String toString() {
        // The buffered text is passed on first, then read from the wrapped string writer.
        flush();
        return languageWriter.toString();
    }

// end_public

}
