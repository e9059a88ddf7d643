/*
 * Reads a meter description from the root element of a DOM document. The root holds the value, the
 * scale count and the start and end angles, and every descendant range element becomes a Range,
 * kept in document order. All of this is read once in the constructor and then only returned by
 * the getters.
 */
package bas.graph.superfluity;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MeterDataObj
{
	private int startAngel;
	private int endAngel;
	private int scaleCount;
	private double value;	
	private ArrayList rag;
	
	public MeterDataObj(Document doc)
	{
		Element root=doc.getDocumentElement();
		// A missing or non-numeric attribute makes the parse call throw NumberFormatException, so
		// construction fails before any range is read.
		value=Double.parseDouble(root.getAttribute("value"));
		scaleCount=Integer.parseInt(root.getAttribute("scalecount"));		
		startAngel=Integer.parseInt(root.getAttribute("starangel"));
		endAngel=Integer.parseInt(root.getAttribute("endangel"));
		// getElementsByTagName finds range elements at any depth below the root, not just its
		// direct children.
		NodeList ragList=root.getElementsByTagName("range");
		int ragCount=ragList.getLength();
		rag=new ArrayList();
		for(int i=0;i<ragCount;i++)
		{
			Element emt=(Element)ragList.item(i);
			Range range=new Range();
			range.ID=emt.getAttribute("id");
			range.start=Double.parseDouble(emt.getAttribute("start"));
			range.end=Double.parseDouble(emt.getAttribute("end"));
			range.color=emt.getAttribute("color");	
			rag.add(range);
		}
	}	
	public int getStartAngel()
	{
		return startAngel;
	}
	public int getEndAngel()
	{
		return endAngel;
	}
	public int getScaleCount()
	{
		return scaleCount;
	}
	public double getValue()
	{
		return value;
	}
	/**
	 * Returns the stored list itself, so callers share it with this object.
	 */
	public ArrayList getRangeArray()
	{
		return this.rag;
	}


}
