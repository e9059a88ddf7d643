/*
 * Operations that run a mapped statement chosen by name with a parameter object. The
 * three-argument queryForObject fills the given result object instead of returning one. The write
 * operations return an int.
 */
package mana.data.mapping;

import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

public interface ISqlMapExecutor {
    IList queryForList(String statementName, Object parameterObject);

    IDictionary queryForDictionary(String statementName, Object parameterObject, String keyProperty);

    Object queryForObject(String statementName, Object parameterObject);

    void queryForObject(String statementName, Object parameterObject, Object resultObject);

    int insert(String statementName, Object parameterObject);

    int update(String statementName, Object parameterObject);

    int delete(String statementName, Object parameterObject);
}
