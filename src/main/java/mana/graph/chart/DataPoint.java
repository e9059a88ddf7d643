package mana.graph.chart;

import mana.graph.Color;
import mana.graph.LineStyle;
import mana.lang.ArgumentNullException;

/**
 * Represents a series data point.
 */
public class DataPoint
{
    // Member variables.
    // The initial value marks a point without a value.
    private float value = -3.402823E38F;
    /**
     * By default a point's line has a NotSet style, Color.Empty as its colour and a width of 1.
     */
    private LineStyle lineStyle = LineStyle.NotSet;
    private Color lineColor = Color.Empty;
    private float lineWidth = 1;

    /**
     * Initializes a new instance of the <code>DataPoint</code> class.
     */
    public DataPoint()
    {
    }

    /**
     * Gets the value of this series point.
     */
    public float getValue()
    {
        // This returns -3.402823E38F until a value is set, so callers must check for that marker
        // before using the value.
        return this.value;
    }

    /**
     * Sets the value of this series point.
     */
    public void setValue(float value)
    {
        // Setting -3.402823E38F marks the point as having no value again, and buildNumeralScales
        // then skips it.
        this.value = value;
    }

    /**
     * Gets the value indicating the style of this series point.
     */
    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }

    /**
     * Sets the value indicating the style of this series point.
     */
    public void setLineStyle(LineStyle value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.lineStyle = value;
    }

    /**
     * Gets the value indicating the color of this series point.
     */
    public Color getLineColor()
    {
        return this.lineColor;
    }

    /**
     * Sets the value indicating the color of this series point.
     */
    public void setLineColor(Color value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.lineColor = value;
    }

    /**
     * Gets the value indicating the width of this series point.
     */
    public float getLineWidth()
    {
        return this.lineWidth;
    }

    /**
     * Sets the value indicating the width of this series point.
     */
    public void setLineWidth(float value)
    {
        // There is no range check, so the width is stored as given.
        this.lineWidth = value;
    }

}
