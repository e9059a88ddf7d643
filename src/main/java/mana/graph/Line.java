package mana.graph;

/**
 * Specifies an object to define a straight line from (x1, y1) to (x2, y2).
 */
public class Line extends Shape
{
    // Member variables.
    float x1;
    float y1;
    float x2;
    float y2;

    /**
     * Initializes a new instance of the <code>Line</code> class.
     */
    public Line()
    {
    }

    /**
     * Initializes a new instance of the <code>Line</code> class from the specified x1, y1, x2, y2 values.
     */
    public Line(float x1, float y1, float x2, float y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

}
