/*
 * Straight segment written as a line element whose x1, y1, x2 and y2 attributes carry the
 * endpoints, next to the inherited offset x and y, the styling, events and animations.
 */
package bas.graph.drawing;

/**
 * <p>
 * 绘制直线
 * </p>
 */
public final class Line extends ImgFather {

  /**
   * 起点X轴位置
   */
  public float startX;

  /**
   * 起点Y轴位置
   */
  public float startY;

  /**
   * 终点X轴位置
   */
  public float endX;

  /**
   * 终点Y轴位置
   */
  public float endY;

  /**
   * 空构造器
   */
  public Line() {
    // Only this constructor sets the width to 1; the four-argument constructor leaves the
    // ImgFather default of 0.
    borderWidth = 1; //默认线宽为1;
  }

  /**
   * 创建一个新的直线对象(x1,y1)为起点(x2,y2)为终点
   *
   * @param startX
   *          值 起点X轴位置
   * @param startY
   *          值 起点Y轴位置
   * @param endX
   *          值 终点X轴位置
   * @param endY
   *          值 终点Y轴位置
   */
  public Line(float startX, float startY, float endX, float endY) {
    // The endpoints are independent of the inherited X and Y, which stay 0 unless set.
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }

  /**
   * 将所有绘制信息转成XML字符串
   *
   * @return 返回本类内所有xml字符串
   */
  public String toXmlString() {
    StringBuffer sb = new StringBuffer();
    sb.append("<line");
    sb.append(" id=\"" + ID + "\"");
    sb.append(" x=\"" + X + "\"");
    sb.append(" y=\"" + Y + "\"");
    // The endpoint fields are renamed in the output: startX becomes x1, startY y1, endX x2 and
    // endY y2.
    sb.append(" x1=\"" + startX + "\"");
    sb.append(" y1=\"" + startY + "\"");
    sb.append(" x2=\"" + endX + "\"");
    sb.append(" y2=\"" + endY + "\"");
    sb.append(" borderColor=\"" + borderColor + "\"");
    sb.append(" borderWidth=\"" + borderWidth + "\"");
    sb.append(" alpha=\"" + alpha + "\"");
    sb.append(" fill=\"" + fill + "\"");
    sb.append(" borderStyle=\"" + borderStyle + "\"");
    sb.append(" scaleX=\"" + scaleX + "\"");
    sb.append(" scaleY=\"" + scaleY + "\"");
    // Unset url is written as the text "null".
    sb.append(" url=\"" + url + "\"");
    sb.append(" visible=\"" + visible + "\"");
    sb.append(">");

    // Events are written before animations, each in list order, inside the line element.
    for (int j = 0; j < event.size(); j++) {
      Event aevent = (Event) event.get(j);
      sb.append(aevent.eventToXmlString());
    }

    for (int j = 0; j < animateList.size(); j++) {
      Animate animate = (Animate) animateList.get(j);
      sb.append(animate.anmateToXmlString());
    }

    sb.append("</line>");
    return sb.toString();
  }
}
