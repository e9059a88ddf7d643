/*
 * Builds an animated line chart from an XML Document into a DrawContainer. Draw checks that a
 * document is set, lets the inherited initImg fill a shared map with the column list, row list,
 * canvas geometry and number scale, then runs the inherited canvas, title, scale, axis and legend
 * helpers against that map. Before those helpers run, addHasForeCast may append a forecast column.
 * createLine then draws one polyline per row with hover labels and dots. The dots are gathered in
 * detpList and added to the container after every polyline.
 */
package bas.graph.chart;

import bas.graph.common.ConstInterface;
import bas.graph.common.DrawContainer;
import bas.graph.common.ImgException;
import bas.graph.common.XmlColumn;
import bas.graph.common.XmlRow;
import bas.graph.drawing.Animate;
import bas.graph.drawing.Ellipse;
import bas.graph.drawing.Event;
import bas.graph.drawing.Group;
import bas.graph.drawing.Label;
import bas.graph.drawing.Line;
import bas.graph.drawing.Point;
import bas.graph.drawing.Polyline;
import bas.graph.drawing.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class CurvetImg extends DrawFather implements DrawImg {
  /**
   * Receives every shape built here; callers read it through getContainer after Draw.
   */
  DrawContainer dc;
  /**
   * Source data; Draw throws ImgException while it is null, so set it through the constructor or
   * setDocument first.
   */
  Document doc = null;
  /**
   * Shared state between initImg and the drawing helpers; createLine reads the rowList,
   * columnList, canvas position and size, and numberScale entries from it.
   */
  HashMap map;
  /**
   * Halo and dot ellipses made in createLine, held back so Draw can add them after all polylines.
   */
  private ArrayList detpList ;
  /**
   * Starts true; addHasForeCast sets it false when a column title is not a year, and only
   * setHasForeCast sets it back.
   */
  private boolean hasForeCast = true;

  public CurvetImg() {
    dc = new DrawContainer();
    map = new HashMap();
    detpList = new ArrayList();
  }

  public CurvetImg(Document value) {
    doc = value;
    dc = new DrawContainer();
    map = new HashMap();
    detpList = new ArrayList();
  }

  public void setHasForeCast(boolean hasForeCast) {
    this.hasForeCast = hasForeCast;
  }

  public void Draw(int windowWidth, int windowHeight, String cutlinePosition,
                   boolean isPer,boolean isBlowup) throws ImgException {
    if (doc == null) {
      throw new ImgException("文档对象尚未初始化！");
    }

    // Fills map; every later step reads its lists and geometry from it.
    initImg(windowWidth, windowHeight, doc, cutlinePosition, map);

    String[] canvesColor = {"0XFFFFFF", "0xE6E6FA"};
    createCanves(map, canvesColor, dc);
    // Runs before the scale, axis and line steps, so those steps see the extra column and the
    // extra value in each row.
    if(hasForeCast)
      addHasForeCast(map);
    addTitle(map, dc);
    createNumberScale(map, dc);
    createSuffixTrain(map, dc);
    String[] ImgColor = ConstInterface.LineStyle;
    createCutline(map, ImgColor, cutlinePosition, dc);
    createLine(map,  dc);
    // Adding the ellipses last places them after both polylines of every row in the container.
    for(int i=0; i<detpList.size(); i++)
    {
      dc.addEllipse((Ellipse)detpList.get(i));
    }
    map = null;
  }

  /**
   * Column 0 is skipped; every later title must begin with a four-digit year in 2000..3000. A
   * title that is outside that range, shorter or not numeric turns the forecast off for this and
   * later draws.
   */
  private void addHasForeCast(Map map)
  {
    ArrayList columnList = (ArrayList)map.get("columnList");
    ArrayList rowList = (ArrayList)map.get("rowList");
    for(int i=1; i<columnList.size(); i++)
    {
      String titel = ( (XmlColumn) columnList.get(i)).titel;
      try
      {
        int year = Integer.parseInt(titel.substring(0, 4));
        if(year < 2000 || year > 3000)
        {
          hasForeCast = false;
          // Returning here and breaking out of the loop have the same effect, because the check
          // below stops the forecast in both cases.
          return;
        }
      }
      catch (Exception ex)
      {
        System.out.println(ex.getLocalizedMessage());
        hasForeCast = false;
        break;
      }
    }
    if(!hasForeCast)
      return;

    // The extra column gives the forecast value an axis slot and a name for the dot's link.
    XmlColumn foreCastColumn = new XmlColumn();
    foreCastColumn.name = "addcolumn";
    foreCastColumn.titel = "下一周期";
    foreCastColumn.type = "String";
    columnList.add(foreCastColumn);
    int rowSum = rowList.size();
    for(int i=0; i<rowSum; i++)
    {
      XmlRow cRow = (XmlRow) rowList.get(i);
      // The new value is the mean of the row's existing values; for example {2, 4, 9} becomes {2,
      // 4, 9, 5}. An empty row yields 0.0/0, which is NaN.
      double[] foreCastArray = new double[cRow.value.length+1];
      System.arraycopy(cRow.value, 0,  foreCastArray, 0, foreCastArray.length-1);
      foreCastArray[foreCastArray.length-1] = getArraySum(cRow.value)
          /cRow.value.length;
      cRow.value = foreCastArray;
    }
  }

  /**
   * Plain sum of all elements; 0 for an empty array.
   */
  private double getArraySum(double[] array)
  {
    double abc = 0;
    for(int i=0; i<array.length; i++)
      abc += array[i];
    return abc;
  }


  /**
   * For each row, maps values to canvas points, builds a coloured polyline and a grey shadow copy,
   * and creates a hidden hover label for every point. It also creates a white halo and a coloured
   * dot for every point. The dots and halos become visible when the polyline's animateFinish
   * events fire, and hovering a dot shows its label and enlarges it.
   */
  private void createLine( Map map, DrawContainer dc) {
    ArrayList rowList = (ArrayList) map.get("rowList");
    ArrayList columnList = (ArrayList) map.get("columnList");

    int rowSum = rowList.size();
    int columnSum = columnList.size();

    int canvesX = ( (Integer) map.get("canvesX")).intValue();
    int canvesY = ( (Integer) map.get("canvesY")).intValue();
    int canvesWidth = ( (Integer) map.get("canvesWidth")).intValue();
    int canvesHeight = ( (Integer) map.get("canvesHeight")).intValue();
    double[] numberScale = (double[]) map.get("numberScale");
    String[] color = ConstInterface.LineStyle;

    // Column 0 is the row heading, so the slots are columnSum - 1 wide. With a width of 600 and 4
    // columns, each slot is 200 and xPlus is 100, which centres each point in its slot. A single
    // column makes this integer division by zero.
    int everShuffixWidth = canvesWidth / (columnSum - 1);
    int xPlus = everShuffixWidth / 2;
    int ellipseR = 3;
    int ellipseBroder = 2;

    for (int i = 0; i < rowSum; i++) {
      XmlRow oRow = (XmlRow) rowList.get(i);

      double[] valueArray = oRow.value;
      Label msglabel = null;
      Polyline pyLine = new Polyline();
      Polyline repyLine = new Polyline();
      float minY = 0;
      float maxY = 0;
      float minX = 0;
      float maxX = 0;

      for (int j = 0; j < valueArray.length; j++) {
        // Value j belongs to column j + 1 because column 0 is skipped.
        XmlColumn column = (XmlColumn) columnList.get(j + 1);
        // Linear mapping: numberScale[0] lands at the canvas bottom and the last scale value at
        // canvesY. With a scale of 0..100, canvesY 50 and height 200, the value 25 gives 50 + 0.75
        // * 200 = 200.
        Point mypoint
            = new Point(canvesX + everShuffixWidth * j + xPlus - 1,
                        (float)
                        (canvesY +
                         (1 -
                          (valueArray[j] - numberScale[0]) /
                          (numberScale[numberScale.length - 1] - numberScale[0])) *
                         canvesHeight)
                        );
        // The forecast point is left out of both polylines. A dashed, invisible line joins it to
        // the previous point and becomes opaque when the polyline's animation finishes.
        if(hasForeCast && j == valueArray.length-1)
        {
          Point lastPoint = (Point)pyLine.get(pyLine.PolylineSize()-1);
          Line virLine = new Line(lastPoint.X, lastPoint.Y, mypoint.X,
                                  mypoint.Y);
          virLine.ID = "vir" + i + j;
          virLine.borderStyle = "2,5";
          virLine.fill = color[i];
          virLine.borderWidth = 4;
          virLine.alpha = 0f;
          dc.addLine(virLine);

          Event event = new Event();
          event.eventName = "animateFinish";
          event.activeType = "single";
          event.elementID = virLine.ID;
          event.propertyName = "alpha";
          event.endValue = "1";
          pyLine.event.add(event);
        }
        else
        {
          pyLine.addPoint(mypoint);
          repyLine.addPoint(mypoint);
        }

        // The first point seeds the bounds. minX needs no later update because X grows with j.
        if(j == 0)
        {
          minY = maxY = mypoint.Y;
          minX =maxX = mypoint.X;
        }
        minY = minY < mypoint.Y ? minY : mypoint.Y;
        maxY = maxY > mypoint.Y ? maxY : mypoint.Y;
        maxX = maxX > mypoint.X ? maxX : mypoint.X;
        String strLabel = numberFormat.format(valueArray[j]);
        Group disGroup = new Group();

        disGroup.alpha = 0.7f;
        disGroup.visible = hasLabel;
        // The label sits up and right of the point and is sized at 6 pixels per character plus 6.
        msglabel = new Label( (int) mypoint.X + ellipseR * 2,
                             (int) mypoint.Y - ellipseR * 2,
                             strLabel.length() * 6 + 6, 18f, strLabel);
        // A label that would cross the canvas's right edge is moved to the left side of the point.
        msglabel.X = msglabel.X + msglabel.width > canvesX + canvesWidth
            ? msglabel.X - msglabel.width - ellipseR * 4 : msglabel.X;

        disGroup.ID = "msg" + i + j;
        disGroup.addLabel(msglabel);
        Rect bgRect = new Rect(msglabel.X, msglabel.Y,msglabel.width,
                              msglabel.height);
        bgRect.borderWidth = 1;
        bgRect.borderColor = "0xBBBBBB";
        bgRect.fill = "0xFDF2D5";
        disGroup.addRect(bgRect);
        // These two darker lines along the right and bottom edges give the label box a drop
        // shadow.
        Line inline = new Line(msglabel.X + msglabel.width + 1, msglabel.Y + 1,
                          msglabel.X + msglabel.width + 1,
                          msglabel.Y + msglabel.height + 1);
        inline.fill = "0xB68E6C";
        inline.borderWidth = 2;
        disGroup.addLine(inline);
        inline = new Line(msglabel.X + 1, msglabel.Y + msglabel.height + 1,
                          msglabel.X + msglabel.width + 1,
                          msglabel.Y + msglabel.height + 1);
        inline.fill = "0xB68E6C";
        inline.borderWidth = 2;
        disGroup.addLine(inline);


        dc.addGroup(disGroup);

        // The white ellipse is 2 larger than the dot and acts as its halo. Both start transparent
        // and wait for the polyline's animateFinish event.
        Ellipse whiteEll = new Ellipse(mypoint.X, mypoint.Y, ellipseR + 2,
                                       ellipseR + 2);
        whiteEll.ID = "well" + i + j;
        whiteEll.fill = "0xffffff";
        whiteEll.alpha = 0f;
        this.detpList.add(whiteEll);

        Event event = new Event();
        event.eventName = "animateFinish";
        event.activeType = "single";
        event.elementID = whiteEll.ID;
        event.propertyName = "alpha";
        event.endValue = "1";
        pyLine.event.add(event);

        Ellipse ell = new Ellipse(mypoint.X, mypoint.Y, ellipseR, ellipseR);
        // The ampersand is written pre-escaped for XML, and the target follows a "|" separator.
        if(url != null)
          ell.url = url + "?column=" + column.name + "&amp;row=" + oRow.rowHead
              + "|" + target;
        ell.ID = "ell" + i + j;
        ell.borderWidth = ellipseBroder;
        ell.borderColor = "0xffffff";
        ell.fill = color[i];
        ell.alpha = 0f;
        event = new Event();
        event.eventName = "animateFinish";
        event.activeType = "single";
        event.elementID = ell.ID;
        event.propertyName = "alpha";
        event.endValue = "1";
        pyLine.event.add(event);

        // The label group is shown on hover and hidden on out.
        event = new Event();
        event.eventName = "hover";
        event.activeType = "single";
        event.elementID = disGroup.ID;
        event.propertyName = "visible";
        event.endValue = "1";
        ell.event.add(event);
        event = new Event();
        event.eventName = "out";
        event.activeType = "single";
        event.elementID = disGroup.ID;
        event.propertyName = "visible";
        event.endValue = "0";
        ell.event.add(event);

        // Hover adds 8 to the width and height of both the dot and the halo. Out sets them to the
        // original size plus 5, not back to the original size.
        event = new Event();
        event.eventName = "hover";
        event.activeType = "single";
        event.elementID = "this";
        event.propertyName = "width";
        event.endValue = String.valueOf(ell.width + 8.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "hover";
        event.activeType = "single";
        event.elementID = whiteEll.ID;
        event.propertyName = "width";
        event.endValue = String.valueOf(whiteEll.width + 8.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "hover";
        event.activeType = "single";
        event.elementID = "this";
        event.propertyName = "height";
        event.endValue = String.valueOf(ell.height + 8.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "hover";
        event.activeType = "single";
        event.elementID = whiteEll.ID;
        event.propertyName = "height";
        event.endValue = String.valueOf(whiteEll.height + 8.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "out";
        event.activeType = "single";
        event.elementID = "this";
        event.propertyName = "height";
        event.endValue = String.valueOf(ell.height + 5.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "out";
        event.activeType = "single";
        event.elementID = whiteEll.ID;
        event.propertyName = "height";
        event.endValue = String.valueOf(whiteEll.height + 5.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "out";
        event.activeType = "single";
        event.elementID = "this";
        event.propertyName = "width";
        event.endValue = String.valueOf(ell.width + 5.0f);
        ell.event.add(event);

        event = new Event();
        event.eventName = "out";
        event.activeType = "single";
        event.elementID = whiteEll.ID;
        event.propertyName = "width";
        event.endValue = String.valueOf(whiteEll.width + 5.0f);
        ell.event.add(event);

        // The dot follows its halo in detpList, so it is added after the halo.
        this.detpList.add(ell);
      }

      // midY is the vertical centre of this row's points. Both polylines start flattened there
      // through the near-zero scaleY.
      float midY =  maxY + (minY -maxY)/2;
      float midX =minX + (maxX - minX)/2;
      pyLine.fill = color[i];
      pyLine.borderWidth = 4;
      pyLine.Y = midY;
      pyLine.scaleY = 0.0001f;
      repyLine.fill = "0xD8D2D2";
      repyLine.alpha = 0.6f;
      repyLine.borderWidth = 6;
      repyLine.Y = midY + 2;
      repyLine.scaleY = 0.0001f;

      // The line fades in over 5. Its nested animations unfold scaleY to 1 and move y to 0 over 3.
      // The same scaleY animation object is also nested in the shadow's fade.
      Animate an1 = new Animate();
      an1.attributeName = "alpha";
      an1.from = 0;
      an1.to = 1;
      an1.duration = 5;

      pyLine.animateList.add(an1);

      Animate an2 = new Animate();
      an2.attributeName = "alpha";
      an2.from = 0;
      an2.to = 0.6f;
      an2.duration = 5;

      repyLine.animateList.add(an2);

      Animate inAn = new Animate();
      inAn.attributeName = "scaleY";
      inAn.from = pyLine.scaleY;
      inAn.to = 1;
      inAn.duration = 3;
      an1.addAnimate(inAn);
      an2.addAnimate(inAn);

      inAn = new Animate();
      inAn.attributeName = "y";
      inAn.from = pyLine.Y;
      inAn.to = 0;
      inAn.duration = 3;
      an1.addAnimate(inAn);

      // The shadow ends at y 1, one unit below the line, and at alpha 0.6.
      inAn = new Animate();
      inAn.attributeName = "y";
      inAn.from = repyLine.Y;
      inAn.to = 1;
      inAn.duration = 3;
      an2.addAnimate(inAn);

      // The shadow is added before the line so the line follows it.
      dc.addPolyline(repyLine);
      dc.addPolyline(pyLine);
    }
  }

  public void setDocument(Document value) {
    doc = value;
  }

  /**
   * Holds nothing until Draw has run.
   */
  public DrawContainer getContainer() {
    return dc;
  }
}
