/*
 * Walks a Path's segments in order, tracking the current type and the index of its last
 * coordinate. next must be called before currentSegment.
 */
package mana.graph;

import mana.lang.LangArray;

public class PathIterator {
  private Path path;
  private int typeIndex;
  // index of the last coordinate of the current segment
  private int coordIndex;

  PathIterator(Path path) {
    this.path = path;
    this.typeIndex = -1;
    this.coordIndex = -1;
  }

  public boolean next() {
    if(typeIndex < path.typeCount - 1) {
      PathSegmentType type = path.pointTypes[++typeIndex];
      coordIndex += type.getCoordCount();
      return true;
    }
    else
      return false;
  }

  public PathSegmentType currentSegment(float[] coords) {
    PathSegmentType type = path.pointTypes[typeIndex];
    int coordCount = type.getCoordCount();
    // For MoveTo then LineTo, coordIndex is 1 then 3, so copies start at 0 then 2; ClosePath
    // copies nothing.
    if(coordCount > 0)
      LangArray.copy(path.pointCoords, coordIndex - coordCount + 1, coords, 0, coordCount);  
    return type;
  }
}
