/*
 * Path made of Line and Arc parts held in two separate lists. toXmlString writes all lines, then
 * all arcs, then events and animations inside a fillpath element with no attributes, so its own
 * ImgFather position and styling are not written. Insertion order across the two kinds is lost:
 * calling addArc before addLine still puts the line first.
 */
package bas.graph.drawing;

import java.util.ArrayList;

/**
 * <p>
 * 填充路径
 * </p>
 */

public final class FillPath extends ImgFather {

  /* 创建一个可添加直线的集合 */
  private ArrayList linelist = new ArrayList();

  /* 创建一个可添加圆弧的集合 */
  private ArrayList arclist = new ArrayList();

  /**
   * The part lists start empty, since they are initialized at their declarations.
   */
  public FillPath() {
    super();
  }

  /**
   * 当值不为null时,可在新建时同时加入预定义的直线集合和圆弧集合
   *
   * @param narc --
   *          要加入的初始化圆弧集合
   * @param nLine --
   *          要加入的初始化直线集合
   */
  public FillPath(Arc[] narc, Line[] nLine) {
    // Both arrays must be non-null, or the loop throws a NullPointerException; the list stores the
    // same objects the arrays hold.
    int i;
    for (i = 0; i < narc.length; i++) {
      this.arclist.add(narc[i]);
    }

    for (i = 0; i < nLine.length; i++) {
      this.linelist.add(nLine[i]);
    }
  }

  /**
   * 向FillPath 集合中添加一个直线
   *
   * @param line --
   *          要加入的直线
   */
  public void addLine(Line line) {
    this.linelist.add(line);
  }

  /**
   * 取得集合中指定的直线
   *
   * @return 直线
   * @throws IndexOutOfBoundsException --
   *           指定的索引值越界
   * @see #addLine
   */
  public Line getLine(int index) {
    // Index counts only lines; an index outside the line list throws IndexOutOfBoundsException.
    return (Line) this.linelist.get(index);
  }

  /**
   * 向FillPath 集合中添加一个圆弧
   *
   * @param arc --
   *          要加入的圆弧
   */
  public void addArc(Arc arc) {
    this.arclist.add(arc);
  }

  /**
   * 取得集合中指定的圆弧
   *
   * @return 圆弧
   * @throws IndexOutOfBoundsException --
   *           指定的索引值越界
   * @see #addArc
   */
  public Arc getArc(int index) {
    // Index counts only arcs, independent of the line list.
    return (Arc) this.arclist.get(index);
  }

  /**
   * 返回填充路径内所有数据
   */
  public String toXmlString() {

    StringBuffer sb = new StringBuffer();

    sb.append("<fillpath>");

    for (int j = 0; j < this.linelist.size(); j++) {
      Line line = (Line) this.linelist.get(j);
      sb.append(line.toXmlString());
    }

    for (int j = 0; j < this.arclist.size(); j++) {
      Arc arc = (Arc) this.arclist.get(j);
      sb.append(arc.toXmlString());
    }

    for (int j = 0; j < event.size(); j++) {
      Event aevent = (Event) event.get(j);
      sb.append(aevent.eventToXmlString());
    }

    // Animations are written last, after the parts and events.
    for (int j = 0; j < this.animateList.size(); j++) {
      Animate animate = (Animate) this.animateList.get(j);
      sb.append(animate.anmateToXmlString());
    }

    sb.append("</fillpath>");

    return sb.toString();
  }

}
