package mana.data.mapping;

import mana.data.statement.IStatement;
import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;

/**
 * keyProperty must be non-empty once set. resultType stays null until set and rejects null
 * afterwards.
 */
public class SelectKeyGenerator {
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
}
