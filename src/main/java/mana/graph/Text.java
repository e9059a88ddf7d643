package mana.graph;

/**
 * Specifies an object to define a text drawn at a point. The anchor type tells which part of the
 * text lies at that point.
 */
public class Text extends Shape
{
    // Member variables.
    float x;
    float y;
    String value = "";
    Font font = new Font();
    TextAnchorType anchorType = TextAnchorType.Start;

    /**
     * Initializes a new instance of the <code>Text</code> class.
     */
    public Text()
    {
    }

    /**
     * Initializes a new instance of the <code>Text</code> class from the specified x, y and value.
     */
    public Text(float x, float y, String value)
    {
        this.x = x;
        this.y = y;
        this.value = value;
    }

}
