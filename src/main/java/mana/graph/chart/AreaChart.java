package mana.graph.chart;

/**
 * Represents an area chart.
 */
public class AreaChart
{
}
