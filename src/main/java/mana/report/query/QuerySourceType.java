/*
 * Query source kinds as LangEnum constants Command, Model and Table, numbered 0 to 2; newInstance
 * builds one from an int.
 */
package mana.report.query;

import mana.lang.LangEnum;

public final class QuerySourceType extends LangEnum {

	public static final QuerySourceType Command = new QuerySourceType(0);
	public static final QuerySourceType Model = new QuerySourceType(1);
	public static final QuerySourceType Table = new QuerySourceType(2);

	private QuerySourceType(final int value) {

		super(value);

	}

	@Override
	protected LangEnum newInstance(final int value) {

		return new QuerySourceType(value);

	}

}
