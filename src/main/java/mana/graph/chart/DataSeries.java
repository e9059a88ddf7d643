/*
 * Holds the drawing settings and the point list for one chart series. Its constructor and its
 * chartType and drawInMinor fields are package-private, so only code in this package creates a
 * series or changes those two values. The reference setters reject null with
 * ArgumentNullException.
 */
package mana.graph.chart;

import mana.graph.Color;
import mana.graph.LineStyle;
import mana.lang.ArgumentNullException;
import mana.lang.collections.ArrayList;
import mana.lang.collections.List;

public class DataSeries {

	LineStyle lineStyle = LineStyle.NotSet;
	Color lineColor = Color.Empty;
	float lineWidth = 1f;
	/**
	 * There is no public setter, so this stays NotSet unless package code assigns it.
	 */
	DataSeriesChartType chartType = DataSeriesChartType.NotSet;
	boolean drawInMinor;

	private String name = "";
	private ArrayList<DataPoint> points = new ArrayList<DataPoint>();

	DataSeries() {
		
	}

	public LineStyle getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(LineStyle value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.lineStyle = value;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.lineColor = value;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * No range check, so zero or negative widths are stored as given.
	 */
	public void setLineWidth(float value) {
		this.lineWidth = value;
	}

	public DataSeriesChartType getChartType() {
		return chartType;
	}

	public boolean getDrawInMinor() {
		return drawInMinor;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.name = value;
	}

	/**
	 * Returns the series' own list rather than a copy, so callers add and remove points on the
	 * series directly.
	 */
	public List<DataPoint> getPoints() {
		return points;
	}

}
