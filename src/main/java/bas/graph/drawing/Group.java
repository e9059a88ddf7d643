/*
 * Container that gathers Rect, Label, Line and Polygon children in four lists and writes a group
 * element carrying its own position and styling, followed by the children. Children are written by
 * kind: all rects, then labels, lines and polygons, then events and animations. Insertion order
 * across kinds is lost. The getters return the lists themselves, so anything added through them
 * also appears in the output.
 */
package bas.graph.drawing;

import java.util.ArrayList;
import java.util.List;

/**
 * 元件类
 */
public final class Group extends ImgFather{

  /*创建一个多边形集合*/
  private List polygonList;

  /*创建一个直线集合*/
  private List lineList;

  /*创建一个标签集合集合*/
  private List labelList;

  /*创建一个长方形集合*/
  private List rectList;

  /**
   * Both constructors create all four lists; without them each add method would throw a
   * NullPointerException.
   */
  public Group() {
    this.polygonList=new ArrayList();
    this.lineList = new ArrayList();
    this.labelList = new ArrayList();
    this.rectList = new ArrayList();
  }

  /**
   * 创建一个起始点的元件类
   * @param x 起始新增图的X轴位置
   * @param y 其实新增图的Y轴位置
   */
  public Group(float x,float y) {
    // X and Y are inherited, so they become the group's x and y attributes; the other styling
    // keeps its ImgFather defaults.
    this.X=x;
    this.Y=y;
    this.polygonList=new ArrayList();
    this.lineList = new ArrayList();
    this.labelList = new ArrayList();
    this.rectList = new ArrayList();
  }

  /**
   * 新加一个长方形到元件中
   * @param value 要加入的长方形类
   */
  public void addRect(Rect value) {
    this.rectList.add(value);
  }

  /**
   * 返回所有长方形集合
   * @return 加入的所有长方形集合
   */
  public List getRectList() {
    // Returns the live list, not a copy.
    return this.rectList;
  }

  /**
   * 新加一个多边形到元件中
   * @param value 要加入的多边形类
   */
  public void addPolygon(Polygon value) {
    this.polygonList.add(value);
  }

  /**
   * 返回所有多边形集合
   * @return 加入的所有多边形集合
   */
  public List getPolygonList() {
    return this.polygonList;
  }

  /**
   * 新加一个直线到元件中
   * @param value 要加入的Line类
   */
  public void addLine(Line value) {
    this.lineList.add(value);
  }

  /**
   * 返回所有直线集合
   * @return 加入的所有直线集合
   */
  public List getLineList() {
    return this.lineList;
  }

  /**
   * 新加一个标签到元件中
   * @param value 要加入的标签类
   */
  public void addLabel(Label value) {
    this.labelList.add(value);
  }

  /**
   * 返回所有标签集合
   * @return 加入的所有标签集合
   */
  public List getLabelList() {
    return this.labelList;
  }
  

  /**
   * 将所有绘制信息转成XML字符串
   * @return 返回本类内所有xml字符串
   */
  public String toXmlString() {
    StringBuffer sb = new StringBuffer();
    sb.append("<group");
    // The trailing space before x only adds whitespace between attributes.
    sb.append(" id=\"" + this.ID + "\" ");
    sb.append(" x=\"" + this.X + "\"");
    sb.append(" y=\"" + this.Y + "\"");
    sb.append(" borderColor=\"" + this.borderColor + "\"");
    sb.append(" borderWidth=\"" + this.borderWidth + "\"");
    sb.append(" alpha=\"" + this.alpha + "\"");
    sb.append(" fill=\"" + this.fill + "\"");
    sb.append(" borderStyle=\"" + this.borderStyle + "\"");
    sb.append(" scaleX=\"" + this.scaleX + "\"");
    sb.append(" scaleY=\"" + this.scaleY + "\"");
    sb.append(" url=\"" + this.url + "\"");
    sb.append(" visible=\"" + visible + "\">");

    // Rects are written first, whatever order the kinds were added in.
    for (int k = 0; k < this.rectList.size(); k++) {
      Rect rect = (Rect) this.getRectList().get(k);
      sb.append(rect.toXmlString());
    }

    for (int k = 0; k < this.getLabelList().size(); k++) {
      Label label = (Label) this.getLabelList().get(k);
      sb.append(label.toXmlString());
    }

    for (int k = 0; k < this.getLineList().size(); k++) {
      Line line = (Line) this.getLineList().get(k);
      sb.append(line.toXmlString());
    }

    // Polygons come last among the children, just before events and animations.
    for (int k = 0; k < this.getPolygonList().size(); k++) {
      Polygon polygon = (Polygon) this.getPolygonList().get(k);
      sb.append(polygon.toXmlString());
    }

    for (int j = 0; j < event.size(); j++) {
      Event aevent = (Event) event.get(j);
      sb.append(aevent.eventToXmlString());
    }

    for (int j = 0; j < this.animateList.size(); j++) {
      Animate animate = (Animate) this.animateList.get(j);
      sb.append(animate.anmateToXmlString());
    }

    sb.append("</group>");
    return sb.toString();
  }

}
