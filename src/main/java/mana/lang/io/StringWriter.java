package mana.lang.io;

import java.io.BufferedWriter;

import mana.lang.LangException;

public class StringWriter extends TextWriter {

    /**
     * Written text stays in the BufferedWriter until flush or close passes it to the string
     * buffer.
     */
    public StringWriter() {
        super(createLanguageTextWriter());
    }

// end_init

    public StringWriter(int bufferSize) {
        super(createLanguageTextWriter(bufferSize));
    }

// end_init

    private static BufferedWriter createLanguageTextWriter() {
        try {
            java.io.StringWriter languageWriter = new java.io.StringWriter();
            return new BufferedWriter(languageWriter);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    /**
     * bufferSize is the initial capacity of the string buffer; the BufferedWriter keeps its
     * default size.
     */
    private static BufferedWriter createLanguageTextWriter(int bufferSize) {
        // A negative bufferSize throws and surfaces as FileNotFoundException.
        try {
            java.io.StringWriter languageWriter =
                new java.io.StringWriter(bufferSize);
            return new BufferedWriter(languageWriter);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

    @Override
    public String toString() {
        return getLanguageTextWriter().toString();
    }

// end_public

}
