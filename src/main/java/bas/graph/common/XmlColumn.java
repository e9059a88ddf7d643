/*
 * Plain holder for one column element's name, type and title attributes.
 */
package bas.graph.common;

/**
 * XML列数据
 */
public class XmlColumn {

  /**
   * xml列数据包含属性
   */
  public String name;

  public String type;

  public String titel;

}
