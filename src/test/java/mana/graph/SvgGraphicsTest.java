/*
 * Renders shapes through SvgGraphics into a string and parses it with the JDK DOM parser. It then
 * checks elements, attributes and path data. Arcs are checked against java.awt's Arc2D end points,
 * and a LineChart is drawn to confirm a whole chart becomes one SVG document.
 */
package mana.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Arc2D;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import mana.graph.chart.LineChart;
import mana.lang.io.StringWriter;

class SvgGraphicsTest {

	/**
	 * beginDraw must come before the draws and endDraw after them; the text is parsed only once
	 * endDraw has finished the document.
	 */
	static Element draw(Shape... shapes) throws Exception {
		StringWriter writer = new StringWriter();
		SvgGraphics graphics = new SvgGraphics(writer, 200, 150);
		graphics.beginDraw();
		for (Shape shape : shapes) {
			graphics.draw(shape);
		}
		graphics.endDraw();
		return parse(writer.toString());
	}

	static Element parse(String svg) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(svg))).getDocumentElement();
	}

	static String pathData(Shape shape) throws Exception {
		// Returns the d attribute of the first path element; the single-shape callers each draw
		// exactly one path.
		return ((Element) draw(shape).getElementsByTagName("path").item(0)).getAttribute("d");
	}

	@Test
	void eachShapeBecomesAnSvgElement() throws Exception {
		Polyline polyline = new Polyline();
		polyline.addPoint(50, 10);
		polyline.addPoint(60, 30);
		Polygon polygon = new Polygon();
		polygon.addPoint(10, 10);
		polygon.addPoint(40, 10);
		polygon.addPoint(25, 30);
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(10, 0);
		path.closePath();
		Text text = new Text(100, 140, "Q1 < Q2 & \"50%\"");
		text.anchorType = TextAnchorType.Middle;

		Element svg = draw(new Line(0, 0, 200, 150), new Rect(10, 20, 30, 40), new Ellipse(10, 20, 40, 30),
				new Arc(10, 20, 40, 30, 0, 90), polyline, polygon, new QuadCurve(0, 100, 50, 50, 100, 100),
				new CubicCurve(0, 100, 25, 50, 75, 150, 100, 100), path, text);

		assertEquals("0 0 200 150", svg.getAttribute("viewBox"));
		// The ellipse at (10,20) of size 40x30 has centre (30,35) and radii 20 and 15. The 0 to 90
		// arc runs from (50,35) at angle 0 up to (30,20), because screen y grows downward. The
		// text is compared after the parser has unescaped it.
		String[] expected = { "line x1=0 x2=200 y1=0 y2=150", "rect height=40 width=30 x=10 y=20",
				"ellipse cx=30 cy=35 rx=20 ry=15", "path d=M 50 35 A 20 15 0 0 0 30 20",
				"polyline points=50,10 60,30", "polygon points=10,10 40,10 25,30",
				"path d=M 0 100 Q 50 50 100 100", "path d=M 0 100 C 25 50 75 150 100 100",
				"path d=M 0 0 L 10 0 Z", "text text-anchor=middle x=100 y=140 Q1 < Q2 & \"50%\"" };
		NodeList elements = svg.getChildNodes(); // attributes come sorted by name
		// The equal count also shows that no whitespace text nodes lie between the elements.
		assertEquals(expected.length, elements.getLength());
		for (int i = 0; i < expected.length; i++) {
			Element element = (Element) elements.item(i);
			StringBuilder actual = new StringBuilder(element.getTagName());
			for (int j = 0; j < element.getAttributes().getLength(); j++) {
				actual.append(' ').append(element.getAttributes().item(j).getNodeName()).append('=')
						.append(element.getAttributes().item(j).getNodeValue());
			}
			// Only the text element has content; the other shapes are empty elements.
			if (element.getTextContent().length() > 0) {
				actual.append(' ').append(element.getTextContent());
			}
			assertEquals(expected[i], actual.toString());
		}
	}

	@Test
	void lineChartDrawsItsSectionsAsOneSvgDocument() throws Exception {
		LineChart chart = new LineChart();
		chart.setWidth(400);
		chart.setHeight(300);
		StringWriter writer = new StringWriter();
		// The graphics is sized from the chart, so the viewBox is expected to match 400 by 300.
		chart.draw(new SvgGraphics(writer, chart.getWidth(), chart.getHeight()));

		Element svg = parse(writer.toString());
		assertEquals("0 0 400 300", svg.getAttribute("viewBox"));
		Element border = (Element) svg.getElementsByTagName("rect").item(0);
		assertEquals("400", border.getAttribute("width"));
		assertEquals("300", border.getAttribute("height"));
		// Two rects in total: the 400x300 border read above, and one for the drawing section.
		assertEquals(2, svg.getElementsByTagName("rect").getLength()); // border and drawing section
	}

	@Test
	void arcsFollowJavaAwtAngles() throws Exception {
		// Start and end as java.awt (PackGraphics) places them; flags are large-arc, then sweep 1
		// for a negative (clockwise on screen) sweep.
		float[][] arcs = { { 0, 90 }, { 90, -270 }, { 30, 200 }, { -45, -60 } };
		// Large-arc is 1 when the sweep exceeds 180 degrees, and sweep is 1 for a negative sweep.
		// For example, 90 with -270 gives "1 1", and 30 with 200 gives "1 0".
		String[] flags = { "0 0", "1 1", "1 0", "0 1" };
		for (int i = 0; i < arcs.length; i++) {
			Arc2D awt = new Arc2D.Float(10, 20, 40, 30, arcs[i][0], arcs[i][1], Arc2D.OPEN);
			String[] d = pathData(new Arc(10, 20, 40, 30, arcs[i][0], arcs[i][1])).split(" ");
			// Eleven tokens: M, start x and y, A, two radii, rotation, two flags, end x and y.
			assertEquals(11, d.length);
			// Joins the fixed tokens (M, A, radii 20 15, rotation 0 and the two flags); the four
			// coordinates are checked against Arc2D below.
			assertEquals("M A 20 15 0 " + flags[i], String.join(" ", d[0], d[3], d[4], d[5], d[6], d[7], d[8]));
			// Coordinates are compared with Arc2D's start and end points within 1e-4, allowing for
			// float rounding.
			assertEquals(awt.getStartPoint().getX(), Float.parseFloat(d[1]), 1e-4);
			assertEquals(awt.getStartPoint().getY(), Float.parseFloat(d[2]), 1e-4);
			assertEquals(awt.getEndPoint().getX(), Float.parseFloat(d[9]), 1e-4);
			assertEquals(awt.getEndPoint().getY(), Float.parseFloat(d[10]), 1e-4);
		}
		// A whole ellipse (a sweep of 360 or more) is two half arcs back to the start.
		assertEquals("M 50 35 A 20 15 0 0 0 10 35 A 20 15 0 0 0 50 35", pathData(new Arc(10, 20, 40, 30, 0, 400)));
	}

	@Test
	void pathsWriteEachSegment() throws Exception {
		// Path is built with the argument 1, which leaves the expected text unchanged from the
		// no-argument form.
		Path path = new Path(1);
		path.moveTo(5, 5);
		// The second moveTo replaces the first, so the output starts at M 0 0 and never mentions
		// (5,5).
		path.moveTo(0, 0);
		path.quadTo(10, 0, 10, 10);
		path.closePath();
		path.moveTo(20, 20);
		path.cubicTo(30, 20, 30, 30, 20, 30);
		path.lineTo(20, 25);
		assertEquals("M 0 0 Q 10 0 10 10 Z M 20 20 C 30 20 30 30 20 30 L 20 25", pathData(path));
		// A path with no segments yields an empty d attribute.
		assertEquals("", pathData(new Path()));
	}
}
