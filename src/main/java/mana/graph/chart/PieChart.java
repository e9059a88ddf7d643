/*
 * Declares no members and extends only Object.
 */
package mana.graph.chart;

public class PieChart {

}
