/*
 * Holds date text read between # marks and parses it with DateTime.parse on every getValue call.
 */
package mana.lang.expression;

import mana.lang.DateTime;

public final class DateTimeToken implements IDataToken {

    private String name;

    public DateTimeToken(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return DateTime.parse(name);
    }
}
