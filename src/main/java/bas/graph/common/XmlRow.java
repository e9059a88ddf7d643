package bas.graph.common;

/**
 * XML行数据
 */
public class XmlRow {

  /**
   * xml行数据包含属性
   */

  public String rowHead;
  public double[] value;

  /**
   * 构造器 _rowHead String 行标头
   * _value double[] 表示行中的数值
   */
  public XmlRow(String _rowHead, double[] _value) {
    this.rowHead = _rowHead;
    // The array is kept as passed, without a copy.
    this.value = _value;
  }

}
