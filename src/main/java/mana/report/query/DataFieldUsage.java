/*
 * Field usage kinds as LangEnum constants numbered 0 to 3, with Unknown being DataField's default;
 * newInstance builds one from an int.
 */
package mana.report.query;

import mana.lang.LangEnum;

public final class DataFieldUsage extends LangEnum {

	public static final DataFieldUsage Unknown = new DataFieldUsage(0);
	public static final DataFieldUsage Identifier = new DataFieldUsage(1);
	public static final DataFieldUsage Attribute = new DataFieldUsage(2);
	public static final DataFieldUsage Fact = new DataFieldUsage(3);

	private DataFieldUsage(final int value) {

		super(value);

	}

	@Override
	protected LangEnum newInstance(final int value) {

		return new DataFieldUsage(value);

	}

}
