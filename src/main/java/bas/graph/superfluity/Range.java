/*
 * A plain holder for one meter range, filled by MeterDataObj from a range element's id, start, end
 * and color attributes.
 */
package bas.graph.superfluity;

public class Range
{
	public String ID="";
	public double start=0;
	public double end=0;	
	public String color="";
}
