/*
 * Collection of a DataMapping's parameter maps, keyed by name, that keeps each member's sqlMap
 * link pointing at the owner. Adds reject null and duplicate names, and replacing by index is
 * refused. Renames go through changeParameterMapName, which ParameterMap.setName calls, so the key
 * stays in step with the map's name.
 */
package mana.data.mapping;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.NotSupportedException;
import mana.lang.collections.KeyedCollectionBase;

public class ParameterMapCollection extends KeyedCollectionBase<String, ParameterMap> {
    private DataMapping _owner;

    ParameterMapCollection(DataMapping owner) {
        _owner = owner;
    }

    @Override
    protected void setElement(int index, ParameterMap element) {
        throw new NotSupportedException();
    }

    @Override
    protected void addElement(int index, ParameterMap element) {
        if (element == null) throw new ArgumentNullException("value");
        if (super.containsKey(element.getName()))
            throw ArgumentException.buildDuplicateName("element", element.getName(), ParameterMapCollection.class );
        super.addElement(index, element);

        // The link is set only after the checks and the base add succeed, so an add that throws
        // leaves the element unowned.
        element.setSqlMap(_owner);
    }

    @Override
    protected void removeElement(int index) {
        ParameterMap element = get(index);

        super.removeElement(index);

        if (element.getSqlMap() != _owner)
            throw ArgumentException.buildNotIn("column", DataMapping.class );

        element.setSqlMap(null);
    }

    @Override
    protected void clearElements() {
        // Walks from the last index down so the indices still to visit stay valid as the count
        // shrinks.
        for (int i = count() - 1; i >= 0; i--) {
            remove(i);
        }
    }

    @Override
    protected String getKeyForElement(ParameterMap element) {
        return element.getName();
    }

    void changeParameterMapName(ParameterMap element, String newName) {
        super.changeElementKey(element, newName);
    }
}
