/*
 * Bit-flag options that control how parsing handles whitespace and missing date parts. Each named
 * flag holds its own bit, and AllowWhiteSpaces combines the three whitespace bits into 7.
 */
package mana.lang.globalization;

import mana.lang.LangEnum;

public final class DateTimeStyles extends LangEnum {
	public static final DateTimeStyles None;
	public static final DateTimeStyles AllowInnerWhite;
	public static final DateTimeStyles AllowLeadingWhite;
	public static final DateTimeStyles AllowTrailingWhite;
	public static final DateTimeStyles NoCurrentDateDefault;
	public static final DateTimeStyles AllowWhiteSpaces;

	private DateTimeStyles(int value) {
		super(value);
	}

	static {
		None = new DateTimeStyles(0);
		AllowInnerWhite = new DateTimeStyles(1);
		AllowLeadingWhite = new DateTimeStyles(2);
		AllowTrailingWhite = new DateTimeStyles(4);
		NoCurrentDateDefault = new DateTimeStyles(8);

		AllowWhiteSpaces = new DateTimeStyles(AllowInnerWhite.getValue()
				| AllowLeadingWhite.getValue()
				| AllowTrailingWhite.getValue());
	}

	/**
	 * Wraps any int in a new instance, including combinations that match no named constant.
	 */
	@Override
	protected LangEnum newInstance(int value) {
		return new DateTimeStyles(value);
	}
}
