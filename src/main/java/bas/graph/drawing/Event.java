/*
 * Holds one event binding as plain public strings and writes it as an empty-bodied event element;
 * the shapes embed it through their event lists.
 */
package bas.graph.drawing;

/**
 * 绘制图形事件类
 */
public final class Event {

  /*事件名称*/
  public String eventName;

  /*
   * 事件的触发类型
   * 单次、连续、循环
   */
  public String activeType = "single";
  /*
   * 事件触发后需要改变的组件ID
   */
  public String elementID;
  /*
   * 事件触发后需要改变组件的属性名称
   */
  public String propertyName;
  /*
   * 事件触发后需要改变组件的属性的属性起始值
   */
  public String startValue;
  /*
   * 事件触发后需要改变组件的属性的属性结束值
   */
  public String endValue;
  /*
   * 事件触发条件名称
   */
  public String conditionName;
  /*
   * 事件触发条件值
   */
  public String conditionValue;

  private StringBuffer sb;

  public Event() {

  }

  /**
   * 返回所属事件内所有数据
   */
  public String eventToXmlString() {
    // Values are placed inside the quotes without escaping, so a value containing a quote or "<"
    // breaks the element.
    sb = new StringBuffer();
    sb.append("<event");
    sb.append(" eventName=\"" + eventName + "\"");
    sb.append(" activeType=\"" + activeType + "\"");
    sb.append(" elementID=\"" + elementID + "\"");
    sb.append(" propertyName=\"" + propertyName + "\"");
    sb.append(" startValue=\"" + startValue + "\"");
    sb.append(" endValue=\"" + endValue + "\"");
    sb.append(" conditionName=\"" + conditionName + "\"");
    sb.append(" conditionValue=\"" + conditionValue + "\"");
    sb.append("></event>");

    return sb.toString();
  }

}
