/*
 * Collects drawing elements in one list per element type and serializes them into a single
 * Graphics XML string. The add methods only append to their list; toXml resets the shared buffer,
 * writes the opening tag, then calls each private writer, which appends every element's
 * toXmlString output. The lists are never cleared, so elements added after one toXml call appear
 * along with the earlier ones in the next.
 */
package bas.graph.common;

import bas.graph.drawing.Arc;
import bas.graph.drawing.Ellipse;
import bas.graph.drawing.FillPath;
import bas.graph.drawing.Group;
import bas.graph.drawing.Label;
import bas.graph.drawing.Line;
import bas.graph.drawing.Polygon;
import bas.graph.drawing.Polyline;
import bas.graph.drawing.Rect;

import java.util.LinkedList;

/**
 * <p>Description: 图形元素容器，负责生成Graphics XML</p>
 */
public class DrawContainer {
    /**
     * Raw lists; the typed add methods keep each to one element class, which the writers rely on
     * when they cast.
     */
    private LinkedList arcList;
    private LinkedList elipseList;
    private LinkedList fillpathList;
    private LinkedList labelList;
    private LinkedList lineList;
    private LinkedList polygonList;
    private LinkedList polylineList;
    private LinkedList rectList;
	private LinkedList groupList;
    /**
     * Shared by all writers, which only append; toXml clears it before they run.
     */
    private StringBuffer xmlBuffer; //缓冲区
    
    //构造函数。
	public DrawContainer() {
		// A fresh container has empty lists, so toXml on it returns just the opening and closing
		// Graphics tags.
		arcList = new LinkedList();
        elipseList = new LinkedList();
        fillpathList = new LinkedList();
        labelList = new LinkedList();
        lineList = new LinkedList();
        polygonList = new LinkedList();
        polylineList = new LinkedList();
        rectList = new LinkedList();
		groupList = new LinkedList();
		xmlBuffer = new StringBuffer();
	}

	public void addArc(Arc value) {
		// No null check: a null element is stored and only fails, with a NullPointerException,
		// when toXml calls toXmlString on it.
		arcList.add(value);
	}

	public void addEllipse(Ellipse value) {
		elipseList.add(value);
	}

	public void addFillPath(FillPath value) {
		fillpathList.add(value);
	}

	public void addLabel(Label value) {
		labelList.add(value);
	}

	public void addLine(Line value) {
		lineList.add(value);
	}

	public void addPolygon(Polygon value) {
		polygonList.add(value);
	}

	public void addPolyline(Polyline value) {
		polylineList.add(value);
	}

	public void addRect(Rect value) {
		rectList.add(value);
	}

	public void addGroup(Group value) {
		groupList.add(value);
	}

	/**
	 * Appends to xmlBuffer without clearing it, so it is only called from toXml after the reset
	 * and opening tag.
	 */
	private void arcToXml(){
		Arc arc;
		for(int i=0;i<arcList.size();i++){
			arc = (Arc)arcList.get(i);
	        // Each fragment is appended as returned, with no separator added between elements.
	        xmlBuffer.append(arc.toXmlString());
		}
	}

	private void elipseToXml(){
		Ellipse ellipse;
		for(int i=0;i<elipseList.size();i++){
			ellipse = (Ellipse)elipseList.get(i);
	        xmlBuffer.append(ellipse.toXmlString());
		}
	}

	private void fillpathToXml(){
		FillPath fp;
		for(int i=0;i<fillpathList.size();i++){
			fp = (FillPath)fillpathList.get(i);
	        xmlBuffer.append(fp.toXmlString());
		}
	}

	private void labelToXml(){
		Label label;
		for(int i=0;i<labelList.size();i++){
			label = (Label)labelList.get(i);
	        xmlBuffer.append(label.toXmlString());
		}
	}

	private void lineToXml(){
		Line line;
		for(int i=0;i<lineList.size();i++){
			line = (Line)lineList.get(i);
	        xmlBuffer.append(line.toXmlString());
		}
	}

	private void polygonToXml(){
		Polygon polygon;
		for(int i=0;i<polygonList.size();i++){
			polygon = (Polygon)polygonList.get(i);
	        xmlBuffer.append(polygon.toXmlString());
		}
	}

	private void polylineToXml(){
		Polyline polyline;
		for(int i=0;i<polylineList.size();i++){
			polyline = (Polyline)polylineList.get(i);
	        xmlBuffer.append(polyline.toXmlString());
		}
	}

	private void rectToXml(){
		Rect rect;
		for(int i=0;i<rectList.size();i++){
			rect = (Rect)rectList.get(i);
	        xmlBuffer.append(rect.toXmlString());
		}
	}

	private void groupToXml(){
		Group group;
		for(int i=0;i<groupList.size();i++){
			group = (Group)groupList.get(i);
	        xmlBuffer.append(group.toXmlString());
		}
	}

	/**
	 * Elements come out grouped by type in this fixed order, arcs first and groups last, whatever
	 * order they were added in. Insertion order holds within each type. The buffer is cleared
	 * on each call, so every call returns a single <Graphics> document.
	 */
	public String toXml(){
		xmlBuffer.setLength(0);
		xmlBuffer.append("<Graphics> \n");
		arcToXml();
        elipseToXml();
        fillpathToXml();
        labelToXml();
        lineToXml();
        polygonToXml();
        polylineToXml();
        rectToXml();
		groupToXml();
		xmlBuffer.append("</Graphics>");
		return xmlBuffer.toString();
	}
}
