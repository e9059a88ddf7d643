/*
 * Fixed set of series chart types as LangEnum constants valued 0 to 3. NotSet is 0 and is the
 * value every new DataSeries starts with.
 */
package mana.graph.chart;

import mana.lang.LangEnum;

public final class DataSeriesChartType extends LangEnum {

	public static final DataSeriesChartType NotSet = new DataSeriesChartType(0);
	public static final DataSeriesChartType Line = new DataSeriesChartType(1);
	public static final DataSeriesChartType Column = new DataSeriesChartType(2);
	public static final DataSeriesChartType Area = new DataSeriesChartType(3);

	private DataSeriesChartType(int value) {
		super(value);
	}

	/**
	 * Builds an instance of this type for a given int, since the constructor is private.
	 */
	@Override
	protected LangEnum newInstance(int value) {
		return new DataSeriesChartType(value);
	}

}
