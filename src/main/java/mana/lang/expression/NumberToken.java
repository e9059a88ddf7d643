package mana.lang.expression;

import mana.lang.LangDouble;

/**
 * The name is always empty, so ToText adds nothing for numbers.
 */
public final class NumberToken implements IDataToken {

    private Object value;

    /**
     * Any non-String value, such as a boxed double, is stored as is. A String argument selects the
     * parsing constructor.
     */
    public NumberToken(Object value) {
        this.value = value;
    }

    public NumberToken(String name) {
        this.value = LangDouble.parse(name);
    }

    public String getName() {
        return "";
    }

    public Object getValue() {
        return value;
    }
}
