/*
 * Keeps an ordered list of points for a closed shape and writes it, together with the inherited
 * style fields, events and animations, as one polygon XML element. Points come from the array
 * constructor or from addPoint, and each one is kept in the order it was given. toXmlString gets
 * its points from getPointList, which returns a copy with the first point added again at the end,
 * so the written outline returns to its start.
 */
package bas.graph.drawing;

import java.util.ArrayList;

public final class Polygon extends ImgFather 
{

	private ArrayList list;

	public Polygon(Point[] npoint)
	{
		list=new ArrayList();
		for(int i=0;i<npoint.length;i++) 
		{
			list.add(npoint[i]);
		}
	}

	public ArrayList getPointList()
	{
		// A polygon needs at least one point here, because get(0) on an empty list throws
		// IndexOutOfBoundsException.
		Point point=(Point)list.get(0);
		
		// closes the outline by repeating the first point, without growing the stored list
		ArrayList pointList=new ArrayList(list);
		pointList.add(point);
		return pointList;
	}

	public Polygon()
	{
		list=new ArrayList();
	}
	public void addPoint(float x,float y)
	{
		Point point=new Point(x,y);
		list.add(point);
	}
	public void addPoint(Point value)
	{
		list.add(value);
	}
	public int polygonSize()
	{
		return list.size();
	}
	public Point get(int index)
	{
		return (Point)list.get(index);
	}
	public String toXmlString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<polygon id=\""+ID+"\" ");
		sb.append(" x=\""+X+"\"");
		sb.append(" y=\""+Y+"\"");
		sb.append(" borderColor=\""+borderColor+"\"");
		sb.append(" borderWidth=\""+borderWidth+"\"");
		sb.append(" alpha=\""+alpha+"\"");
		sb.append(" fill=\""+fill+"\"");
		sb.append(" borderStyle=\""+borderStyle+"\"");	
		sb.append(" scaleX=\""+scaleX+"\"");
		sb.append(" scaleY=\""+scaleY+"\"");
		sb.append(" url=\""+url+"\"");
		sb.append(" visible=\""+visible+"\"");
		sb.append(" points=\"");
		
		// With three stored points (0,0), (4,0) and (4,3), this list has four entries and the last
		// one equals (0,0).
		ArrayList pointList=getPointList();
		for(int j=0;j<pointList.size();j++)
		{		    
			Point point=(Point)pointList.get(j);
			// Each pair is written as "x,y" followed by a space, so the attribute value ends with
			// a space after the last pair.
			String xy=point.X+","+point.Y;
			xy=xy+" ";
			sb.append(xy);
		}
		sb.append("\">");

		for(int j=0;j<event.size();j++)
		{		    
			Event aevent=(Event)event.get(j);							
			sb.append(aevent.eventToXmlString());
		}
		for(int j=0;j<animateList.size();j++)
		{		    
			Animate animate=(Animate)animateList.get(j);							
			sb.append(animate.anmateToXmlString());
		}

		sb.append("</polygon>");
		return sb.toString();
	}
}
