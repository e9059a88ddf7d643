/*
 * Holds string cells as references in an array indexed by record, marking DbNull through the base
 * class's null bits.
 */
package mana.data;

import mana.lang.LangArray;
import mana.lang.LangMath;

class StringStorage extends DataStorage {

    private String[] values;

    @Override
    public Object get(int index) {
        if (super.getNullBit(index)) {
            return DbNull.Value;
        }
        return values[index];
    }

    /**
     * A value that is not DbNull must be a String or the cast throws; a null reference is stored
     * as is and reads back as null, not DbNull.
     */
    @Override
    public void set(int index, Object value) {
        if (value == DbNull.Value) {
            super.setNullBit(index, true);
        } else {
            super.setNullBit(index, false);
            values[index] = (String) value;
        }
    }

    @Override
    public void setCapacity(int value) {
        super.setCapacity(value);
        String[] newArray = new String[value];

        if (values != null) {
            LangArray.copy(values, 0, newArray, 0, LangMath.min(value, LangArray.getLength(values)));
        }

        values = newArray;
    }

}
