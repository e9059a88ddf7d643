package mana.data.mapping;

import mana.data.source.IDataConnection;

/**
 * Sets the key of an insert's parameter object before the insert runs.
 */
public interface IKeyGenerator {
    void generate(IDataConnection connection, Object parameterObject);
}
