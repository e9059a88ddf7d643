/*
 * Describes a rectangle by a corner, a width and a height, and writes these with the inherited
 * style fields, events and animations as one rect XML element that has no points attribute.
 */
package bas.graph.drawing;

public final class Rect extends ImgFather 
{
	/**
	 * These X and Y fields hide the X and Y inherited from ImgFather, so toXmlString writes the
	 * values set here.
	 */
	public float X;
	public float Y;
	public float width;
	public float height;

	/**
	 * Leaves X, Y, width and height at 0.
	 */
	public Rect()
	{

	}
	public Rect(float X,float Y,float width,float height)
	{
		this.X=X;
		this.Y=Y;
		this.width=width;
		this.height=height;
	}
	public String toXmlString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<rect");
		sb.append(" id=\""+ID+"\"");
		sb.append(" x=\""+X+"\"");
		sb.append(" y=\""+Y+"\"");
		sb.append(" width=\""+width+"\"");	
		sb.append(" height=\""+height+"\"");
		sb.append(" borderColor=\""+borderColor+"\"");
		sb.append(" borderWidth=\""+borderWidth+"\"");
		sb.append(" alpha=\""+alpha+"\"");	
		sb.append(" fill=\""+fill+"\"");
		sb.append(" borderStyle=\""+borderStyle+"\"");	
		sb.append(" scaleX=\""+scaleX+"\"");
		sb.append(" scaleY=\""+scaleY+"\"");
		sb.append(" visible=\""+visible+"\"");
		sb.append(" url=\""+url+"\"");
		sb.append(">");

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

		sb.append("</rect>");
		return sb.toString();
	}


}
