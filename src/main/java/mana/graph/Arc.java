package mana.graph;

/**
 * Specifies an object to define an elliptical arc by its bounding rectangle. The angles are in
 * degrees, counter-clockwise from three o'clock, as java.awt draws arcs.
 */
public class Arc extends Shape
{
    // Member variables.
    float x;
    float y;
    float width;
    float height;
    float startAngle;
    float sweepAngle;

    /**
     * Initializes a new instance of the <code>Arc</code> class.
     */
    public Arc()
    {
    }

    /**
     * Initializes a new instance of the <code>Arc</code> class from the specified x, y, width, height, startAngle, sweepAngle values.
     */
    public Arc(float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

}
