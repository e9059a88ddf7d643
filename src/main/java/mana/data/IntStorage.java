/*
 * Keeps int cell values in an array indexed by record number, with the base class's null bits
 * standing in for DbNull.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangInteger;
import mana.lang.LangMath;

class IntStorage extends DataStorage {

    private int[] values;

    /**
     * Returns a boxed int, or DbNull.Value when the null bit is set, whatever the array holds.
     */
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
            values[index] = LangInteger.unboxing(value);
        }
    }

    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        int[] newArray = new int[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
