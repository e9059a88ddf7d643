/*
 * Single marker for an absent cell, compared by identity, printing as an empty string.
 */
package mana.data;

public class DbNull {

    public static final DbNull Value = new DbNull();

    private DbNull() {
    }

    @Override
    public String toString() {
        return "";
    }

}
