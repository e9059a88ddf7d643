/*
 * Stores long cell values in a primitive array, one slot per record index, and tracks missing
 * cells with the base class's null bits.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangLong;
import mana.lang.LangMath;

class LongStorage extends DataStorage {

    private long[] values;

    @Override
    public Object get(int index) {
        if (super.getNullBit(index)) {
            return DbNull.Value;
        }
        return values[index];
    }

    @Override
    public void set(int index, Object value) {
        if (value == DbNull.Value) {
            super.setNullBit(index, true);
        } else {
            super.setNullBit(index, false);
            values[index] = LangLong.unboxing(value);
        }
    }

    /**
     * Copies min(old length, new length) values into the new array, e.g. 16 slots into a 32-slot
     * array, then swaps it in.
     */
    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        long[] newArray = new long[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
