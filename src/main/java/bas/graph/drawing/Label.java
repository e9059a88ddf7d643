package bas.graph.drawing;

/**
 * <p>
 * 绘制图形标签
 * </p>
 */
public final class Label extends ImgFather {

  /**
   * 标签标题
   */
  public String labelTxt = "";

  /**
   * 标签图形WIDTH轴长
   */
  public float width;

  /**
   * 标签图形HEIGHT轴长
   */
  public float height;

  /**
   * 字符串的旋转角度
   */
  public float angle = 0f;

  /**
   * 标签的字体类型
   */
  public String font;

  /**
   * 空类的构造器
   */
  public Label() {

  }

  /**
   * 创建一个标签类
   *
   * @param X
   *          float 起始X轴位置
   * @param Y
   *          float 起始Y轴位置
   * @param width
   *          float 标签图形WIDTH轴长
   * @param height
   *          float 标签图形HEIGHT轴长
   * @param txt
   *          String 标签标题
   */
  public Label(float X, float Y, float width, float height, String txt) {
    // font stays null here. Neither constructor sets angle, so it stays at 0.
    this.X = X;
    this.Y = Y;
    this.width = width;
    this.height = height;
    this.labelTxt = txt;
  }

  /**
   * 创建一个标签类
   *
   * @param X
   *          float 起始X轴位置
   * @param Y
   *          float 起始Y轴位置
   * @param width
   *          float 标签图形WIDTH轴长
   * @param height
   *          float 标签图形HEIGHT轴长
   * @param txt
   *          String 标签标题
   * @param font
   *          String 标签的字体类型
   */
  public Label(float X, float Y, float width, float height, String txt,
      String font) {
    // font is stored but never written by toXmlString.
    this.X = X;
    this.Y = Y;
    this.width = width;
    this.height = height;
    this.labelTxt = txt;
    this.font = font;
  }

  /**
   * 将所有绘制信息转成XML字符串
   *
   * @return 返回本类内所有xml字符串
   */
  public String toXmlString() {
    StringBuffer sb = new StringBuffer();
    sb.append("<label");
    sb.append(" id=\"" + ID + "\"");
    sb.append(" x=\"" + X + "\"");
    sb.append(" y=\"" + Y + "\"");
    sb.append(" width=\"" + width + "\"");
    sb.append(" height=\"" + height + "\"");
    // The text goes into an attribute. A null labelTxt is written as "null".
    sb.append(" text=\"" + escapeXml(String.valueOf(labelTxt)) + "\"");
    sb.append(" borderColor=\"" + borderColor + "\"");
    sb.append(" borderWidth=\"" + borderWidth + "\"");
    sb.append(" alpha=\"" + alpha + "\"");
    sb.append(" fill=\"" + fill + "\"");
    sb.append(" borderStyle=\"" + borderStyle + "\"");
    sb.append(" scaleX=\"" + scaleX + "\"");
    sb.append(" scaleY=\"" + scaleY + "\"");
    sb.append(" url=\"" + url + "\"");
    sb.append(" visible=\"" + visible + "\"");
    // angle is the last attribute, written after visible.
    sb.append(" angle=\"" + angle + "\"");

    sb.append(">");

    for (int j = 0; j < event.size(); j++) {
      Event aevent = (Event) event.get(j);
      sb.append(aevent.eventToXmlString());
    }

    for (int j = 0; j < animateList.size(); j++) {
      Animate animate = (Animate) animateList.get(j);
      sb.append(animate.anmateToXmlString());
    }

    sb.append("</label>");

    return sb.toString();
  }

  /**
   * 转义XML属性值中的特殊字符
   */
  private static String escapeXml(String s) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '"': out.append("&quot;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

}
