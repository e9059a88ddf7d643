/*
 * Defines the fixed set of border styles as shared LangEnum constants numbered 0 to 9, from Notset
 * through Outset. The constructor is private, so other code can get new values only from these
 * constants or from newInstance.
 */
package mana.web.page;

import mana.lang.LangEnum;

public final class BorderStyle extends LangEnum {
    public static final BorderStyle Notset = new BorderStyle(0);

    public static final BorderStyle None = new BorderStyle(1);

    public static final BorderStyle Dotted = new BorderStyle(2);

    public static final BorderStyle Dashed = new BorderStyle(3);

    public static final BorderStyle Solid = new BorderStyle(4);

    public static final BorderStyle Double = new BorderStyle(5);

    public static final BorderStyle Groove = new BorderStyle(6);

    public static final BorderStyle Ridge = new BorderStyle(7);

    public static final BorderStyle Inset = new BorderStyle(8);

    public static final BorderStyle Outset = new BorderStyle(9);
	
    /**
     * Construit une nouvelle instance.
     */
	private BorderStyle(int intValue) {
        super(intValue);
    }

    /**
     * Returns a fresh BorderStyle that carries the given integer; it is a new object, not one of
     * the shared constants above.
     */
    protected LangEnum newInstance(int intValue) {
    	return new BorderStyle(intValue); 
    }

}
