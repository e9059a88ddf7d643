/*
 * Records a path as two parallel growable arrays: one segment type per entry in pointTypes, with
 * that segment's coordinates appended to pointCoords. typeCount and coordCount mark how much of
 * each array is used. The first segment must be a move-to, consecutive move-tos collapse into one,
 * and a repeated close is not stored twice.
 */
package mana.graph;

import mana.lang.LangArray;
import mana.lang.LangMath;

public class Path extends Shape {
  private static final int DefaultCapacity = 16;
  float[] pointCoords;
  PathSegmentType[] pointTypes;
  int coordCount;
  int typeCount;

  public Path()   {
    this(DefaultCapacity);  
  }

  public Path(int capacity) {
    this.pointTypes = new PathSegmentType[capacity];
    // Two floats per point; zero capacity is allowed and grows on first use.
    this.pointCoords = new float[capacity * 2];
  }

  public void moveTo(float x, float y) {
    if(typeCount > 0 && pointTypes[typeCount - 1] == PathSegmentType.MoveTo) {
      // A move-to right after another replaces its point, so only the last of a run survives.
      pointCoords[coordCount - 2] = x;
      pointCoords[coordCount - 1] = y;
    }
    else {
      needRoom(2, false);
      pointTypes[typeCount++] = PathSegmentType.MoveTo;
      pointCoords[coordCount++] = x;
      pointCoords[coordCount++] = y;
    }
  }

  public void lineTo(float x, float y) {
    needRoom(2, true);
    pointTypes[typeCount++] = PathSegmentType.LineTo;
    pointCoords[coordCount++] = x;
    pointCoords[coordCount++] = y;
  }

  public void quadTo(float ctrlX, float ctrlY, float x2, float y2) {
    needRoom(4, true);
    pointTypes[typeCount++] = PathSegmentType.QuadTo;
    pointCoords[coordCount++] = ctrlX;
    pointCoords[coordCount++] = ctrlY;
    pointCoords[coordCount++] = x2;
    pointCoords[coordCount++] = y2;
  }

  public void cubicTo(float ctrlX1, float ctrlY1, float ctrlX2, float ctrlY2, float x2, float y2) {
    needRoom(6, true);
    pointTypes[typeCount++] = PathSegmentType.CubicTo;
    pointCoords[coordCount++] = ctrlX1;
    pointCoords[coordCount++] = ctrlY1;
    pointCoords[coordCount++] = ctrlX2;
    pointCoords[coordCount++] = ctrlY2;
    pointCoords[coordCount++] = x2;
    pointCoords[coordCount++] = y2;
  }

  public void closePath() {
    if(typeCount == 0 || pointTypes[typeCount - 1] != PathSegmentType.ClosePath) {
      needRoom(0, true);
      pointTypes[typeCount++] = PathSegmentType.ClosePath;
    }
  }

  public void reset() {
    typeCount = 0;
    coordCount = 0;
  }

  public PathIterator getIterator() {
    PathIterator iterator = new PathIterator(this);
    return iterator;
  }

  private void needRoom(int needCoords, boolean needMove) {
    // With nothing recorded yet, only a move-to may be added.
    if(needMove && typeCount == 0)
      throw ExceptionBuilder.buildMissingInitMoveTo();
  
    int size = LangArray.getLength(pointCoords);
    if(coordCount + needCoords > size) {
      // Grows to double the size or to exactly what is needed, whichever is larger: with 32
      // floats, 30 used and a quad adding 4, the new size is 64.
      float[] floatArray = new float[LangMath.max(size * 2, coordCount + needCoords)];
      LangArray.copy(pointCoords, 0, floatArray, 0, coordCount);
      pointCoords = floatArray;
    }

    size = LangArray.getLength(pointTypes);
    if(size == typeCount) {
      PathSegmentType[] typeArray = new PathSegmentType[LangMath.max(size * 2, typeCount + 1)];
      LangArray.copy(pointTypes, 0, typeArray, 0, typeCount);
      pointTypes = typeArray;
    }
  }
}
