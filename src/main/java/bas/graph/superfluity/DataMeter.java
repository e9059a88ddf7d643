/*
 * Holds the settings for drawing a meter. These are a DOM document read through MeterDataObj,
 * whose start and end angles replace the defaults of 0 and 360, the window size, a background
 * colour, an index colour, and a DrawContainer. Both constructors create the DrawContainer, and
 * getDrawContainer hands it out. calculateRadiusAndXY derives the radius from whichever window
 * side is larger.
 */
package bas.graph.superfluity;

import bas.graph.common.DrawContainer;

import org.w3c.dom.Document;

public class DataMeter
{
	private Document doc;
	private MeterDataObj md;
	private DrawContainer dc;
	private int windowHeight;
	private int windowWidth;
	/**
	 * These defaults apply only until a document is given to the constructor or to setDocument.
	 */
	private int startAngel=0;
	private int endAngel=360;
	private String bgColor="0x000000";
	private String indexColor="0xffffff";

	/**
	 * Like the Document constructor, this takes startAngel and endAngel from the document.
	 */
	public void setDocument(Document value)
	{
		// The DrawContainer from the constructor is kept, so calling this again swaps only the
		// document and the angles.
		md=new MeterDataObj(value);
		doc=value;
		startAngel=md.getStartAngel();
		endAngel=md.getEndAngel();
	}	
	public int getStartAngel()
	{
		return startAngel;
	}
	public int getEndAngel()
	{
		return endAngel;
	}
	public DataMeter()
	{
		dc=new DrawContainer();
	}
	public DataMeter(Document value)
	{
		doc=value;
		md=new MeterDataObj(value);
		dc=new DrawContainer();
		startAngel=md.getStartAngel();
		endAngel=md.getEndAngel();
	}
	
	public void setWindowHeight(int value)
	{
		windowHeight=value;
	}
	public void setWindowWidth(int value)
	{
		windowWidth=value;
	}
	public void setBgColor(String color)
	{
		bgColor=color;
	}
	public void setIndexColor(String color)
	{
		indexColor=color;
	}
	public DrawContainer getDrawContainer()
	{
		return dc;
	}
	/**
	 * Set only by calculateRadiusAndXY and based on the window size at the moment it is called.
	 */
	private int dmRadius;

	private void calculateRadiusAndXY()
	{
		// Height 300 and width 200 give 290. Equal sides take the else branch, so 200 by 200 gives
		// 190. With both sides left at 0 the result is -10.
		if(windowHeight>windowWidth)
		{
			dmRadius=windowHeight-10;
			
		}
		else
		{
			dmRadius=windowWidth-10;
		}		
	}

	private void drawArcPolygon(int startAngel,int endAngel,int R)
	{
	}
	

	public void createDataMeter()
	{
	}
}
