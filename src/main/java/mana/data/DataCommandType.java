/*
 * Enumerates command kinds as LangEnum values 0, 1 and 2. newInstance lets the base build further
 * instances of this type from an int.
 */
package mana.data;

import mana.lang.LangEnum;

public final class DataCommandType extends LangEnum {

    public static final DataCommandType Text = new DataCommandType(0);
    public static final DataCommandType Procedure = new DataCommandType(1);
    public static final DataCommandType Table = new DataCommandType(2);

    private DataCommandType(int value) {
        super(value);
    }

    /** @override */
    protected LangEnum newInstance(int value) {
        return new DataCommandType(value);
    }
}
