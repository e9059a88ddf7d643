/*
 * Holds the appearance settings for a chart grid. There are major and minor line style, color and
 * width, plus a fill color and an alternate fill color. Each Color and LineStyle setter throws
 * ArgumentNullException on null, so these fields are never null. The width setters accept any
 * float without checks. Only code in this package can construct a grid.
 */
package mana.graph.chart;

import mana.graph.Color;
import mana.graph.Graphics;
import mana.graph.LineStyle;
import mana.lang.ArgumentNullException;

public class Grid {

	private LineStyle lineStyle = LineStyle.NotSet;
	private Color lineColor = Color.Empty;
	private float lineWidth = 1f;
	/**
	 * The minor line settings mirror the major ones and start with the same defaults: NotSet,
	 * Empty and 1.
	 */
	private LineStyle minorLineStyle = LineStyle.NotSet;
	private Color minorLineColor = Color.Empty;
	private float minorLineWidth = 1f;
	/**
	 * Both fill colors start as Color.Empty.
	 */
	private Color fillColor = Color.Empty;
	private Color alternateFillColor = Color.Empty;

	Grid() {
		
	}

	public LineStyle getLineStyle() {
		return this.lineStyle;
	}

	public void setLineStyle(LineStyle value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.lineStyle = value;
	}

	public Color getLineColor() {
		return this.lineColor;
	}

	public void setLineColor(Color value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.lineColor = value;
	}

	public float getLineWidth() {
		return this.lineWidth;
	}

	/**
	 * No range check, so zero, negative or NaN widths are stored unchanged.
	 */
	public void setLineWidth(float value) {
		this.lineWidth = value;
	}

	public LineStyle getMinorLineStyle() {
		return this.minorLineStyle;
	}

	public void setMinorLineStyle(LineStyle value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.minorLineStyle = value;
	}

	public Color getMinorLineColor() {
		return this.minorLineColor;
	}

	public void setMinorLineColor(Color value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.minorLineColor = value;
	}

	public float getMinorLineWidth() {
		return this.minorLineWidth;
	}

	/**
	 * Like setLineWidth, this stores any float unchecked.
	 */
	public void setMinorLineWidth(float value) {
		this.minorLineWidth = value;
	}

	public Color getFillColor() {
		return this.fillColor;

	}

	public void setFillColor(Color value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.fillColor = value;
	}

	public Color getAlternateFillColor() {
		return this.alternateFillColor;
	}

	public void setAlternateFillColor(Color value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.alternateFillColor = value;
	}

	public void draw(Graphics graphics) {
		
	}
}
