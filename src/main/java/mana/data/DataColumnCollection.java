/*
 * Holds a table's columns keyed by name and looks names up exactly first, then case-insensitively.
 * Adding a column checks that it belongs to no table and that its name is free in any case. An
 * empty name is replaced by a generated one, then the column is bound to the owning table and the
 * table is asked to give it storage. Removing unbinds the column and returns its name to the
 * generator, and replacing by index is not supported.
 */
package mana.data;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.NameGenerator;
import mana.lang.NotSupportedException;
import mana.lang.collections.KeyedCollectionBase;

public class DataColumnCollection extends KeyedCollectionBase<String, DataColumn> {

    private DataTable _owner;
    private NameGenerator nameGenerator;

    public DataColumnCollection(DataTable owner) {
        _owner = owner;
    }

    /** override */
    public DataColumn get(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        DataColumn dataColumn = super.get(name);
        if (dataColumn != null) {
            return dataColumn;
        }
        // Falls back to a linear case-insensitive scan, so "id" finds a column named "ID".
        int column = indexOfCaseInsensitive(name);
        if (column >= 0) {
            return super.get(column);
        }
        return null;
    }

    /** override */
    public boolean containsKey(String name) {
        if (super.containsKey(name) || (indexOfCaseInsensitive(name) >= 0)) {
            return true;
        }
        return false;
    }

    /** override */
    protected void setElement(int index, DataColumn element) {
        throw new NotSupportedException();
    }

    /** override */
    protected void addElement(int index, DataColumn element) {
        if (element.getTable() == _owner) {
            throw ArgumentException.buildAlreadyIn("element", DataTable.class);
        }
        if (element.getTable() != null) {
            throw ArgumentException.buildAlreadyInOther("element", DataTable.class);
        }
        if (indexOfCaseInsensitive(element.getName()) >= 0) {
            throw ArgumentException.buildDuplicateName("element", element.getName(), DataTable.class);
        }
        // The generated name is set before the base add, so the element is keyed by its final
        // name. setName skips its table checks here because the column has no table yet.
        if (LangString.getLength(element.getName()) == 0) {
            element.setName(generateName());
        }
        super.addElement(index, element);
        element.setTable(_owner);
        _owner.setColumnStorage(element);
    }

    /** override */
    protected void removeElement(int index) {
        DataColumn dataColumn = get(index);
        super.removeElement(index);

        if (dataColumn.getTable() != _owner) {
            throw ArgumentException.buildNotIn("column", DataTable.class);
        }
        dataColumn.setTable(null);
        revertName(dataColumn.getName());
    }

    /** override */
    protected void clearElements() {
        // Removes from the end so the indexes still to visit do not shift.
        for (int i = count() - 1; i >= 0; i--) {
            remove(i);
        }
    }

    /**
     * @override
     */
    protected String getKeyForElement(DataColumn element) {
        return element.getName();
    }

    int indexOfCaseInsensitive(String name) {
        int size = count();
        DataColumn dataColumn;
        for (int i = 0; i < size; i++) {
            dataColumn = super.get(i);
            if (LangString.compare(dataColumn.getName(), name, true) == 0) {
                return i;
            }
        }
        return -1;
    }

    void revertName(String name) {
        if (nameGenerator != null) {
            // Only names the generator recognises are reverted; for any other name match gives -1
            // and nothing happens.
            int index = nameGenerator.match(name);
            if (index != -1) {
                nameGenerator.revert(index);
            }
        }
    }

    private String generateName() {
        if (nameGenerator == null) {
            nameGenerator = new NameGenerator("Column");
        }

        String name;
        // Draws names until one is free in any case, so a user column already holding the next
        // generated name is skipped.
        do {
            name = nameGenerator.next();
        }
        while (containsKey(name));
        return name;
    }
}
