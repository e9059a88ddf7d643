/*
 * Reads text from an in-memory String through TextReader by wrapping it in a BufferedReader; a
 * null string makes java.io.StringReader throw, which is rethrown as FileNotFoundException.
 */
package mana.lang.io;

import java.io.BufferedReader;

import mana.lang.LangException;

public class StringReader extends TextReader {

    public StringReader(String s) {
        super(createLanguageTextReader(s));
    }

// end_init

    private static BufferedReader createLanguageTextReader(String s) {
        try {
            java.io.StringReader languageReader = new java.io.StringReader(s);
            return new BufferedReader(languageReader);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
