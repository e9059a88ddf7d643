/*
 * Holds one boolean per record in an array and leaves null tracking to the DataStorage bits, so
 * setCapacity must run before any get or set.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangBoolean;
import mana.lang.LangMath;

class BooleanStorage extends DataStorage {

    private boolean[] values;

    /** override */
    public Object get(int recordNo) {
        if (getNullBit(recordNo)) {
            return DbNull.Value;
        }
        return values[recordNo];
    }

    /** override */
    public void set(int recordNo, Object value) {
        if (value == DbNull.Value) {
            setNullBit(recordNo, true);
        }
        else {
            setNullBit(recordNo, false);
            values[recordNo] = LangBoolean.unboxing(value);
        }
    }

    /** override */
    public void setCapacity(int capacity) {
        super.setCapacity(capacity);

        boolean[] newValues = new boolean[capacity];
        if (values != null) {
            // Copies min(capacity, old length) slots, so growing from 4 to 10 keeps records 0 to 3
            // and leaves 4 to 9 false.
            LangArray.copy(values, 0, newValues, 0,
                LangMath.min(capacity, LangArray.getLength(values)));
        }
        values = newValues;
    }
}
