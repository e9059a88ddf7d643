package bas.graph.drawing;

/**
 * A point of a polygon or polyline, written to XML as "X,Y ".
 */
public final class Point
{
	public float X;
	public float Y;

	public Point(float x,float y)
	{
		X=x;
		Y=y;
	}
}
