/*
 * Exception that DataMapping throws when a transaction call comes in the wrong state.
 */
package mana.data.mapping;

import mana.data.Sr;
import mana.lang.LangException;

public class SqlMapException extends LangException {
    public SqlMapException() {
        // The no-argument form takes its message from a resource lookup.
        super(Sr.getString("SqlMap"));
    }

    public SqlMapException(String message) {
        super(message);
    }
}
