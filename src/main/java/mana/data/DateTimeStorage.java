/*
 * Holds DateTime cell values in an array indexed by record, with null state kept in the base
 * class's null bits.
 */
package mana.data;

import mana.lang.DateTime;
import mana.lang.LangArray;
import mana.lang.LangMath;

class DateTimeStorage extends DataStorage {

    private DateTime[] values;

    public DateTimeStorage() {

    }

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
            values[index] = (DateTime) value;
        }
    }

    /**
     * Keeps the first min(old, new) entries: shrinking from 32 to 16 drops indexes 16 to 31, and
     * the first call starts from an empty array.
     */
    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        DateTime[] newArray = new DateTime[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
