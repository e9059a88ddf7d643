package mana.graph;

/**
 * Specifies an object to define an ellipse by its bounding rectangle.
 */
public class Ellipse extends Shape
{
    // Member variables.
    float x;
    float y;
    float width;
    float height;

    /**
     * Initializes a new instance of the <code>Ellipse</code> class.
     */
    public Ellipse()
    {
    }

    /**
     * Initializes a new instance of the <code>Ellipse</code> class from the specified x, y, width, height values.
     */
    public Ellipse(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

}
