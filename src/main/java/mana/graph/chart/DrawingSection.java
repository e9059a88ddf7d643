package mana.graph.chart;

/**
 * The area of a chart in which the data are drawn.
 */
public class DrawingSection
{
    // Member variables.
    float x;
    float y;
    float width;
    float height;

    public DrawingSection()
    {
    }
}
