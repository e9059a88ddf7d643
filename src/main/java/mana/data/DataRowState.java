/*
 * Lists the states a DataRow can be in as LangEnum values. The values are distinct powers of two,
 * 1 through 16, so each state has its own bit.
 */
package mana.data;

import mana.lang.LangEnum;

public final class DataRowState extends LangEnum {

    public static final DataRowState Detached = new DataRowState(1);
    public static final DataRowState Unchanged = new DataRowState(2);
    public static final DataRowState Added = new DataRowState(4);
    public static final DataRowState Deleted = new DataRowState(8);
    public static final DataRowState Modified = new DataRowState(16);

    private DataRowState(int value) {
        super(value);
    }

    /** @override */
    protected LangEnum newInstance(int value) {
        return new DataRowState(value);
    }
}
