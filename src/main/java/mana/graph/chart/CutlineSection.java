package mana.graph.chart;

/**
 * The area of a chart that holds its legend.
 */
public class CutlineSection
{
    public CutlineSection()
    {
    }
}
