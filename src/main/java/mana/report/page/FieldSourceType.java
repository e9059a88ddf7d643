/*
 * Enumerates where a field's value comes from: a data field's value, a data field's name, an
 * evaluated expression, or static text. These are LangEnum constants backed by the integers 0 to
 * 3.
 */
package mana.report.page;

import mana.lang.LangEnum;

public final class FieldSourceType extends LangEnum {

	public static final FieldSourceType DataFieldValue = new FieldSourceType(0);
	public static final FieldSourceType DataFieldName = new FieldSourceType(1);
	public static final FieldSourceType Expression = new FieldSourceType(2);
	public static final FieldSourceType StaticValue = new FieldSourceType(3);
	
    private FieldSourceType(int value) 
    {
        super(value);
    }

	@Override
	protected LangEnum newInstance(int value) {
		return new FieldSourceType(value);
	}
	
}
