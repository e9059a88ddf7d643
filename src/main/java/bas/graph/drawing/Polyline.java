/*
 * Keeps an ordered list of points for an open line and writes it, together with the inherited
 * style fields, events and animations, as one polyline XML element. Unlike Polygon, the first
 * point is not repeated at the end, so the line stays open.
 */
package bas.graph.drawing;

import java.util.ArrayList;

public final class Polyline extends ImgFather 
{
	private ArrayList list;
	/**
	 * Returns the stored list itself, not a copy, so any change a caller makes to it also changes
	 * the points this polyline writes.
	 */
	public ArrayList getPointList()
	{
		return list;
	}
	public Polyline()
	{
		list=new ArrayList();
	}
	public Polyline(Point[] npoint)
	{
		list=new ArrayList();
		for(int i=0;i<npoint.length;i++) 
		{
			list.add(npoint[i]);
		}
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
	public int PolylineSize()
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
		sb.append("<polyline id=\""+ID+"\" ");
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
		
		ArrayList pointList=getPointList();
		// Three stored points give exactly three "x,y " pairs, each followed by a space.
		for(int j=0;j<pointList.size();j++)
		{		    
			Point point=(Point)pointList.get(j);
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

		sb.append("</polyline>");
		return sb.toString();
	}
}
