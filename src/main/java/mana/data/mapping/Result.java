/*
 * Pairs a column with a property for result mapping; unlike Parameter, its setters store null as
 * given.
 */
package mana.data.mapping;

public class Result {
    private String column = "";
    private String property = "";

    public String getColumn() {
        return column;
    }

    public void setColumn(String value) {
        column = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String value) {
        property = value;
    }
}
