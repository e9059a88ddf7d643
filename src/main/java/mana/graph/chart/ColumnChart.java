package mana.graph.chart;

/**
 * Represents a column chart.
 */
public class ColumnChart
{
}
