package mana.lang.expression;

import mana.lang.LangDouble;
import mana.lang.LangObject;

/**
 * The name is the text the number was read from, or the value's text for a computed number, so
 * ExpressionParser steps over it and ToText writes it back.
 */
public final class NumberToken implements IDataToken {

    private String name;
    private Object value;

    /**
     * Any non-String value, such as a boxed double, is stored as is. A String argument selects the
     * parsing constructor.
     */
    public NumberToken(Object value) {
        this.name = LangObject.toString(value);
        this.value = value;
    }

    public NumberToken(String name) {
        this.name = name;
        this.value = LangDouble.parse(name);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
