/*
 * Lists a table's rows. It accepts only rows already bound to the owning table and stamps each
 * row's state as it goes in or out; replacing by index is not supported.
 */
package mana.data;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.NotSupportedException;
import mana.lang.collections.ListBase;

public class DataRowCollection extends ListBase<DataRow> {

    private DataTable _owner;

    DataRowCollection(DataTable owner) {
        _owner = owner;
    }

    /**
     * @override
     */
    protected void setElement(int index, DataRow element) {
        throw new NotSupportedException();
    }

    /**
     * @override
     */
    protected void addElement(int index, DataRow element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        if (element.getTable() != _owner) {
            throw ArgumentException.buildNotInTheSame("row", DataRowCollection.class);
        }

        // Rows added while the table is loading data count as Unchanged; any other add marks them
        // Added.
        if (_owner.isLoadingData()) {
            element.setRowState(DataRowState.Unchanged);
        }
        else {
            element.setRowState(DataRowState.Added);
        }
        super.addElement(index, element);
    }

    /** override */
    protected void removeElement(int index) {
        DataRow element = get(index);
        // A row already marked Detached is rejected before anything changes.
        if (element.getRowState() == DataRowState.Detached) {
            throw ArgumentException.buildNotIn("element", DataTable.class);
        }
        element.setRowState(DataRowState.Detached);
        super.removeElement(index);
        // The row leaves its table, which takes its record slot back for the next new row.
        element.setTable(null);
    }

    /** override */
    protected void clearElements() {
        // Removes from the end so the indexes still pending do not shift.
        for (int i = count() - 1; i >= 0; i--) {
            remove(i);
        }
    }
}
