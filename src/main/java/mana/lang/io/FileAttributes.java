/*
 * Defines the three fixed file attribute values as LangEnum instances; newInstance lets the base
 * class build an instance for any int through the private constructor.
 */
package mana.lang.io;

import mana.lang.LangEnum;

public final class FileAttributes extends LangEnum {
    public static final FileAttributes Normal = new FileAttributes(0);

    public static final FileAttributes Hidden = new FileAttributes(1);

    public static final FileAttributes ReadOnly = new FileAttributes(2);

// end_static
// begin_rt

    private FileAttributes(int value) {
        super(value);
    }

    @Override
    protected LangEnum newInstance(int value) {
        return new FileAttributes(value);
    }

// end_rt
}
