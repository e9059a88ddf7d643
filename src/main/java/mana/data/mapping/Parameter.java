/*
 * Maps one column to one property, with an optional Java type. Column and property are never null,
 * because the setters store null as an empty string.
 */
package mana.data.mapping;

public class Parameter {
    private String column;
    private String property = "";
    /**
     * Has no default and may stay null.
     */
    private Class type;

    public Parameter() {
        column = "";
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String value) {
        if (value == null) value = "";

        column = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String value) {
        if (value == null) value = "";

        property = value;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class value) {
        type = value;
    }
}
