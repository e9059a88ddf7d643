package mana.graph;

/**
 * Specifies an object to define a rectangle by its upper-left corner, width and height.
 */
public class Rect extends Shape
{
    // Member variables.
    float x;
    float y;
    float width;
    float height;

    /**
     * Initializes a new instance of the <code>Rect</code> class.
     */
    public Rect()
    {
    }

    /**
     * Initializes a new instance of the <code>Rect</code> class from the specified x, y, width, height values.
     */
    public Rect(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

}
