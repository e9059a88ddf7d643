package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.data.statement.IStatement;
import mana.data.statement.Statement;
import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.reflection.ObjectProbe;

/**
 * keyProperty must be non-empty once set. resultType stays null until set and rejects null
 * afterwards. The key SQL runs before the insert, and its first value, converted to resultType
 * when one is set, goes into keyProperty of the parameter object.
 */
public class SelectKeyGenerator implements IKeyGenerator {
    private String keyProperty = "";
    private Class resultType;
    private IStatement sql;

    public String getKeyProperty() {
        return keyProperty;
    }

    public void setKeyProperty(String value) {
        if (value == null || LangString.getLength(value) == 0) throw ArgumentException.buildNullOrEmptyString("value");

        keyProperty = value;
    }

    public Class getResultType() {
        return resultType;
    }

    public void setResultType(Class value) {
        if (value == null) throw new ArgumentNullException("value");

        resultType = value;
    }

    public IStatement getSql() {
        if (sql == null) sql = new Statement();

        return sql;
    }

    public void generate(IDataConnection connection, Object parameterObject) {
        connection.setCommandText(getSql().getText(parameterObject), parameterObject, null);
        Object key = connection.executeScalar();

        if (resultType != null) key = LangString.toSimple(LangObject.toString(key), resultType);

        new ObjectProbe(parameterObject).setValue(keyProperty, key);
    }
}
