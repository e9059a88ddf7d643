/*
 * Aggregate kinds as LangEnum constants: None is 0 and the others are distinct powers of two from
 * 1 to 256.
 */
package mana.report.query;

import mana.lang.LangEnum;

public final class DataFieldAggregate extends LangEnum {

	/**
	 * Query compares aggregates with ==, so only these shared constant objects match there.
	 */
	public static final DataFieldAggregate None = new DataFieldAggregate(0);
	public static final DataFieldAggregate Total = new DataFieldAggregate(1);
	public static final DataFieldAggregate Count = new DataFieldAggregate(2);
	public static final DataFieldAggregate Average = new DataFieldAggregate(4);
	public static final DataFieldAggregate Minimum = new DataFieldAggregate(8);
	public static final DataFieldAggregate Maximum = new DataFieldAggregate(16);
	public static final DataFieldAggregate CountDistinct = new DataFieldAggregate(32);
	public static final DataFieldAggregate Median = new DataFieldAggregate(64);
	public static final DataFieldAggregate StandardDeviation = new DataFieldAggregate(128);
	public static final DataFieldAggregate Variance = new DataFieldAggregate(256);

	private DataFieldAggregate(final int value) {

		super(value);

	}

	/**
	 * Builds a DataFieldAggregate from a raw int value.
	 */
	@Override
	protected LangEnum newInstance(final int value) {

		return new DataFieldAggregate(value);

	}

}
