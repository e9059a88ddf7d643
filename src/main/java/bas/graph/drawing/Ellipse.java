/*
 * Ellipse shape that writes its size, the inherited styling (including borderStyle), events and
 * animations as one ellipse element. Its attribute order differs from Arc's: borderStyle comes
 * before scaleX, and url after scaleY.
 */
package bas.graph.drawing;

/**
 * 绘制图形椭圆
 */
public final class Ellipse extends ImgFather{

  /*椭圆形图WIDTH轴长*/
  public float width;
  /*椭圆形图HEIGHT轴长*/
  public float height;

  /**
   * Leaves width and height at 0; the caller sets them or uses the four-argument constructor.
   */
  public Ellipse() {
  }

  /**
   * 创建一个新的椭圆形类
   * @param X float 起始X轴位置
   * @param Y float 起始Y轴位置
   * @param width WIDTH轴长
   * @param height HEIGHT轴长
   */
  public Ellipse(float X, float Y,float width,float height) {
    this.X = X;
    this.Y = Y;
    this.width = width;
    this.height = height;
  }

  /**
   * 将所有绘制信息转成XML字符串
   * @return 返回本类内所有xml字符串
   */
  public String toXmlString() {
    StringBuffer sb = new StringBuffer();
    sb.append("<ellipse");
    sb.append(" id=\"" + ID + "\"");
    sb.append(" x=\"" + X + "\"");
    sb.append(" y=\"" + Y + "\"");
    sb.append(" width=\"" + width + "\"");
    sb.append(" height=\"" + height + "\"");
    sb.append(" borderColor=\"" + borderColor + "\"");
    sb.append(" borderWidth=\"" + borderWidth + "\"");
    sb.append(" alpha=\"" + alpha + "\"");
    sb.append(" fill=\"" + fill + "\"");
    // borderStyle defaults to an empty string, so an unset style is written as borderStyle="".
    sb.append(" borderStyle=\"" + borderStyle + "\"");
    sb.append(" scaleX=\"" + scaleX + "\"");
    sb.append(" scaleY=\"" + scaleY + "\"");
    sb.append(" url=\"" + url + "\"");
    sb.append(" visible=\"" + visible + "\"");
    sb.append(">");
    // Events are written before animations; both come from the ImgFather lists.
    for (int j = 0; j < event.size(); j++) {
      Event aevent = (Event) event.get(j);
      sb.append(aevent.eventToXmlString());
    }

    for (int j = 0; j < animateList.size(); j++) {
      Animate animate = (Animate) animateList.get(j);
      sb.append(animate.anmateToXmlString());
    }

    sb.append("</ellipse>");

    return sb.toString();
  }

}
