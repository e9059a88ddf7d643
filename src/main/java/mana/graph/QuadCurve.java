package mana.graph;

/**
 * Specifies an object to define a quadratic curve.
 */
public class QuadCurve extends Shape
{
    // Member variables.
    float x1;
    /**
     * The curve runs from the start point (x1, y1) to the end point (x2, y2) and is shaped by the
     * control point (ctrlX, ctrlY). All six fields default to 0, so the no-argument constructor
     * puts all three points at the origin. The fields are package-private, so code in mana.graph
     * can read them without the getters.
     */
    float y1;
    float ctrlX;
    float ctrlY;
    float x2;
    float y2;

    /**
     * Initializes a new instance of the <code>QuadCurve</code> class.
     */
    public QuadCurve()
    {
    }

    /**
     * Initializes a new instance of the <code>QuadCurve</code> class from the specified x1, y1, ctrlX, ctrlY, x2 and y2
     * values.
     * 
     * @param x1 The x coordinate of the start point of the new curve.
     * @param y1 The y coordinate of the start point of the new curve.
     * @param ctrlX The x coordinate of the control point of the new curve.
     * @param ctrlY The y coordinate of the control point of the new curve.
     * @param x2 The x coordinate of the end point of the new curve.
     * @param y2 The y coordinate of the end point of the new curve.
     */
    public QuadCurve(float x1, float y1, float ctrlX, float ctrlY, float x2, float y2)
    {
        // Values are stored as given. Nothing is checked, so coincident points and NaN coordinates
        // are accepted.
        this.x1 = x1;
        this.y1 = y1;
        this.ctrlX = ctrlX;
        this.ctrlY = ctrlY;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Gets the x coordinate of the start point of the curve represented by this object.
     * 
     * @return The x coordinate of the start point of the curve as <code>float</code> number.
     */
    public float getX1()
    {
        return this.x1;
    }

    /**
     * Sets the x coordinate of the start point of the curve represented by this object.
     * 
     * @param value The x coordinate of the start point of the curve as <code>float</code> number.
     */
    public void setX1(float value)
    {
        // Each setter changes one coordinate only, and the other points are never adjusted to
        // match.
        this.x1 = value;
    }

    /**
     * Gets the y coordinate of the start point of the curve represented by this object.
     * 
     * @return The y coordinate of the start point of the curve as <code>float</code> number.
     */
    public float getY1()
    {
        return this.y1;
    }

    /**
     * Sets the y coordinate of the start point of the curve represented by this object.
     * 
     * @param value The y coordinate of the start point of the curve as <code>float</code> number.
     */
    public void setY1(float value)
    {
        this.y1 = value;
    }

    /**
     * Gets the x coordinate of the control point of the curve represented by this object.
     * 
     * @return The x coordinate of the control point of the curve as <code>float</code> number.
     */
    public float getCtrlX()
    {
        return this.ctrlX;
    }

    /**
     * Sets the x coordinate of the control point of the curve represented by this object.
     * 
     * @param value The x coordinate of the control point of the curve as <code>float</code> number.
     */
    public void setCtrlX(float value)
    {
        this.ctrlX = value;
    }

    /**
     * Gets the y coordinate of the control point of the curve represented by this object.
     * 
     * @return The y coordinate of the control point of the curve as <code>float</code> number.
     */
    public float getCtrlY()
    {
        return this.ctrlY;
    }

    /**
     * Sets the y coordinate of the control point of the curve represented by this object.
     * 
     * @param value The y coordinate of the control point of the curve as <code>float</code> number.
     */
    public void setCtrlY(float value)
    {
        this.ctrlY = value;
    }

    /**
     * Gets the x coordinate of the end point of the curve represented by this object.
     * 
     * @return The x coordinate of the end point of the curve as <code>float</code> number.
     */
    public float getX2()
    {
        return this.x2;
    }

    /**
     * Sets the x coordinate of the end point of the curve represented by this object.
     * 
     * @param value The x coordinate of the end point of the curve as <code>float</code> number.
     */
    public void setX2(float value)
    {
        this.x2 = value;
    }

    /**
     * Gets the y coordinate of the end point of the curve represented by this object.
     * 
     * @return The y coordinate of the end point of the curve as <code>float</code> number.
     */
    public float getY2()
    {
        return this.y2;
    }

    /**
     * Sets the y coordinate of the end point of the curve represented by this object.
     * 
     * @param value The y coordinate of the end point of the curve as <code>float</code> number.
     */
    public void setY2(float value)
    {
        this.y2 = value;
    }

}
