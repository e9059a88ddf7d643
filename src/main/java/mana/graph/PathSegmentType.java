/*
 * Lists the five path segment kinds, each paired with how many floats it stores in a Path: 2 for
 * MoveTo and LineTo, 4 for QuadTo, 6 for CubicTo, 0 for ClosePath. newInstance throws, so no other
 * value can be built through it.
 */
package mana.graph;

import mana.lang.InvalidOperationException;
import mana.lang.LangEnum;

public final class PathSegmentType extends LangEnum {
  public static final PathSegmentType MoveTo = new PathSegmentType(1, 2);
  public static final PathSegmentType LineTo = new PathSegmentType(2, 2);
  public static final PathSegmentType QuadTo = new PathSegmentType(3, 4);
  public static final PathSegmentType CubicTo = new PathSegmentType(4, 6);
  public static final PathSegmentType ClosePath = new PathSegmentType(5, 0);
  private int coordCount;

  private PathSegmentType(int value, int coordCount) {
    super(value);
    this.coordCount = coordCount;
  }

  protected LangEnum newInstance(int value) {
    throw new InvalidOperationException();
  }

  public int getCoordCount() {
    return this.coordCount;
  }
}
