/*
 * Holds one byte per record in an array and keeps nulls in the DataStorage bits. Setting
 * DbNull.Value only flags the record and leaves its old byte in place.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangByte;
import mana.lang.LangMath;

class ByteStorage extends DataStorage {

    private byte[] values;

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
            values[recordNo] = LangByte.unboxing(value);
        }
    }

    /** override */
    public void setCapacity(int capacity) {
        super.setCapacity(capacity);

        byte[] newValues = new byte[capacity];
        if (values != null) {
            // Copies min(capacity, old length) slots, so shrinking from 8 to 3 drops records 3 to
            // 7.
            LangArray.copy(values, 0, newValues, 0,
                LangMath.min(capacity, LangArray.getLength(values)));
        }
        values = newValues;
    }
}
