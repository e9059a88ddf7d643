/*
 * Draws shapes onto a java.awt.Graphics2D, implementing each drawX method of Graphics by reading
 * the shape's package-visible fields and multiplying coordinates by rate. Lines, rectangles,
 * ellipses, arcs, polygons and polylines use integer Graphics calls, so scaled values are
 * truncated. Curves, paths and text use float geometry and keep fractions. A Path is rebuilt
 * segment by segment into a GeneralPath before drawing.
 */
package mana.graph;

import java.awt.Graphics2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.QuadCurve2D;

import mana.lang.ArgumentNullException;

public class PackGraphics extends Graphics {
  private Graphics2D languageGraphics;

  public PackGraphics(Graphics2D languageGraphics) {
    // A null target is rejected here, so each draw method can use languageGraphics directly.
    if(languageGraphics == null)
      throw new ArgumentNullException("textWriter");
    this.languageGraphics = languageGraphics;
  }

  public void drawLine(Line line) {
    languageGraphics.drawLine(
      (int)(line.x1 * rate),
      (int)(line.y1 * rate),
      (int)(line.x2 * rate),
      (int)(line.y2 * rate));
  }

  public void drawRect(Rect rect) {
    languageGraphics.drawRect(
      (int)(rect.x * rate),
      (int)(rect.y * rate),
      (int)(rect.width * rate),
      (int)(rect.height * rate));
  }

  public void drawEllipse(Ellipse ellipse) {
    // drawOval treats x, y as the top-left corner of a bounding box of the given width and height.
    languageGraphics.drawOval(
      (int)(ellipse.x * rate),
      (int)(ellipse.y * rate), 
      (int)(ellipse.width * rate),
      (int)(ellipse.height * rate));
  }  

  public void drawArc(Arc arc) {
    // Only the box is scaled; start and sweep angles are passed unscaled and cut to whole degrees,
    // the unit drawArc takes.
    languageGraphics.drawArc(
      (int)(arc.x * rate),
      (int)(arc.y * rate), 
      (int)(arc.width * rate),
      (int)(arc.height * rate),
      (int)arc.startAngle,
      (int)arc.sweepAngle);
  }

  public void drawPolygon(Polygon polygon) {
    // Only the first pointCount entries of each array are used, scaled and truncated by
    // floatsToInts.
    languageGraphics.drawPolygon(
      floatsToInts(polygon.xCoords, polygon.pointCount),
      floatsToInts(polygon.yCoords, polygon.pointCount),
      polygon.pointCount);
  }

  public void drawPolyline(Polyline polyline) {
    languageGraphics.drawPolyline(
      floatsToInts(polyline.xCoords, polyline.pointCount),
      floatsToInts(polyline.yCoords, polyline.pointCount),
      polyline.pointCount);
  }  

  public void drawQuadCurve(QuadCurve quadCurve) {
    QuadCurve2D.Float languageCurve = new QuadCurve2D.Float(
      quadCurve.x1 * rate, 
      quadCurve.y1 * rate,
      quadCurve.ctrlX * rate,
      quadCurve.ctrlY * rate,
      quadCurve.x2 * rate,
      quadCurve.y2 * rate);
    languageGraphics.draw(languageCurve);
  }

  public void drawCubicCurve(CubicCurve cubieCurve) {
    CubicCurve2D.Float languageCurve = new CubicCurve2D.Float(
      cubieCurve.x1 * rate,
      cubieCurve.y1 * rate,
      cubieCurve.ctrlX1 * rate,
      cubieCurve.ctrlY1 * rate,
      cubieCurve.ctrlX2 * rate,
      cubieCurve.ctrlY2 * rate,
      cubieCurve.x2 * rate, 
      cubieCurve.y2 * rate);
    languageGraphics.draw(languageCurve);
  }

  public void drawPath(Path path) {
    GeneralPath languagePath = toLanauagePath(path);
    languageGraphics.draw(languagePath);
  }

  public void drawText(Text text) {
    java.awt.Font languageFont = text.font.toLanguageFont();
    // The font is set on the Graphics2D itself, so it stays in effect for later drawString calls
    // on that object.
    languageGraphics.setFont(languageFont);
        
    // Only the baseline position is scaled; the font size is not multiplied by rate.
    languageGraphics.drawString(text.value, text.x * rate, text.y * rate);
  }

  private GeneralPath toLanauagePath(Path path) {
    PathIterator iterator = path.getIterator();
    // Eight floats exceed the six that CubicTo, the largest segment, fills; the buffer is reused
    // for every segment.
    float[] segCoords = new float[8];	
    GeneralPath languagePath = new GeneralPath();	

    while(iterator.next()) {
      PathSegmentType segType = iterator.currentSegment(segCoords);	

      if(segType == PathSegmentType.MoveTo) {
        languagePath.moveTo(segCoords[0] * rate, segCoords[1] * rate);
      }
      else if(segType == PathSegmentType.LineTo) {
        languagePath.lineTo(segCoords[0] * rate, segCoords[1] * rate);
      }
      else if(segType == PathSegmentType.QuadTo) {
        languagePath.quadTo(segCoords[0] * rate, segCoords[1] * rate, segCoords[2] * rate, segCoords[3] * rate);
      }
      else if(segType == PathSegmentType.CubicTo) {
        languagePath.curveTo(segCoords[0] * rate, segCoords[1] * rate, segCoords[2] * rate, segCoords[3] * rate, segCoords[4] * rate, segCoords[5] * rate);
      }
      else if(segType == PathSegmentType.ClosePath) {
        languagePath.closePath();
      }
    }
    return languagePath;
  }
}
