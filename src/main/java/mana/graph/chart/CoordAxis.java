package mana.graph.chart;

import mana.graph.Color;
import mana.graph.Font;
import mana.graph.Graphics;
import mana.graph.LineStyle;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;

/**
 * Represents a chart coordinate axis.
 */
public class CoordAxis
{
    // Member variables.
    private boolean visible = true;
    /**
     * The defaults are a visible axis, a NotSet line style, Color.Empty, a width of 1 and no scale
     * lines. The range and count start at 0, and there are no scale names.
     */
    private LineStyle lineStyle = LineStyle.NotSet;
    private Color lineColor = Color.Empty;
    private float lineWidth = 1;
    private ScaleLineType scaleLineType = ScaleLineType.None;
    private ScaleLineType minorScaleLineType = ScaleLineType.None;
    private float minValue;
    private float maxValue;
    private float scaleUnit;
    private float minorScaleUnit;
    private int scaleCount;
    private String[] scaleNames = new String[] {};
    private Font font = new Font();
    private Color color = Color.Empty;
    private String formatString = "";
    /**
     * obliquity and offset both default to 0 and apply to the axis names.
     */
    private float obliquity;
    private float offset;

    /**
     * Initializes a new instance of the <code>CoordAxis</code> class.
     */
    public CoordAxis()
    {
    }

    /**
     * Gets the value indicating whether this axis is visible.
     */
    public boolean getVisible()
    {
        return this.visible;
    }

    /**
     * Sets the value indicating whether this axis is visible.
     */
    public void setVisible(boolean value)
    {
        this.visible = value;
    }

    /**
     * Gets the style of this axis.
     */
    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }

    /**
     * Set the style of this axis.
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
     * Gets the color of this axis.
     */
    public Color getLineColor()
    {
        return this.lineColor;
    }

    /**
     * Set the color of this axis.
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
     * Gets the width of this axis.
     */
    public float getLineWidth()
    {
        return this.lineWidth;
    }

    /**
     * Sets the width of this axis.
     */
    public void setLineWidth(float value)
    {
        // There is no range check, so the width is stored as given.
        this.lineWidth = value;
    }

    /**
     * Gets the scale line style of this axis.
     */
    public ScaleLineType getScaleLineType()
    {
        return this.scaleLineType;
    }

    /**
     * Sets the scale line style of this axis.
     */
    public void setScaleLineType(ScaleLineType value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.scaleLineType = value;
    }

    /**
     * Gets the minor(half) scale line style of this axis.
     */
    public ScaleLineType getMinorScaleLineType()
    {
        return this.minorScaleLineType;
    }

    /**
     * Sets the minor(half) scale line style of this axis.
     */
    public void setMinorScaleLineType(ScaleLineType value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.minorScaleLineType = value;
    }

    /**
     * Gets the minimum value of this axis.
     */
    public float getMinValue()
    {
        return this.minValue;
    }

    /**
     * Gets the maximum value of this axis.
     */
    public float getMaxValue()
    {
        return this.maxValue;
    }

    /**
     * Gets the scale unit of this axis.
     */
    public float getScaleUnit()
    {
        return this.scaleUnit;
    }

    /**
     * Gets the minor(half) scale unit of this axis.
     */
    public float getMinorScaleUnit()
    {
        return this.minorScaleUnit;
    }

    /**
     * Sets the scale range from the minimum to the maximum value.
     */
    public void setScale(float minValue, float maxValue, int scaleCount)
    {
        // Values are stored as given. A minimum above the maximum, or a zero or negative count, is
        // not rejected. CoordChart passes the extremes it collects with a count of 5.
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scaleCount = scaleCount;
        this.scaleNames = java.util.Arrays.copyOf(this.scaleNames, Math.max(scaleCount, 0));
    }

    /**
     * Gets the number of scales in this axis.
     */
    public float getScaleCount()
    {
        // The count is kept as an int and is returned widened to float.
        return this.scaleCount;
    }

    /**
     * Gets a name of a certain scale in this axis.
     */
    public String getScaleName(int index)
    {
        // Valid indexes run from 0 to scaleCount - 1. With the default count of 0, every index is
        // rejected.
        if (index < 0 || index >= this.scaleCount)
        {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
        return this.scaleNames[index];
    }

    /**
     * Sets a name of a certain scale in this axis.
     */
    public void setScaleName(int index, String value)
    {
        // The same index rule as getScaleName applies.
        if (index < 0 || index >= this.scaleCount)
        {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
        this.scaleNames[index] = value;
    }

    /**
     * Gets the default font for all text elements of this axis.
     */
    public Font getFont()
    {
        return this.font;
    }

    /**
     * Gets the color of this axis text elements.
     */
    public Color getColor()
    {
        return this.color;
    }

    /**
     * Sets the color of this axis text elements.
     */
    public void setColor(Color value)
    {
        // Unlike setLineColor, this setter accepts null.
        this.color = value;
    }

    /**
     * Gets the number format of the numbers on the axis.
     */
    public String getFormatString()
    {
        return this.formatString;
    }

    /**
     * Sets the number format of the numbers on the axis.
     */
    public void setFormatString(String value)
    {
        // null is accepted here, and the default is an empty string.
        this.formatString = value;
    }

    /**
     * Gets the obliquity of the axis names.
     */
    public float getObliquity()
    {
        return this.obliquity;
    }

    /**
     * Sets the obliquity of the axis names.
     */
    public void setObliquity(float value)
    {
        // The value is stored as given, and neither a unit nor a range is enforced.
        this.obliquity = value;
    }

    /**
     * Gets the offset of the axis names.
     */
    public float getOffset()
    {
        return this.offset;
    }

    /**
     * Sets the offset of the axis names.
     */
    public void setOffset(float value)
    {
        this.offset = value;
    }

    public void draw(Graphics graphics)
    {

    }

}
