/*
 * Subclass of Chart that declares no members, so it inherits everything.
 */
package mana.graph.chart;

public class LineChart extends Chart {

}
