package mana.graph;

import mana.lang.ArgumentNullException;

/**
 * Provides a abstract base class for a graphics shape.
 */
public abstract class Shape
{
    // Member variables.
    LineStyle lineStyle = LineStyle.Solid;
    /**
     * The defaults are a solid line, Color.Empty for both line and fill, a line width of 1 and a
     * rotation of 0. The setters below reject null, so the style and colours stay non-null unless
     * package code writes the fields directly.
     */
    Color lineColor = Color.Empty;
    float lineWidth = 1;
    Color fillColor = Color.Empty;
    float rotate = 0f;

    /**
     * Initializes a new instance of the <code>Shape</code> class.
     */
    protected Shape()
    {
    }

    /**
     * Gets the line style used to draw the outline of this shape.
     * 
     * @return A value that represents the line style as <see cref="LineStyle"/> value.
     */
    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }

    /**
     * Sets the line style used to draw the outline of this shape.
     * 
     * @param value A value that represents the line style as <see cref="LineStyle"/> value.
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
     * Gets the color used to draw the outline of this shape.
     * 
     * @return A value that represents the line color as <see cref="Color"/> value.
     */
    public Color getLineColor()
    {
        return this.lineColor;
    }

    /**
     * Sets the color used to draw the outline of this shape.
     * 
     * @param value A value that represents the line color as <see cref="Color"/> value.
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
     * Gets the width used to draw the outline of this shape.
     * 
     * @return A value that represents the line width as <code>float</code> number.
     */
    public float getLineWidth()
    {
        return this.lineWidth;
    }

    /**
     * Sets the width used to draw the outline of this shape.
     * 
     * @param value A value that represents the line width as <code>float</code> number.
     */
    public void setLineWidth(float value)
    {
        // There is no range check, so zero, negative and NaN widths are stored as given.
        this.lineWidth = value;
    }

    /**
     * Gets the color of this shape filled.
     * 
     * @return A value that represents the existence of filled and the color as <see cref="Color"/> value.
     */
    public Color getFillColor()
    {
        return this.fillColor;
    }

    /**
     * Sets the color of this shape filled.
     * 
     * @param value A value that represents the existence of filled and the color as <see cref="Color"/> value.
     */
    public void setFillColor(Color value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.fillColor = value;
    }

    /**
     * Gets the rotation angle of this shape.
     */
    public float getRotate()
    {
        return this.rotate;
    }

    /**
     * Sets the rotation angle of this shape.
     */
    public void setRotate(float value)
    {
        // The angle is stored as given and is not wrapped into any range.
        this.rotate = value;
    }

}
