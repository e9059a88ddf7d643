/*
 * Exception for failed stream or reader creation; the no-argument form uses Sr's result for the
 * key FileNotFound.
 */
package mana.lang.io;

import mana.lang.LangException;
import mana.lang.Sr;

public class FileNotFoundException extends LangException {

    public FileNotFoundException() {
        super(Sr.getString("FileNotFound"));
    }

    public FileNotFoundException(String message) {
        super(message);
    }

}
