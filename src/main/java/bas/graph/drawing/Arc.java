/*
 * Arc shape that writes its geometry, the inherited ImgFather styling, and its attached Event and
 * Animate lists as one arc element.
 */
package bas.graph.drawing;

/**
 * 绘制图形弧形
 */
public final class Arc extends ImgFather{

  /*椭圆形图WIDTH轴长*/
  public float width;
  /*椭圆形图HEIGHT轴长*/
  public float height;
  /*扇形的起始角度*/
  public float startAngle;
  /*扇形的结束角度*/
  public float sweepAngle;

  /**
   * The no-argument constructor leaves the geometry at 0 and the styling at the ImgFather
   * defaults.
   */
  public Arc() {
  }

  /**
   * 创建一个新的弧形类
   * @param X float 起始X轴位置
   * @param Y float 起始Y轴位置
   * @param width WIDTH轴长
   * @param height HEIGHT轴长
   * @param startAngle 起始角度
   * @param sweepAngle 结束角度
   */
  public Arc(float X, float Y,float width,float height,float startAngle,float sweepAngle) {
    // X and Y are inherited fields; the ID and the styling keep their defaults.
    this.X = X;
    this.Y = Y;
    this.width = width;
    this.height = height;
    this.startAngle = startAngle;
    this.sweepAngle = sweepAngle;
  }

  /**
   * 将所有绘制信息转成XML字符串
   * @return 返回本类内所有xml字符串
   */
  public String toXmlString() {
    StringBuffer sb = new StringBuffer();
    sb.append("<arc");
    sb.append(" id=\"" + ID + "\"");
    sb.append(" x=\"" + X + "\"");
    sb.append(" y=\"" + Y + "\"");
    sb.append(" width=\"" + width + "\"");
    sb.append(" height=\"" + height + "\"");
    sb.append(" startAngle=\"" + startAngle + "\"");
    // The value is written as given; no conversion or range check is applied.
    sb.append(" sweepAngle=\"" + sweepAngle + "\"");
    sb.append(" borderColor=\"" + borderColor + "\"");
    sb.append(" borderWidth=\"" + borderWidth + "\"");
    sb.append(" alpha=\"" + alpha + "\"");
    sb.append(" fill=\"" + fill + "\"");
    // url defaults to null in ImgFather, so unless it is set the output reads url="null".
    sb.append(" url=\"" + url + "\"");
    sb.append(" scaleX=\"" + scaleX + "\"");
    sb.append(" scaleY=\"" + scaleY + "\"");
    sb.append(" visible=\"" + visible + "\"");
    // Unlike the other shapes here, the opening tag ends with a newline.
    sb.append(">\n");

    // All events are written first and all animations after them, each in list order.
    for (int j = 0; j < event.size(); j++) {
      Event aevent = (Event) event.get(j);
      sb.append(aevent.eventToXmlString());
    }

    for (int j = 0; j < animateList.size(); j++) {
      Animate animate = (Animate) animateList.get(j);
      sb.append(animate.anmateToXmlString());
    }

    sb.append("</arc>");

    return sb.toString();
  }
}
