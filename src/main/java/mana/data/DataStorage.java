/*
 * Base for per-type column storage. Subclasses keep the values, while this class keeps one bit per
 * record saying whether that record holds a value.
 */
package mana.data;

import mana.lang.collections.BitArray;

public abstract class DataStorage {

    private BitArray noNullBits;

    protected DataStorage() {
    }

    public abstract Object get(int recordNo);

    public abstract void set(int recordNo, Object value);

    public void setCapacity(int capacity) {
        if (noNullBits == null) {
            noNullBits = new BitArray(capacity);
        }
        else {
            noNullBits.setCount(capacity);
        }
    }

    protected void setNullBit(int recordNo, boolean flag) {
        // Stored inverted: a set bit means not null, so a clear bit reads as null.
        noNullBits.set(recordNo, !flag);
    }

    protected boolean getNullBit(int recordNo) {
        return !noNullBits.get(recordNo);
    }
}
