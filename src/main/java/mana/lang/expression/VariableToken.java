package mana.lang.expression;

/**
 * The name is the variable's text. The value is null until Assign sets it. Two variables with the
 * same name are equal, so a variable is listed once however often it occurs.
 */
public final class VariableToken implements IDataToken {

    private String name;
    private Object value;

    public VariableToken(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void Assign(Object value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        return (obj instanceof VariableToken) && name.equals(((VariableToken) obj).name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
