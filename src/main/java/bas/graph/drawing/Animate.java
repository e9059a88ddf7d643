/*
 * Describes one animation as an animate element with attributeName, from, to and duration
 * attributes. Animate objects added through addAnimate are written recursively inside it, in
 * insertion order.
 */
package bas.graph.drawing;

import java.util.ArrayList;

/**
 * 绘制图形动画类
 */
public final class Animate {

  /*图形动画的属性名称*/
  public String attributeName;
  /*图形动画的起始值*/
  public float from;
  /*图形动画的结束值*/
  public float to;
  /*图形动画需要的周期时间*/
  public float duration;

  /*创建一个新的集合*/
  private ArrayList anList = new ArrayList();

  /**
   * Rebuilt on every anmateToXmlString call, so the field carries no state between calls.
   */
  private StringBuffer sb;

  private Animate anm;

  public Animate() {

  }

  /**
   * 输入一个Animate类集合
   * @param value 要增加的Animate 类
   */
  public void addAnimate(Animate value) {
    anList.add(value);
  }

  /**
   * 返回图形动画内字符串
   */
  public String anmateToXmlString() {
    int anSize = anList.size();
    sb = new StringBuffer();
    sb.append("<animate ");
    sb.append(" attributeName=\"" + attributeName + "\"");
    // The float values go through string concatenation, so 2f is written as "2.0", and an unset
    // attributeName is written as "null".
    sb.append(" from=\"" + from + "\"");
    sb.append(" to=\"" + to + "\"");
    sb.append(" duration=\"" + duration + "\"");
    sb.append(">");
    if (anSize != 0) {
      for (int i = 0; i < anSize; i++) {
        anm = (Animate) anList.get(i);
        sb.append(anm.anmateToXmlString());
      }
    }
    sb.append("</animate>");
    return sb.toString();
  }
}
