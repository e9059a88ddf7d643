package mana.graph;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangArray;

/**
 * Specifies an object that can define, fill, or add points to a polyline.
 */
public class Polyline extends Shape
{
    // Constants
    private static final int DefaultCapacity = 4;

    // Member variables.
    float[] xCoords;
    /**
     * xCoords and yCoords are parallel arrays. Only their first pointCount entries are points, and
     * the rest is spare room for addPoint. SvgGraphics reads these fields directly.
     */
    float[] yCoords;
    int pointCount;

    /**
     * Initializes a new instance of the <code>Polyline</code> class.
     */
    public Polyline()
    {
        // An empty polyline starts with room for DefaultCapacity points and a pointCount of 0.
        xCoords = new float[DefaultCapacity];
        yCoords = new float[DefaultCapacity];
    }

    /**
     * Initializes a new instance of the <code>Polyline</code> class from the specified arrays of x-coords and y-coords.
     * 
     * @param xCoords The x-coords as floating-point numbers of the polyline to be represented by the new object.
     * @param yCoords The y-coords as floating-point numbers of the polyline to be represented by the new object.
     */
    public Polyline(float[] xCoords, float[] yCoords)
    {
        // setXCoords must run first, because it sets pointCount, which setYCoords uses as the
        // number of y values to keep.
        this.setXCoords(xCoords);
        this.setYCoords(yCoords);
    }

    /**
     * Gets an array of x-coords of this polyline.
     * 
     * @return An array of x-coords as <code>float</code> numbers.
     */
    public float[] getXCoords()
    {
        // The result is a new array of exactly pointCount values, so spare room is not exposed and
        // writing to the result leaves this polyline unchanged.
        float[] array = new float[this.pointCount];
        LangArray.copy(this.xCoords, 0, array, 0, this.pointCount);
        return array;
    }

    /**
     * Sets an array of x-coords of this polyline.
     * 
     * @param array An array of x-coords as <code>float</code> numbers.
     */
    public void setXCoords(float[] array)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        // The length of the x array becomes the point count, and the x array is cut to exactly
        // that size.
        this.pointCount = LangArray.getLength(array);
        this.xCoords = new float[this.pointCount];
        LangArray.copy(array, 0, this.xCoords, 0, this.pointCount);
    }

    /**
     * Gets an array of y-coords of this polyline.
     * 
     * @return An array of y-coords as <code>float</code> numbers.
     */
    public float[] getYCoords()
    {
        float[] array = new float[this.pointCount];
        LangArray.copy(this.yCoords, 0, array, 0, this.pointCount);
        return array;
    }

    /**
     * Sets an array of y-coords of this polyline.
     * 
     * @param array A array of y-coords as <code>float</code> numbers.
     */
    public void setYCoords(float[] array)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        int length = LangArray.getLength(array);
        // The y array must hold at least pointCount values, and any extra are dropped. For
        // example, with 3 x-coords and a y array of 5, the first 3 y values are kept.
        if (length < this.pointCount)
        {
            throw ArgumentException.buildArrayTooSmall("array");
        }
        this.yCoords = new float[this.pointCount];
        LangArray.copy(array, 0, this.yCoords, 0, this.pointCount);
    }

    /**
     * Adds a point to the polyline represented by this object.
     * 
     * @param x The x-coord of the new point.
     * @param y The y-coord of the new point.
     */
    public void addPoint(float x, float y)
    {
        // When the arrays are full, both grow to twice pointCount, or to DefaultCapacity if that is
        // larger. For example, adding a fifth point grows them from 4 to 8.
        if (this.pointCount == LangArray.getLength(this.xCoords))
        {
            float[] array = new float[Math.max(this.pointCount * 2, DefaultCapacity)];
            LangArray.copy(this.xCoords, 0, array, 0, this.pointCount);
            this.xCoords = array;
            array = new float[Math.max(this.pointCount * 2, DefaultCapacity)];
            LangArray.copy(this.yCoords, 0, array, 0, this.pointCount);
            this.yCoords = array;
        }
        // Both coordinates go to the same index, which keeps the arrays parallel, and the count is
        // raised only after both are stored.
        this.xCoords[this.pointCount] = x;
        this.yCoords[this.pointCount] = y;
        this.pointCount++;
    }

}
