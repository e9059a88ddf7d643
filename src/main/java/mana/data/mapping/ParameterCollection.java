/*
 * Keyed collection of parameters whose key is each parameter's column.
 */
package mana.data.mapping;

import mana.lang.collections.KeyedCollectionBase;

public class ParameterCollection extends KeyedCollectionBase<String, Parameter> {
    @Override
    protected String getKeyForElement(Parameter element) {
        return element.getColumn();
    }
}
