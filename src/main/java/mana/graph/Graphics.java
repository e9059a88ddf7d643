/*
 * Base for drawing backends: draw routes a shape to the matching abstract drawX method, which a
 * subclass implements for its target. rate is a whole-number scale for coordinates, defaulting to
 * 1. floatsToInts gives subclasses the scaled, truncated int arrays that integer drawing calls
 * need.
 */
package mana.graph;

import mana.lang.ArgumentException;
import mana.lang.LangObject;

public abstract class Graphics {
  int rate;

  public Graphics() {
    rate = 1;
  }

  public void beginDraw() { }

  public void endDraw() { }

  public void draw(Shape shape) {
    Class type = LangObject.getType(shape);
    // Types are compared with ==, so only the exact listed classes match; a subclass of any of
    // them, or another Shape, throws ArgumentException.
    if(type == Line.class)
      drawLine((Line)shape);
    else if(type == Rect.class)
      drawRect((Rect)shape);
    else if(type == Ellipse.class)
      drawEllipse((Ellipse)shape);    
    else if(type == Arc.class)
      drawArc((Arc)shape);    
    else if(type == Polygon.class)
      drawPolygon((Polygon)shape);
    else if(type == Polyline.class)
      drawPolyline((Polyline)shape);    
    else if(type == QuadCurve.class)
      drawQuadCurve((QuadCurve)shape);
    else if(type == CubicCurve.class)
      drawCubicCurve((CubicCurve)shape);     
    else if(type == Path.class)
      drawPath((Path)shape);
    else if(type == Text.class)
      drawText((Text)shape);   
    else
      throw new ArgumentException("shape");
  }

  public abstract void drawLine(Line line);

  public abstract void drawRect(Rect rect);

  public abstract void drawEllipse(Ellipse ellipse);

  public abstract void drawArc(Arc arc);

  public abstract void drawPolygon(Polygon polygon);

  public abstract void drawPolyline(Polyline polyline);

  public abstract void drawQuadCurve(QuadCurve quadCurve);

  public abstract void drawCubicCurve(CubicCurve cubicCurve);

  public abstract void drawPath(Path path);

  public abstract void drawText(Text text);

  public int getRate() {
    return this.rate;
  }

  public void setRate(int rate) {
    this.rate = rate;
  }

  protected int[] floatsToInts(float[] floatArray, int count) {
    // Reads only the first count entries; with rate 2, 2.7 becomes 5.4 and is truncated to 5.
    int[] intArray = new int[count];
    for(int i = 0; i < count; i++)
      intArray[i] = (int)(floatArray[i] * rate);
    return intArray;
  }
}
