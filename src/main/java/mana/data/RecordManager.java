/*
 * Hands out record indexes for a DataTable, reusing freed ones before new ones, and grows every
 * column's storage together when the live count reaches capacity.
 */
package mana.data;

import mana.lang.LangInteger;
import mana.lang.LangMath;
import mana.lang.collections.ArrayList;
import mana.lang.collections.List;

class RecordManager {

    private DataTable table;
    /**
     * Package-visible so DataTable can size new column storages to match.
     */
    int capacity;
    private int count;
    /**
     * Highest index ever issued; -1 before the first record.
     */
    private int maxIndex;

    /**
     * Created on the first removal and used as a stack of freed indexes.
     */
    private List freeIndexs;

    RecordManager(DataTable table, int capacity) {
        this.table = table;
        this.capacity = capacity;
           
        count = 0;
        maxIndex = -1;
    }

    int newRecord() {
        count++;

        // Example: with capacity 16, the 16th live record makes count 16, so storage doubles to 32
        // before index 15 is returned.
        if (count >= capacity) {
            expandStorage();
        }

        if (freeIndexs != null && freeIndexs.count() > 0) {
            // reuse the most recently freed index
            int index = LangInteger.unboxing(freeIndexs.get(freeIndexs.count() - 1));
            freeIndexs.remove(freeIndexs.count() - 1);
            return index;
        }

        maxIndex++;

        return maxIndex;
    }

    /**
     * Frees an index for reuse without touching the storages; its old values remain until the
     * index is handed out and overwritten.
     */
    void removeRecord(int index) {
        count--;

        if (freeIndexs == null) {
            freeIndexs = new ArrayList();
        }

        freeIndexs.add(index);
    }

    private void expandStorage() {

        DataColumnCollection columns = table.getColumns();
        int columnCount = columns.count();

        // Every column gets the same new capacity, so one record index stays valid across all
        // columns. A capacity of 0 grows to 1.
        capacity = LangMath.max(capacity * 2, 1);
        for (int i = 0; i < columnCount; i++) {
            columns.get(i).getStorage().setCapacity(capacity);
        }

    }

}
