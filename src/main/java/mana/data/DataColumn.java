/*
 * Describes one table column: its name, caption, nullability and value type, plus the DataStorage
 * that holds its values by record index. The table wires a column in through setTable and
 * setStorage. After that its type and nullability are fixed, and rows read and write values
 * through getValue and setValue.
 */
package mana.data;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.InvalidOperationException;
import mana.lang.LangString;

public class DataColumn {

    private String name = "";
    private String caption = "";
    private boolean allowDBNull = true;
    private Class dataType = String.class;

    private DataStorage storage;
    private DataTable table;

    /** [property] */
    public String getName() {
        return name;
    }

    /** [property] */
    public void setName(String value) {
        if ((value == null) || (LangString.getLength(value) == 0)) {
            throw ArgumentException.buildNullOrEmptyString("value");
        }
        // containsKey matches case-insensitively and also finds this column, so renaming to the
        // current name in another case throws too.
        if ((table != null) && (table.getColumns().containsKey(value))) {
            throw ArgumentException.buildDuplicateName("value", value, DataTable.class);
        }
        // The old name goes back to the collection's name generator, so a freed generated name can
        // be handed out again.
        if ((table != null) && (LangString.getLength(name) != 0)) {
            table.getColumns().revertName(name);
        }
        name = value;
    }

    /** [property] */
    public String getCaption() {
        return caption;
    }

    /** [property] */
    public void setCaption(String value) {
        // A null caption is stored as empty, so getCaption never returns null.
        if (value == null) {
            value = "";
        }
        caption = value;
    }

    /** [property] */
    public boolean getAllowDBNull() {
        return allowDBNull;
    }

    /** [property] */
    public void setAllowDBNull(boolean value) {
        // Like the data type, nullability is fixed once the column belongs to a table.
        if (table != null) {
            throw new InvalidOperationException();
        }
        allowDBNull = value;
    }

    /** [property] */
    public Class getDataType() {
        return dataType;
    }

    /** [property] */
    public void setDataType(Class value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (table != null) {
            throw new InvalidOperationException();
        }
        dataType = value;
    }

    /** [property] */
    public DataTable getTable() {
        return table;
    }

    Object getValue(int recordIndex) {
        return storage.get(recordIndex);
    }

    void setValue(int recordIndex, Object value) {
        storage.set(recordIndex, value);
    }

    void setTable(DataTable value) {
        table = value;
    }

    DataStorage getStorage() {
        return storage;
    }

    void setStorage(DataStorage value) {
        storage = value;
    }
}
