/*
 * Holds a cubic Bézier curve as eight float fields: start point, two control points and end point.
 * The fields are package-visible, so PackGraphics reads them directly and scales each by its rate
 * when drawing. The getters, setters and setCubicCurve only store and return values, with no
 * checks.
 */
package mana.graph;

public class CubicCurve extends Shape {
    /**
     * Start point; the curve passes through it.
     */
    float x1;
    float y1;
    /**
     * First control point, which pulls the curve as it leaves the start but is generally not on
     * it.
     */
    float ctrlX1;
    float ctrlY1;
    float ctrlX2;
    float ctrlY2;
    /**
     * End point, reached after the pull of the second control point.
     */
    float x2;
    float y2;

    public CubicCurve() { }

    public CubicCurve(float x1, float y1, float ctrlX1, float ctrlY1, float ctrlX2, float ctrlY2, float x2, float y2) {
      this.x1 = x1;
      this.y1 = y1;
      this.ctrlX1 = ctrlX1;
      this.ctrlY1 = ctrlY1;
      this.ctrlX2 = ctrlX2;
      this.ctrlY2 = ctrlY2;
      this.x2 = x2;
      this.y2 = y2;
    }

    public float getX1() {
      return x1;
    }

    public void setX1(float value) {
      x1 = value;
    }

    public float getY1() {
      return y1;
    }

    public void setY1(float value) {
      y1 = value;
    }

    public float getCtrlX1() {
      return ctrlX1;
    }

    public void setCtrlX1(float value) {
      ctrlX1 = value;
    }

    public float getCtrlY1() {
      return ctrlY1;
    }

    public void setCtrlY1(float value) {
      ctrlY1 = value;
    }

    public float getCtrlX2() {
      return ctrlX2;
    }

    public void setCtrlX2(float value) {
      ctrlX2 = value;
    }

    public float getCtrlY2() {
      return ctrlY2;
    }

    public void setCtrlY2(float value) {
      ctrlY2 = value;
    }

    public float getX2() {
      return x2;
    }

    public void setX2(float value) {
      x2 = value;
    }

    public float getY2() {
      return y2;
    }

    public void setY2(float value) {
      y2 = value;
    }

    public void setCubicCurve(float x1, float y1, float ctrlX1, float ctrlY1, float ctrlX2, float ctrlY2, float x2, float y2) {
      this.x1 = x1;
      this.y1 = y1;
      this.ctrlX1 = ctrlX1;
      this.ctrlY1 = ctrlY1;
      this.ctrlX2 = ctrlX2;
      this.ctrlY2 = ctrlY2;
      this.x2 = x2;
      this.y2 = y2;
    }
}
