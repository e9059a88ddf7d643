/*
 * Fixed set of three operator modes with the values 0 to 2, built on LangEnum. The private
 * constructor leaves newInstance as the only other way to create a mode. Every operator shown uses
 * Dual.
 */
package mana.lang.expression;

import mana.lang.LangEnum;

public final class OperationMode extends LangEnum {

    public static final OperationMode Dual = new OperationMode(0);
    public static final OperationMode UnaryPrefix = new OperationMode(1);
    public static final OperationMode UnaryPostfix = new OperationMode(2);

    private OperationMode(int value) {
        super(value);
    }

    protected LangEnum newInstance(int value) {
        return new OperationMode(value);
    }
}
