/*
 * Reads a layout in which column elements describe columns and each row element holds a header
 * cell followed by numeric cells. getXmlRowCollection skips blank text nodes through the two
 * sibling helpers, builds XmlRow objects, and fills the static numberScale array that
 * getAllNumberRow returns, so those two calls must run in that order. numberScale is shared by all
 * callers and is replaced on every row read. documentToString serializes a Document with an
 * identity Transformer.
 */
package bas.graph.common;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  XML 通用工具类<br>
 *  不能实例化<br>
 *  主要提供<br>
 *  处理列头集合的子节点，行数据集合子节点<br>
 *  将处理得到的数据转化为数值集合<br>
 *  得到document的title属性<br>
 *  将XML document转成xml string 格式 <br>
 * 标签简介<br>
 * column：表示列<br>
 * row：表示行<br>
 */
public class XmlUtil {

  /** 所有的数值数据 */
  private static double[] numberScale;

  /** 空构造器，不能实例化 */
  private XmlUtil() {
  }

  /**
   * 过滤无用节点(node为"#text",并且值为""的节点)，返回第一个正真有用的子节点
   * @param parent node 你要获取第一个子节点的父节点
   * @return node 第一个子节点
   */
  public static Node getReallyFirstChildNode(Node parent) {
    // Stops at the first child that is not whitespace-only text; a comment node also stops it. A
    // parent with no such child makes first null, and the next check throws a
    // NullPointerException.
    Node first = parent.getFirstChild();
    while ( ( (String) first.getNodeName().trim()).equals("#text") &&
           ( (String) first.getNodeValue().trim()).equals("")) {
      first = first.getNextSibling();
    }
    return first;
  }

  /**
   * 过滤无用节点(node为"#text",并且值为""的节点)，返回正真的下一个兄弟节点
   * @param node Node 你要获取的节点
   * @return Node 该兄弟节点
   */
  public static Node getReallyNextSibling(Node node) {
    Node next = node.getNextSibling();
    while (((String) next.getNodeName().trim()).equals("#text") &&
           ((String) next.getNodeValue().trim()).equals("")) {
      next = next.getNextSibling();
    } return next;
  }

  /**
   * 取得文档中所有column元素组成的列集合
   * @param doc xml文件
   * @return 列属性集合(容器中为XmlColumn类)
   */
  public static ArrayList getXmlColumnCollection(Document doc) {

    ArrayList columnList = new ArrayList();

    Element root = doc.getDocumentElement();
    // getElementsByTagName matches descendants at any depth, in document order, not only direct
    // children.
    NodeList columnsNode = root.getElementsByTagName("column");
    int columnSum = columnsNode.getLength();

    for (int i = 0; i < columnSum; i++) {
      XmlColumn column = new XmlColumn();
      Element element = (Element) columnsNode.item(i);
      // DOM getAttribute returns an empty string, not null, for a missing attribute.
      column.name = element.getAttribute("name");
      column.type = element.getAttribute("type");
      column.titel = element.getAttribute("title");
      columnList.add(column);
    }
    return columnList;
  }

  /**
   * 所有行数据集合(包括第一个行标头)
   * @param doc xml文件
   * @param columnSum 列总数
   * @return 数据集合
   */
  public static ArrayList getXmlRowCollection(Document doc, int columnSum) {
    ArrayList rowList = new ArrayList();
    // The first column is the row header, so only columnSum-1 cells are numeric; for example, 4
    // columns give 3 values per row.
    columnSum--;
    Element root = doc.getDocumentElement();
    NodeList rowsNode = root.getElementsByTagName("row");
    int rowSum = rowsNode.getLength();
    // For example, 5 rows of 3 values need 15 slots.
    numberScale = new double[rowSum * columnSum];
    for (int i = 0; i < rowSum; i++) {
      double[] valueCollection = new double[columnSum];
      Node rowNode = rowsNode.item(i);
      Node tmpNode = getReallyFirstChildNode(rowNode);

      // The header is the text of the first non-blank child element.
      String rowHead = tmpNode.getFirstChild().getNodeValue();
      for (int j = 0; j < columnSum; j++) {
        tmpNode = getReallyNextSibling(tmpNode);
        // Each cell must be text that Double.parseDouble accepts, or a NumberFormatException is
        // thrown; a row with fewer cells than expected runs out of siblings and throws a
        // NullPointerException.
        valueCollection[j] = Double.parseDouble(tmpNode.getFirstChild()
                                                .getNodeValue());
      }
      XmlRow row = new XmlRow(rowHead, valueCollection);
      // Row i fills numberScale[i*k] to numberScale[i*k+k-1]; with k=3, row 2 lands in slots 6 to
      // 8.
      System.arraycopy(valueCollection, 0, numberScale,
                       i * valueCollection.length, valueCollection.length);
      rowList.add(row);
    }
    return rowList;
  }

  /**
   * 返回所有行的数值数据集合
   * @return 所有行的数值数据集合
   */
  public static double[] getAllNumberRow() throws ImgException{
    // The array is also empty after a read that found no rows, or one called with columnSum 1.
    if (numberScale == null || numberScale.length==0) {
      throw new ImgException("要获得数组要先调用getXmlRowCollection方法 /n数组为空！");
    }
    return numberScale;
  }

  /**
   * 获得图名
   * @param doc xml文档
   * @return 图名
   */
  public static String getDocTitle(Document doc) {

    Element root = doc.getDocumentElement();
    String title = root.getAttribute("title");

    return title;

  }

  /**
   * Serializes the whole Document through a default identity Transformer into a String.
   */
  public static String documentToString(Document doc) throws Exception {

    TransformerFactory tFactory = TransformerFactory.newInstance();
    Transformer transformer = tFactory.newTransformer();
    DOMSource source = new DOMSource(doc);
    StringWriter out = new StringWriter();
    StreamResult result = new StreamResult(out);
    transformer.transform(source, result);

    out.flush();
    return out.toString();
  }

}
