/*
 * Runs the chart path end to end. A small table is built as XML, read through XmlAdapter, turned
 * into a chart by DrawFactory for each type number from 0 to 5, drawn with the legend on the
 * right, written out by the container and parsed back with DOM. The assertions count elements by
 * tag and by id prefix, look for label texts, and compare coordinates against the zero line. This
 * checks the drawing's structure without rendering an image.
 */
package bas.graph.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import bas.graph.chart.DrawImg;

/**
 * The chart service's drawing as GraphHandler makes it: the table XML read by XmlAdapter, the
 * chart built by DrawFactory, drawn with the legend on the right, written by DrawContainer.toXml.
 */
class DrawFactoryTest {

  /** 3 rows, 3 columns, South's Q2 is negative. */
  static String table(String... titles) {
    // Each row's head and values are paired by index. Every table uses only as many values per row
    // as titles are given, so table("Q1") uses the first column alone.
    String[] heads = {"North", "South", "West"};
    String[][] values = {{"10", "20", "30"}, {"5", "-5", "15"}, {"8", "12", "4"}};
    StringBuilder sb = new StringBuilder("<table title=\"Sales\"><columns><column name=\"region\" title=\"Region\"/>");
    // Data columns are named c0, c1 and so on, after the leading region column, so their number
    // follows the titles passed in.
    for (int i = 0; i < titles.length; i++)
      sb.append("<column name=\"c" + i + "\" title=\"" + titles[i] + "\"/>");
    sb.append("</columns><rows>");
    for (int r = 0; r < heads.length; r++) {
      sb.append("<row><c>" + heads[r] + "</c>");
      for (int c = 0; c < titles.length; c++)
        sb.append("<c>" + values[r][c] + "</c>");
      sb.append("</row>");
    }
    return sb.append("</rows></table>").toString();
  }

  static Document doc(String xml) throws Exception {
    XmlAdapter xad = new XmlAdapter();
    // The XML is passed as a string, selected by InXmlOfString, rather than as a file path.
    xad.setXml(xml, ConstInterface.InXmlOfString);
    return xad.getXmlDocument();
  }

  static Element draw(int type, String xml, int width, int height) throws Exception {
    DrawImg img = DrawFactory.newInstance().getDrawImg(type, doc(xml));
    // Keeps zero on the value scale, which is what lets the negative-value test find a zero line
    // to measure against.
    img.setScaleHasZero(true);
    img.Draw(width, height, "right", false, false);
    String out = img.getContainer().toXml();
    // Reparses the written XML so the tests read attributes through DOM, with entities already
    // unescaped.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(out.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
  }

  /** Elements of one tag name, directly under the root or at any depth. */
  static List<Element> all(Element root, String tag, boolean deep) {
    List<Element> list = new ArrayList<>();
    NodeList nodes = root.getElementsByTagName(tag);
    for (int i = 0; i < nodes.getLength(); i++)
      if (deep || nodes.item(i).getParentNode() == root)
        list.add((Element) nodes.item(i));
    return list;
  }

  static long ids(Element root, String tag, String prefix) {
    // An element without an id has "" as its attribute and never matches a non-empty prefix.
    // Because matching is by prefix, "cmsg" ids are not counted under "msg".
    return all(root, tag, true).stream().filter(e -> e.getAttribute("id").startsWith(prefix)).count();
  }

  static List<String> texts(Element root) {
    List<String> list = new ArrayList<>();
    for (Element e : all(root, "label", true))
      list.add(e.getAttribute("text"));
    return list;
  }

  /**
   * Throws NumberFormatException when the attribute is absent, since DOM returns "" for a missing
   * attribute.
   */
  static float f(Element e, String name) {
    return Float.parseFloat(e.getAttribute(name));
  }

  @Test
  void everyTypeDrawsOneShapePerValueWithTheTableLabels() throws Exception {
    String xml = table("Q1", "Q2", "Q3");
    for (int type = 0; type <= 5; type++) {
      Element g = draw(type, xml, 400, 300);
      List<String> texts = texts(g);
      for (String t : new String[] {"Sales", "Q1", "Q2", "Q3"})
        assertTrue(texts.contains(t), "type " + type + " label " + t);
      // Type 2 draws only the first row, so the other row heads and South's -5 are not expected
      // there.
      if (type != 2) {
        for (String t : new String[] {"North", "South", "West"})
          assertTrue(texts.contains(t), "type " + type + " label " + t);
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("-5")), "type " + type + " value -5");
      }
    }

    Element line = draw(0, xml, 400, 300);
    // Three rows give six polylines. Each polyline holds one point per column, which is three
    // points.
    assertEquals(6, all(line, "polyline", false).size()); // a line and its shadow per row
    for (Element p : all(line, "polyline", false))
      assertEquals(3, p.getAttribute("points").trim().split(" ").length);
    // One marker per value: 3 rows × 3 columns = 9.
    assertEquals(9, ids(line, "ellipse", "ell"));
    assertEquals(9, ids(draw(1, xml, 400, 300), "group", "msg"));
    Element pie = draw(2, xml, 400, 300); // the first row only, one slice per column
    assertEquals(3, ids(pie, "group", "grp"));
    // North's first slice is 10 of 10+20+30 = 60, which is 16.67%.
    assertTrue(texts(pie).stream().anyMatch(t -> t.startsWith("North") && t.contains("10(16.67%)")));
    assertEquals(9, ids(draw(3, xml, 400, 300), "group", "ev"));
    Element mixed = draw(4, xml, 400, 300); // the first half of the rows are columns, the rest lines
    assertEquals(6, ids(mixed, "group", "msg"));
    assertEquals(3, ids(mixed, "group", "cmsg"));
    // Two line polylines with no shadows, together with three cmsg groups, match one row drawn as
    // columns and two rows drawn as lines.
    assertEquals(2, all(mixed, "polyline", false).size());
    assertEquals(9, ids(draw(5, xml, 400, 300), "group", "ev"));
  }

  @Test
  void negativeValuesGoBelowTheZeroLine() throws Exception {
    String xml = table("Q1", "Q2", "Q3");
    String southBar = ConstInterface.RectStyle[3];
    for (int type : new int[] {1, 3, 5}) {
      Element g = draw(type, xml, 400, 300);
      float zeroY = 0, axis = 0;
      // The widest horizontal direct-child line is taken as the zero axis, and its y becomes
      // zeroY.
      for (Element l : all(g, "line", false))
        if (f(l, "y1") == f(l, "y2") && f(l, "x2") - f(l, "x1") > axis) {
          axis = f(l, "x2") - f(l, "x1");
          zeroY = f(l, "y1");
        }
      List<Element> south = new ArrayList<>();
      for (Element r : all(g, "rect", false))
        if (southBar.equals(r.getAttribute("fill")))
          south.add(r);
      assertEquals(3, south.size(), "type " + type);
      for (int i = 0; i < 3; i++) {
        Element r = south.get(i);
        // The animate target encodes the growth direction: 1 for South's negative Q2 column and -1
        // for its positive ones.
        if (type == 1) { // columns start on the zero line and grow up, or down for the negative
          assertEquals(zeroY, f(r, "y"), 0.01);
          Element an = (Element) r.getElementsByTagName("animate").item(0);
          assertEquals(i == 1 ? 1f : -1f, f(an, "to"), "column " + i);
        } else if (i == 1) { // the negative segment hangs from the zero line
          assertEquals(zeroY, f(r, "y"), 0.01, "type " + type);
          assertTrue(f(r, "height") > 0);
        } else {
          // Positive segments must end on or above the zero line, with 0.01 allowed for float
          // rounding.
          assertTrue(f(r, "y") + f(r, "height") <= zeroY + 0.01, "type " + type + " column " + i);
        }
      }
    }
  }

  @Test
  void lineForecastOnlyForYearTitles() throws Exception {
    Element years = draw(0, table("2021", "2022", "2023"), 400, 300);
    // Each of the three rows gets one extra marker at its forecast point, so 9 + 3 = 12 ellipses,
    // and the forecast label is shown.
    assertEquals(3, ids(years, "line", "vir")); // a hidden dashed line from each row's last value
    assertEquals(12, ids(years, "ellipse", "ell"));
    assertTrue(texts(years).contains("下一周期"));

    // With 1999 among the titles, no forecast is drawn, and each polyline keeps only its three
    // real points.
    Element before2000 = draw(0, table("1999", "2000", "2001"), 400, 300); // not all years in range
    assertEquals(0, ids(before2000, "line", "vir"));
    assertEquals(9, ids(before2000, "ellipse", "ell"));
    for (Element p : all(before2000, "polyline", false))
      assertEquals(3, p.getAttribute("points").trim().split(" ").length);
  }

  @Test
  void pieLegendAndFills() throws Exception {
    // Eleven series in a single row with values 1 to 11 and an empty header title, enough to make
    // the legend wrap at this height.
    StringBuilder xml = new StringBuilder("<table title=\"T\"><columns><column name=\"h\" title=\"\"/>");
    for (int i = 0; i < 11; i++)
      xml.append("<column name=\"s" + i + "\" title=\"S" + i + "\"/>");
    xml.append("</columns><rows><row><c>Pie</c>");
    for (int i = 0; i < 11; i++)
      xml.append("<c>" + (i + 1) + "</c>");
    xml.append("</row></rows></table>");
    Element pie = draw(2, xml.toString(), 600, 229); // the legend takes two columns
    assertEquals(11, ids(pie, "group", "grp"));
    for (int i = 0; i < 11; i++)
      assertTrue(texts(pie).contains("S" + i));
    for (Element p : all(pie, "polygon", true))
      assertTrue(p.getAttribute("fill").matches("0x[0-9A-Fa-f]{6}"), p.getAttribute("fill"));

    String one = "<table title=\"T\"><columns><column name=\"h\" title=\"\"/><column name=\"a\" title=\"2020\"/>"
        + "</columns><rows><row><c>A</c><c>-3</c></row></rows></table>";
    Element single = draw(2, one, 400, 300);
    // A single negative value is shown by its magnitude and takes the whole pie.
    assertTrue(texts(single).contains("3(100%)"));
    // Checks the legend square against the 400-pixel drawing width.
    for (Element r : all(single, "rect", false)) // the legend square stays in the window
      assertTrue(f(r, "x") + f(r, "width") <= 400, "legend at " + r.getAttribute("x"));
  }

  @Test
  void titlesWithMarkupCharactersAndNearlyEqualValuesStillDraw() throws Exception {
    // The title arrives escaped in the table XML and must come back unescaped after the output is
    // written and parsed again.
    Element g = draw(1, table("R&amp;D &lt;2024&gt;"), 400, 300);
    assertTrue(texts(g).contains("R&D <2024>"));
    // values 1 and 1.00001 still get an axis
    String xml = "<table title=\"T\"><columns><column name=\"h\" title=\"Region\"/><column name=\"a\" title=\"Q1\"/>"
        + "<column name=\"b\" title=\"Q2\"/></columns><rows><row><c>North</c><c>1</c><c>1.00001</c></row></rows></table>";
    // Values that differ by 0.00001 could make the axis step search run long, so the draw runs
    // under a 10-second preemptive timeout on its own thread.
    assertTrue(texts(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> draw(1, xml, 400, 300))).contains("North"));
  }

  @Test
  void unknownTypeGivesNoChart() throws Exception {
    Document doc = doc(table("Q1", "Q2", "Q3"));
    // Type numbers outside 0 to 5 yield null rather than throwing.
    assertNull(DrawFactory.newInstance().getDrawImg(6, doc));
    assertNull(DrawFactory.newInstance().getDrawImg(-1, doc));
  }
}
