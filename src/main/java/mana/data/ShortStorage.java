/*
 * Holds short cell values, one array slot per record index, with missing values kept as null bits
 * in the base class.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangMath;
import mana.lang.LangShort;

class ShortStorage extends DataStorage {

    private short[] values;

    @Override
    public Object get(int index) {
        if (super.getNullBit(index)) {
            return DbNull.Value;
        }
        return values[index];
    }

    /**
     * Any later non-DbNull set clears the null bit, so a cell once set to DbNull shows a value
     * again; values go through LangShort.unboxing.
     */
    @Override
    public void set(int index, Object value) {
        if (value == DbNull.Value) {
            super.setNullBit(index, true);
        } else {
            super.setNullBit(index, false);
            values[index] = LangShort.unboxing(value);
        }
    }

    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        short[] newArray = new short[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
