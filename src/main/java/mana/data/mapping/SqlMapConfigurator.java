/*
 * Declares a load that returns a DataMapping and a save that takes one.
 */
package mana.data.mapping;

public class SqlMapConfigurator {
    public DataMapping load() {
        return null;
    }

    public void save(DataMapping pool) {
    }
}
