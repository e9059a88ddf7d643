/*
 * Opens a file by path as a byte output stream through a static helper that runs before the
 * superclass constructor and rethrows any failure as FileNotFoundException.
 */
package mana.lang.io;

import mana.lang.LangException;

public class FileOutputStream extends OutputStream {

    /**
     * The path-only form appends, so existing content is kept; pass false to the other constructor
     * to truncate.
     */
    public FileOutputStream(String path) {
        super(createLanguageOutputStream(path, true));
    }

// end_init

    public FileOutputStream(String path, boolean append) {
        super(createLanguageOutputStream(path, append));
    }

// end_init

    private static java.io.FileOutputStream createLanguageOutputStream(
            String path, boolean append) {
        try {
            return new java.io.FileOutputStream(path, append);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
