/*
 * Stores cells of any type as plain object references; only DbNull is special, and it is kept as a
 * null bit, not in the array.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangMath;

class ObjectStorage extends DataStorage {

    private Object[] values;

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
            values[index] = value;
        }
    }

    /**
     * Resizing copies references, not the objects they point to; a shrink discards slots past the
     * new length.
     */
    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        Object[] newArray = new Object[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
