/*
 * Holds float cells in a primitive array; DbNull is recorded only as a null bit in the base class,
 * and get returns DbNull.Value while that bit is set.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangFloat;
import mana.lang.LangMath;

class FloatStorage extends DataStorage {

    private float[] values;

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
            values[index] = LangFloat.unboxing(value);
        }
    }

    /**
     * Growing copies every existing value; the first call, with no array yet, copies nothing.
     */
    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        float[] newArray = new float[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
