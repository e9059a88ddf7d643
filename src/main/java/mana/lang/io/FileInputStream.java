/*
 * Opens a file by path as a byte input stream. The static helper builds the JDK stream before the
 * superclass constructor runs, and any opening failure becomes FileNotFoundException with the
 * converted message.
 */
package mana.lang.io;

import mana.lang.LangException;

public class FileInputStream extends InputStream {

    public FileInputStream(String path) {
        super(createLanguageInputStream(path));
    }

// end_init

    private static java.io.FileInputStream createLanguageInputStream(
            String path) {
        try {
            return new java.io.FileInputStream(path);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
