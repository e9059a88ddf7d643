/*
 * Builds a combined bar-and-line chart from an XML document as shapes, labels, animations and
 * hover events in a DrawContainer. Draw is the entry point. It first calls init, which reads
 * columns and rows from the document, gives the first half of the rows to the bars and the rest to
 * the lines, and works out a left value scale for the bars and a right one for the lines. It
 * stores all of these in the shared map, next to the layout values from initImg. The drawing steps
 * then run in a fixed order, each reading its inputs back out of that map: title, canvas with a
 * right axis, both scales, column axis, bars, lines and legend. The finished shapes are read
 * through getContainer.
 */
package bas.graph.chart;

import bas.graph.common.ArrayUtil;
import bas.graph.common.ConstInterface;
import bas.graph.common.DrawContainer;
import bas.graph.common.ImgException;
import bas.graph.common.XmlColumn;
import bas.graph.common.XmlRow;
import bas.graph.common.XmlUtil;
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

/**
 * The methods here pass layout values to each other only through string keys in map, such as
 * canvesX, canvesWidth, hisList and culNumberScale, so a renamed key must be changed in every
 * reader.
 */
public class HisPreDoubleScale extends DrawFather implements DrawImg{
  /**
   * Receives every shape the drawing steps add; it is created in each constructor and handed out
   * by getContainer.
   */
  DrawContainer dc;
  /**
   * Source of the columns and rows; Draw refuses to run while it is null.
   */
  Document doc = null;

  /**
   * Scratch table filled by init and read by every drawing step during one Draw call; Draw sets it
   * to null at the end.
   */
  private HashMap map = new HashMap();

  /**
   * Set by Draw before init runs. When true, line values and right-scale labels get a percent
   * sign, and together with isBlowup the line values are multiplied by 100.
   */
  private boolean isPer = false;
  private boolean isBlowup = false;

  /**
   * Leaves doc null, so setDocument must be called before Draw.
   */
  public HisPreDoubleScale() {
    dc = new DrawContainer();
  }
  //使用给定的xml文档对象构造
  public HisPreDoubleScale(Document value) {
    dc = new DrawContainer();
    doc = value;
  }

  //创建图例
  public void createCutline(Map map, String cutlinePosition, DrawContainer dc) {
    // With no legend position nothing is drawn; any value other than right lays the legend out in
    // rows.
    if(cutlinePosition == null) return;
    // Draw passes the map filled during init, so the legend box origin and size are read from
    // there.
    int cutlineX = ( (Integer) map.get("cutlineX")).intValue();
    int cutlineY = ( (Integer) map.get("cutlineY")).intValue();
    int cutlineWidth = ( (Integer) map.get("cutlineWidth")).intValue();
    int cutlineHeight = ( (Integer) map.get("cutlineHeight")).intValue();
    ArrayList hisList = (ArrayList) map.get("hisList");
    ArrayList culList = (ArrayList) map.get("culineList");

    /**
     * 图形颜色
     */
    String[] ImgColor = new String[ConstInterface.RectStyle.length/2];
    // Bar entries use the even-indexed RectStyle colors, which createHisData uses as the inner
    // fill (RectStyle[i*2]), so swatch i matches histogram row i.
    int tmp = 0;
    for(int i=0;i<ConstInterface.RectStyle.length;i++){
      if(i%2==0){
        ImgColor[tmp++] = ConstInterface.RectStyle[i];
        continue;
      }
    }
    /**
     * 线条颜色
     */
    String[] culColor = ConstInterface.LineStyle;
    // Line entries take LineStyle[i], the same index createCulData uses to color line i.
    int rowSum = hisList.size();
    int culRowSum = culList.size();
    // The right-side legend stacks entries downward, 20 pixels apart. When cutlineY reaches
    // cutlineHeight it restarts at 0 in a new column, shifted right by the widest label so far.
    // Label width is estimated at 14 pixels per character, so a 4-character name counts as 56.
    if(cutlinePosition.equals("right")) {
      int i=0;
      int maxLblWidth = 0;
      for(i=0;i<rowSum;i++) {
        if (cutlineY >= cutlineHeight) {
          cutlineY = 0;
          cutlineX += maxLblWidth;
        }
        String labelStr = ( (XmlRow) hisList.get(i)).rowHead;
        int lblWidth = labelStr.length() * 14;
        maxLblWidth = (maxLblWidth > lblWidth) ? maxLblWidth : lblWidth;

        // The 10x10 swatch sits 4 pixels below the entry top so it lines up with the 18-pixel-high
        // label placed 10 pixels to its right.
        Rect rect = new Rect(cutlineX, cutlineY+4, 10.0f, 10.0f);
        rect.fill = ImgColor[i];

        Label label = new Label(cutlineX + 10, cutlineY, maxLblWidth, 18.0f,
                                labelStr);
        dc.addRect(rect);
        dc.addLabel(label);
        cutlineY += 20;
      }
      // Line entries continue from where the bar entries stopped, sharing cutlineX, cutlineY and
      // maxLblWidth, so the two lists form one continuous legend.
      for(i=0;i<culRowSum;i++) {
        if (cutlineY >= cutlineHeight) {
          cutlineY = 0;
          cutlineX += maxLblWidth;
        }
        String labelStr = ( (XmlRow) culList.get(i)).rowHead;
        int lblWidth = labelStr.length() * 14;
        maxLblWidth = (maxLblWidth > lblWidth) ? maxLblWidth : lblWidth;
        Label label = new Label(cutlineX + 10, cutlineY, maxLblWidth, 18.0f, labelStr);
        dc.addLabel(label);
        // The marker is a 10-pixel line, 3 pixels wide, at entry top plus 9. On its middle sit a
        // white circle of size 3 and a colored circle of size 2 on top, copying the point markers
        // on the chart lines.
        Line line = new Line(cutlineX,cutlineY+4+5,cutlineX+ 10,cutlineY+4+5);
        line.borderWidth = 3;
        line.fill = culColor[i];
        dc.addLine(line);
        //小圆
        Ellipse ell = new Ellipse(cutlineX + 6, (int)(cutlineY + 4 + 5), 3.0f, 3.0f);
        ell.fill = "0xffffff";
        dc.addEllipse(ell);
        ell = new Ellipse(cutlineX + 6, (int)(cutlineY + 4 + 5), 2.0f, 2.0f);
        ell.fill = culColor[i];
        dc.addEllipse(ell);
        cutlineY += 20;
      }
    } else {
      // In the row layout, entries run left to right, each advancing by its own label width plus
      // 10. Once cutlineX reaches cutlineWidth it goes back to the original cutlineX, read again
      // from map, and drops 20 pixels. Example: starting at cutlineX 40, a 3-character name moves
      // the next entry to 40+42+10 = 92.
      int i=0;
      int maxLblWidth = 0;
      for(i=0;i<rowSum;i++) {
        if (cutlineX >= cutlineWidth) {
          cutlineX = ((Integer) map.get("cutlineX")).intValue();
          cutlineY += 20;
        }
        String labelStr = ( (XmlRow) hisList.get(i)).rowHead;
        int lblWidth = labelStr.length() * 14;
        maxLblWidth = (maxLblWidth > lblWidth) ? maxLblWidth : lblWidth;

        Rect rect = new Rect(cutlineX, cutlineY+4, 10.0f, 10.0f);
        rect.fill = ImgColor[i];

        Label label = new Label(cutlineX + 10, cutlineY, maxLblWidth, 18.0f,
                                labelStr);
        dc.addRect(rect);
        dc.addLabel(label);
        cutlineX += lblWidth + 10;
      }
      for(i=0;i<culRowSum;i++) {
        if (cutlineX >= cutlineWidth) {
          cutlineX = ((Integer) map.get("cutlineX")).intValue();
          cutlineY += 20;
        }
        String labelStr = ( (XmlRow) culList.get(i)).rowHead;
        int lblWidth = labelStr.length() * 14;
        maxLblWidth = (maxLblWidth > lblWidth) ? maxLblWidth : lblWidth;
        Label label = new Label(cutlineX + 10, cutlineY, maxLblWidth, 18.0f, labelStr);
        dc.addLabel(label);
        Line line = new Line(cutlineX,cutlineY+4+5,cutlineX+ 10,cutlineY+4+5);
        line.borderWidth = 3;
        line.fill = culColor[i];
        dc.addLine(line);
        //小圆
        Ellipse ell = new Ellipse(cutlineX + 5, (int)(cutlineY + 4 + 5), 3.0f, 3.0f);
        ell.fill = "0xffffff";
        dc.addEllipse(ell);
        ell = new Ellipse(cutlineX + 5, (int)(cutlineY + 4 + 5), 2.0f, 2.0f);
        ell.fill = culColor[i];
        dc.addEllipse(ell);
        cutlineX += lblWidth + 10;
      }
    }
  }

  /**
   * Throws ImgException when no document is set. The two flags are stored before init because
   * init, createNumberScale and createCulData read them. The steps must keep this order, since
   * later ones rely on map entries written earlier, such as the canvesWidth narrowed at the end of
   * init and culNumberScale.
   */
  public void Draw(int windowWidth, int windowHeight, String cutlinePosition,
                   boolean isPer, boolean isBlowup) throws ImgException {
    if (doc == null)
      throw new ImgException("文档对象尚未初始化");
    this.isBlowup = isBlowup;
    this.isPer = isPer;
    init(windowWidth,windowHeight,cutlinePosition, map);

    //添加颜色背景
    String[] canvesColor = {"0XFFFFFF","0xEFEFEF"};
    // Shapes are appended to dc in call order, so the title comes before the canvas.
    addTitle(map,dc);

    // Two background colors go to the canvas routine; the override below also adds the right-hand
    // axis line.
    createCanves(map,canvesColor, dc);//画布
    createNumberScale(map, dc); //数字刻度
    createSuffixTrain(map, dc); //期间刻度

    //添加对应的数据集
    createHisData(map, dc); //柱状数据显示
    // Lines are added after the bars, so in dc their polylines and markers follow the bar
    // rectangles.
    createCulData(map, dc);
    //添加图例
    createCutline(map, cutlinePosition, dc);

    // Drops the layout data once everything has been added to dc.
    map = null;
  }

  /**
   * Draws one bar per value of each histogram row, grouped by column so that within a column the
   * rows stand side by side. Needs at least two entries in columnList: values are looked up with
   * get(j+1), skipping the first column, and the spacing divides by columnSum-1.
   */
  private void createHisData(Map map, DrawContainer dc) {
    ArrayList hisList = (ArrayList)map.get("hisList");
    ArrayList columnList = (ArrayList)map.get("columnList");
    double[] hisNumberScale = (double[])map.get("hisNumberScale");

    int canvesX = ((Integer)map.get("canvesX")).intValue();
    int canvesY = ((Integer)map.get("canvesY")).intValue();
    int canvesWidth = ((Integer)map.get("canvesWidth")).intValue();
    int canvesHeight = ((Integer)map.get("canvesHeight")).intValue();
    // Bars start from zeroY, two pixels above the y stored under shuffiY.
    int zeroY = ((Integer)map.get("shuffiY")).intValue()-2;

    int hisSum = hisList.size();
    int columnSum = columnList.size();

    // Example: canvesWidth 600 and columnSum 7 give 6 value columns and rectSpace 100. With 3
    // histogram rows, rectWidth is 100/4 = 25, leaving one bar width per column as a gap. Integer
    // division drops any remainder.
    int rectSpace = canvesWidth/(columnSum-1);
    int rectWidth = rectSpace/(hisSum+1);
    int rectBeginY = zeroY;

    /**数据显示的区域*/
    for(int i=0;i<hisSum;i++) {
      // Row i uses the pair RectStyle[2i] for the inner fill and RectStyle[2i+1] for the outer
      // fill. Its first bar starts half a bar width plus i bar widths into the canvas; with the
      // numbers above, row 1 starts at canvesX+12+25.
      String fillColorIn = ConstInterface.RectStyle[i*2];
      String fillColor = ConstInterface.RectStyle[i*2+1];
      int rectBeginX = canvesX+rectWidth/2+i*rectWidth;
      XmlRow xmlrow = (XmlRow)hisList.get(i);
      double[] rowNumber = xmlrow.value;
      for(int j=0;j<rowNumber.length;j++){
        XmlColumn column = (XmlColumn)columnList.get(j+1);

        // Maps the value linearly onto the canvas, with hisNumberScale[0] at the bottom edge and
        // its last entry at the top. Example: a scale from 0 to 100, canvesY 20, canvesHeight 200
        // and value 25 give 20+(1-0.25)*200 = 170.
        double thisYScale = (canvesY+(1-(rowNumber[j]-hisNumberScale[0]) /
            (hisNumberScale[hisNumberScale.length-1]-hisNumberScale[0]))*
                             canvesHeight);
        // Height is the distance between the zero line and that y; the sign of the value is
        // handled by the branches below.
        double rectHeight = Math.abs(rectBeginY-thisYScale);
        Group disGroup = new Group();
        disGroup.alpha = 0.7f;
        // Each value gets a tooltip group, whose starting visibility comes from hasLabel and which
        // is toggled by hover and out events on the inner bar.
        disGroup.visible = hasLabel;
        String msgTxt = numberFormat.format(rowNumber[j]);
        // Positive values animate scaleY from almost 0 to -1, while zero and negative values go to
        // 1. The rectangle anchored at zeroY is therefore flipped for positive values.
        if(rowNumber[j]>0){
          // The outer rect is fixed at height 5, the inner at 4 and the shadow at 3, so tiny
          // values stay visible and clickable.
          if (rectHeight < 5) { //正值柱体过矮时按最小高度5绘制
            Rect rect = new Rect(rectBeginX,rectBeginY,rectWidth,5.0f);
                rect.borderWidth = 0;
                rect.fill = fillColor;
                Animate an = new Animate();
                an.attributeName = "scaleY";
                an.duration = 9.0f;
                an.from = 0.001f;
                an.to = -1.0f;
                rect.animateList.add(an);
            //再绘一个
            Rect rectIn = new Rect(rectBeginX+1,rectBeginY,rectWidth-2,4.0f);

            // The link carries the column name and row head as query parameters, with target
            // appended after a bar; nothing is linked when url is null.
            if(url != null)
              rectIn.url = url+"?column="+column.name+"&amp;row="+xmlrow.rowHead + "|" + target;

            rectIn.fill = fillColorIn;
            rectIn.borderWidth = 0;
                an = new Animate();
                an.attributeName = "scaleY";
                an.duration = 9.0f;
                an.from = 0.001f;
                an.to = -1.0f;
                rectIn.animateList.add(an);
            Label msgLabel = new Label(rectBeginX,rectBeginY-24,
                msgTxt.length()*6+6,18.0f,msgTxt);
                // The tooltip sits 24 pixels above the zero line. If that puts it at or above 0 it
                // moves down 10, and if it would pass the canvas right edge it moves left by its
                // own width.
                msgLabel.Y = (msgLabel.Y<=0.0f)?(msgLabel.Y+10.0f): msgLabel.Y;
                msgLabel.X = (msgLabel.X+msgLabel.width>canvesX+canvesWidth)?
                    (msgLabel.X-msgLabel.width):msgLabel.X;
                // The hover and out events refer to this ID, msg plus the row and column index;
                // line tooltips use a cmsg prefix instead.
                disGroup.ID = "msg"+i+""+j;
                disGroup.addLabel(msgLabel);

                // A background card plus two 2-pixel brown lines along its right and bottom edges
                // frame the label.
                Rect bgRect = new Rect(msgLabel.X,msgLabel.Y,msgLabel.width,
                                       msgLabel.height);
                bgRect.borderWidth = 1;
                bgRect.borderColor = "0xBBBBBB";
                bgRect.fill = "0xFDF2D5";
                disGroup.addRect(bgRect);

                Line inline = new Line(msgLabel.X+msgLabel.width+1.0f,
                                       msgLabel.Y+1.0f,
                                       msgLabel.X+msgLabel.width+1.0f,
                                       msgLabel.Y+msgLabel.height+1.0f);
                inline.fill = "0xB68E6C";
                inline.borderWidth = 2;
                disGroup.addLine(inline);

                inline = new Line(msgLabel.X+1.0f,
                                       msgLabel.Y+msgLabel.height+1.0f,
                                       msgLabel.X+msgLabel.width+1.0f,
                                       msgLabel.Y+msgLabel.height+1.0f);
                inline.fill = "0xB68E6C";
                inline.borderWidth = 2;

                disGroup.addLine(inline);

                // Hover shows the tooltip group and out hides it; only rectIn carries these
                // events, so the outer rect and shadow do not open it.
                Event event = new Event();
                event.elementID = disGroup.ID;
                event.eventName = "hover";
                event.propertyName = "visible";
                event.endValue = "1";
                rectIn.event.add(event);

            event = new Event();
            event.elementID = disGroup.ID;
            event.eventName = "out";
            event.propertyName = "visible";
            event.endValue = "0";
            rectIn.event.add(event);
            //使背景矩形变透明
            event = new Event();
            // One Event instance is added to both rectIn and rect, so hovering either sets alpha
            // 0.5 and leaving sets it back to 1.
            event.elementID = "this";
            event.eventName = "hover";
            event.propertyName = "alpha";
            event.endValue = "0.5";
            rectIn.event.add(event);
            rect.event.add(event);

            event = new Event();
            event.elementID = "this";
            event.eventName = "out";
            event.propertyName = "alpha";
            event.endValue = "1";
            rectIn.event.add(event);
            rect.event.add(event);

            // The 2-pixel grey strip just right of the bar gives it depth. Its height trails the
            // bar: 3 here, and the bar height minus 2 in the other branches.
            Rect shadowRect = new Rect(rectBeginX+rect.width,rectBeginY,
                2.0f,3.0f);
            shadowRect.fill = "0xBFC0C3";
            shadowRect.borderColor = "0xBFC0C3";
            shadowRect.borderWidth = 0;
                an = new Animate();
                an.attributeName = "scaleY";
                an.duration = 9.0f;
                an.from = 0.001f;
                an.to = -1.0f;
                shadowRect.animateList.add(an);
            // Adds the shadow, outer bar, inner bar and tooltip group in that order, as the other
            // two branches do.
            dc.addRect(shadowRect);
            dc.addRect(rect);
            dc.addRect(rectIn);
            dc.addGroup(disGroup);
          } else {
            // A normal positive bar uses the full computed height. The inner rect is one pixel
            // narrower on each side and one pixel shorter, so the outer fill shows as a thin
            // border.
            Rect rect = new Rect(rectBeginX, rectBeginY, rectWidth,
                                 (float) rectHeight);
            rect.borderWidth = 0;
            rect.fill = fillColor;
            Animate an = new Animate();
            an.attributeName = "scaleY";
            an.duration = 9.0f;
            an.from = 0.001f;
            an.to = -1.0f;
            rect.animateList.add(an);

            //再绘一个
            Rect rectIn = new Rect(rectBeginX + 1, rectBeginY, rectWidth - 2,
                                   (float) (rectHeight - 1));
            if (url != null)
              rectIn.url = url + "?column=" + column.name + "&amp;row=" +
                  xmlrow.rowHead + "|" + target;
            rectIn.fill = fillColorIn;
            rectIn.borderWidth = 0;
            an = new Animate();
            an.attributeName = "scaleY";
            an.duration = 9.0f;
            an.from = 0.001f;
            an.to = -1.0f;
            rectIn.animateList.add(an);

            // The tooltip starts 5 pixels left of the bar and 20 pixels above the bar top
            // thisYScale, then gets the same right-edge and top adjustments as the short-bar case.
            Label msgLabel = new Label(rectBeginX-5, (int)thisYScale-20,
                                       msgTxt.length() * 6+6, 18.0f, msgTxt);
            msgLabel.X = (msgLabel.X + msgLabel.width > canvesX + canvesWidth) ?
                (msgLabel.X - msgLabel.width) : msgLabel.X;
            msgLabel.Y = (msgLabel.Y <= 0.0f) ? (msgLabel.Y + 10.0f) : msgLabel.Y;
            disGroup.ID = "msg" + i + "" + j;
            disGroup.addLabel(msgLabel);

            Rect bgRect = new Rect(msgLabel.X, msgLabel.Y, msgLabel.width,
                                   msgLabel.height);
            bgRect.borderWidth = 1;
            bgRect.borderColor = "0xBBBBBB";
            bgRect.fill = "0xFDF2D5";
            disGroup.addRect(bgRect);

            Line inline = new Line(msgLabel.X + msgLabel.width + 1.0f,
                                   msgLabel.Y + 1.0f,
                                   msgLabel.X + msgLabel.width + 1.0f,
                                   msgLabel.Y + msgLabel.height + 1.0f);
            inline.fill = "0xB68E6C";
            inline.borderWidth = 2;
            disGroup.addLine(inline);

            inline = new Line(msgLabel.X + 1.0f,
                              msgLabel.Y + msgLabel.height + 1.0f,
                              msgLabel.X + msgLabel.width + 1.0f,
                              msgLabel.Y + msgLabel.height + 1.0f);
            inline.fill = "0xB68E6C";
            inline.borderWidth = 2;
            disGroup.addLine(inline);

            Event event = new Event();
            event.elementID = disGroup.ID;
            event.eventName = "hover";
            event.propertyName = "visible";
            event.endValue = "1";
            rectIn.event.add(event);

            event = new Event();
            event.elementID = disGroup.ID;
            event.eventName = "out";
            event.propertyName = "visible";
            event.endValue = "0";
            rectIn.event.add(event);
            //使背景矩形变透明
            event = new Event();
            event.elementID = "this";
            event.eventName = "hover";
            event.propertyName = "alpha";
            event.endValue = "0.5";
            rectIn.event.add(event);
            rect.event.add(event);

            event = new Event();
            event.elementID = "this";
            event.eventName = "out";
            event.propertyName = "alpha";
            event.endValue = "1";
            rectIn.event.add(event);
            rect.event.add(event);

            //深度，使柱体自然成型
            Rect shadowRect = new Rect(rectBeginX + rect.width, rectBeginY, 2,
                                       (float) (rectHeight -2));
            shadowRect.fill = "0xBFC0C3";
            shadowRect.borderColor = "0xBFC0C3";
            shadowRect.borderWidth = 0;
                an = new Animate();
                an.attributeName = "scaleY";
                an.duration = 9.0f;
                an.from = 0.001f;
                an.to = -1.0f;
                shadowRect.animateList.add(an);
            dc.addRect(shadowRect);

            dc.addRect(rect);
            dc.addRect(rectIn);
            dc.addGroup(disGroup);
        }
          // Moves to this row's slot in the next column; each branch does this once per value.
          rectBeginX += rectSpace;
        } else {
          // Zero and negative values hang from zeroY, with scaleY animated to 1.
          Rect rect = new Rect(rectBeginX,rectBeginY,rectWidth,(float)rectHeight);
                rect.fill = fillColor;
                Animate an = new Animate();
                an.attributeName = "scaleY";
                an.duration = 9.0f;
                an.from = 0.001f;
                an.to = 1.0f;
                rect.animateList.add(an);
                rect.borderWidth = 0;
          //再绘一个
          Rect rectIn = new Rect(rectBeginX+1,rectBeginY,rectWidth-2,(float)(rectHeight-1));
            if(url != null)
              rectIn.url = url+"?column="+column.name+"&amp;row="+xmlrow.rowHead + "|" + target;
            rectIn.fill = fillColorIn;
            rectIn.borderWidth = 0;
              an = new Animate();
              an.attributeName = "scaleY";
              an.duration = 9.0f;
              an.from = 0.001f;
              an.to = 1.0f;
            // The tooltip is placed at thisYScale itself, the far end of the bar, and only the
            // right-edge adjustment is applied here.
            Label msgLabel = new Label(rectBeginX-5, (int)thisYScale,
                msgTxt.length()*6+6,18.0f, msgTxt);
                msgLabel.X = (msgLabel.X+msgLabel.width>canvesX+canvesWidth)?
                    (msgLabel.X-msgLabel.width):msgLabel.X;
                disGroup.ID = "msg"+i+""+j;
                disGroup.addLabel(msgLabel);

                Rect bgRect = new Rect(msgLabel.X,msgLabel.Y,msgLabel.width,
                                       msgLabel.height);
                bgRect.borderWidth = 1;
                bgRect.borderColor = "0xBBBBBB";
                bgRect.fill = "0xFDF2D5";
                disGroup.addRect(bgRect);

                Line inline = new Line(msgLabel.X+msgLabel.width+1.0f,
                                       msgLabel.Y+1.0f,
                                       msgLabel.X+msgLabel.width+1.0f,
                                       msgLabel.Y+msgLabel.height+1.0f);
                inline.fill = "0xB68E6C";
                inline.borderWidth = 2;
                disGroup.addLine(inline);

                inline = new Line(msgLabel.X+1.0f,
                                       msgLabel.Y+msgLabel.height+1.0f,
                                       msgLabel.X+msgLabel.width+1.0f,
                                       msgLabel.Y+msgLabel.height+1.0f);
                inline.fill = "0xB68E6C";
                inline.borderWidth = 2;
                disGroup.addLine(inline);

                Event event = new Event();
                event.elementID = disGroup.ID;
                event.eventName = "hover";
                event.propertyName = "visible";
                event.endValue = "1";
                rectIn.event.add(event);

            event = new Event();
            event.elementID = disGroup.ID;
            event.eventName = "out";
            event.propertyName = "visible";
            event.endValue = "0";
            rectIn.event.add(event);
            //使背景矩形变透明
            event = new Event();
            event.elementID = "this";
            event.eventName = "hover";
            event.propertyName = "alpha";
            event.endValue = "0.5";
            rectIn.event.add(event);
            rect.event.add(event);

            event = new Event();
            event.elementID = "this";
            event.eventName = "out";
            event.propertyName = "alpha";
            event.endValue = "1";
            rectIn.event.add(event);
            rect.event.add(event);
            // The inner bar's grow animation, prepared above, is attached here.
            rectIn.animateList.add(an);

            //深度，使柱体自然成型
            Rect shadowRect = new Rect(rectBeginX+rect.width,rectBeginY,
                2.0f,(float)(rectHeight-2));
            shadowRect.fill = "0xBFC0C3";
            shadowRect.borderColor = "0xBFC0C3";
            shadowRect.borderWidth = 0;
                an = new Animate();
                an.attributeName = "scaleY";
                an.duration = 9.0f;
                an.from = 0.001f;
                an.to = 1.0f;
                shadowRect.animateList.add(an);
            dc.addRect(shadowRect);

            dc.addRect(rect);
            dc.addRect(rectIn);
            dc.addGroup(disGroup);

            rectBeginX += rectSpace;
        }
      }
    }
  }

  /**
   * Draws each line row as an animated polyline with a circular marker and tooltip at every value,
   * using the right-hand scale culNumberScale. Returns at once when there are no line rows, which
   * is also when init leaves culNumberScale unset.
   */
  private void createCulData(Map map, DrawContainer dc) {
    ArrayList rowList = (ArrayList)map.get("culineList");
    ArrayList columnList = (ArrayList)map.get("columnList");
    int rowSum = rowList.size();
    int columnSum = columnList.size();
    if(rowSum == 0) return;

    int canvesX = ((Integer)map.get("canvesX")).intValue();
    int canvesY = ((Integer)map.get("canvesY")).intValue();
    int canvesWidth = ((Integer)map.get("canvesWidth")).intValue();
    int canvesHeight = ((Integer)map.get("canvesHeight")).intValue();
    double[] numberScale = (double[])map.get("culNumberScale");

    String[] color = ConstInterface.LineStyle;
    // Points sit near the middle of each column slot. With canvesWidth 600 and 7 columns,
    // everShuffixWidth is 100 and point j is at canvesX+100j+50-1.
    int everShuffixWidth = canvesWidth/(columnSum-1);
    int xPlus = everShuffixWidth/2;
    int ellipseR = 3;//小圓
    int ellipseBroder = 2;
    for(int i=0;i<rowSum;i++) {
      XmlRow oRow = (XmlRow)rowList.get(i);
      double[] valueArray = oRow.value; //当前行的值
      Polyline pyLine = null;
      Animate an1 = null;
      Label msglabel = null;
      pyLine = new Polyline();
      //折线的阴影
      Polyline repyLine = new Polyline();
      float minY=0 ,maxY=0 ,minX=0 ,maxX=0 ;
      for(int j=0;j<valueArray.length;j++){
        XmlColumn column = (XmlColumn)columnList.get(j+1);
        // When both flags are set, the value is multiplied by 100 and written back into the row's
        // own array, so anything reading oRow.value afterwards sees the scaled number.
        valueArray[j] = (isPer && isBlowup)?valueArray[j]*100:valueArray[j];
        // Maps the value with culNumberScale[0] at the top of the canvas and its last entry at the
        // bottom. Example: a scale from 100 down to 0, canvesY 20, canvesHeight 200 and value 25
        // give 20+(1-0.25)*200 = 170.
        Point mypoint = new Point(canvesX+everShuffixWidth*j+xPlus-1,
            (float)(canvesY+(1-(valueArray[j]-numberScale[numberScale.length-1])/
                                   (numberScale[0]-numberScale[numberScale.length-1]))*canvesHeight));
        // The same Point goes into both the line and its grey shadow line.
        pyLine.addPoint(mypoint);
        repyLine.addPoint(mypoint);
        // Tracks the y range and the x span of the points; x only grows with j, so minX stays the
        // first point's x.
        if(j==0){
          minY = maxY = mypoint.Y;
          minX = maxX = mypoint.X;
        }
        minY = (minY < mypoint.Y)?minY:mypoint.Y;
        maxY = (maxY > mypoint.Y)?maxY:mypoint.Y;
        maxX = (maxX > mypoint.X)?maxX:mypoint.X;

        // The tooltip text gets a percent sign whenever isPer is set, whether or not the value was
        // multiplied by 100.
        String strLabel = (isPer)?
            numberFormat.format(valueArray[j])+"%":numberFormat.format(valueArray[j]);
        Group disGroup = new Group();
        disGroup.alpha = 0.7f;
        disGroup.visible = hasLabel;
        // The tooltip sits up and to the right of the point by two marker radii. If it would pass
        // the canvas right edge, it moves to the left of the point and clears the marker by four
        // radii.
        msglabel = new Label((int) mypoint.X + ellipseR * 2, (int) mypoint.Y - ellipseR * 2,
                              strLabel.length() * 6 + 8, 18.0f, strLabel);
        msglabel.X = (msglabel.X + msglabel.width > canvesX + canvesWidth) ?
            (msglabel.X - msglabel.width - ellipseR * 4) : msglabel.X;
        disGroup.ID = "cmsg" + i + "" + j;
        disGroup.addLabel(msglabel);

        Rect bgRect = new Rect(msglabel.X, msglabel.Y, msglabel.width,
                               msglabel.height);
        bgRect.borderWidth = 1;
        bgRect.borderColor = "0xBBBBBB";
        bgRect.fill = "0xFDF2D5";
        disGroup.addRect(bgRect);

        Line inline = new Line(msglabel.X + msglabel.width + 1.0f,
                               msglabel.Y + 1.0f,
                               msglabel.X + msglabel.width + 1.0f,
                               msglabel.Y + msglabel.height + 1.0f);
        inline.fill = "0xB68E6C";
        inline.borderWidth = 2;
        disGroup.addLine(inline);

        inline = new Line(msglabel.X + 1.0f,
                          msglabel.Y + msglabel.height + 1.0f,
                          msglabel.X + msglabel.width + 1.0f,
                          msglabel.Y + msglabel.height + 1.0f);
        inline.fill = "0xB68E6C";
        inline.borderWidth = 2;
        disGroup.addLine(inline);

        dc.addGroup(disGroup);


        // The white halo starts fully transparent and is made opaque by an animateFinish event
        // attached to the polyline; the colored marker below is handled the same way.
        Ellipse whiteEll = new Ellipse(mypoint.X,mypoint.Y,ellipseR+2,ellipseR+2); //大圓
        whiteEll.ID = "well"+i+""+j;
        whiteEll.fill = "0xffffff";
        whiteEll.alpha = 0.0f;

        dc.addEllipse(whiteEll);
        Event event = new Event();
        event.eventName = "animateFinish";
        event.activeType = "single";
        event.elementID = whiteEll.ID;
        event.propertyName = "alpha";
        event.endValue = "1";
        pyLine.event.add(event);

        Ellipse ell = new Ellipse(mypoint.X, mypoint.Y, ellipseR, ellipseR); //小圓

          // Only the colored marker carries the link, with the column name and row head passed as
          // in the bar links.
          if (url != null)
            ell.url = url + "?column=" + column.name + "&amp;row=" + oRow.rowHead +
                "|" + target;

        ell.ID = "ell" + i + "" + j;
        ell.borderWidth = ellipseBroder;
        ell.borderColor = "0xffffff";
        ell.fill = color[i];
        ell.alpha = 0.0f;

        event = new Event();
        event.eventName = "animateFinish";
        event.activeType = "single";
        event.elementID = ell.ID;
        event.propertyName = "alpha";
        event.endValue = "1";
        pyLine.event.add(event);

        // Hovering the marker shows the tooltip group and leaving hides it.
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

         // On hover, the marker and its halo are both set 8 wider and taller than their built
         // size; on out, they are set to 5 more than that size. For a width of 3, that is 11 on
         // hover and 8 afterwards.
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

         dc.addEllipse(ell);
      }
      //曲线的平移效果：先压扁到中线，再展开并移回原位
      float midY = maxY+(minY-maxY)/2;
      // midY is the middle of the points' y range. The line starts there, squashed to almost zero
      // height, and the animation below expands it while moving y to 0.
      float midX = (minX+(maxX-minX)/2);
      pyLine.fill = color[i];
      pyLine.borderWidth = 4;
      pyLine.Y = midY;

      pyLine.scaleY = 0.0001f;

      //曲线外围跟踪错觉包装
      repyLine.fill = "0xD8D2D2";
      // The grey shadow line is 6 wide under the 4-wide colored line, sits 2 pixels lower and
      // fades in only to 0.6.
      repyLine.alpha = 0.6f;
      repyLine.borderWidth = 6;
      repyLine.Y = (midY+2);
      repyLine.scaleY = 0.0001f;

      //完成交叉的缩放 && 平移
      an1 = new Animate();
      // An outer alpha fade lasting 5 holds nested scaleY and y animations lasting 3, attached
      // through addAnimate.
      an1.attributeName="alpha";
      an1.from = 0.0f;
      an1.to = 1;
      an1.duration = 5.0f;
      pyLine.animateList.add(an1);

      // This fade belongs to the shadow line and receives its own nested animations below.
      Animate an = new Animate();
      an.attributeName="alpha";
      an.from = 0.0f;
      an.to = 0.6f;
      an.duration = 5.0f;

      //跟踪错觉包装的动画alpha参数
      repyLine.animateList.add(an);

      //“缩放”和“平移”的动画
      Animate inAn = new Animate();
      // One scaleY animation object is nested in both the line's fade and the shadow's fade,
      // taking each from the starting scale to 1.
      inAn.attributeName = "scaleY";
      inAn.from = pyLine.scaleY;
      inAn.to = 1;
      inAn.duration = 3.0f;
      an1.addAnimate(inAn);
      an.addAnimate(inAn);

      // The colored line slides from midY to y 0.
      inAn = new Animate();
      inAn.attributeName = "y";
      inAn.from = pyLine.Y;
      inAn.to = 0;
      inAn.duration = 3.0f;
      an1.addAnimate(inAn);

      //跟踪错觉包装的动画平移参数
      inAn = new Animate();
      // The shadow slides to y 1 rather than 0, keeping it a pixel below the line.
      inAn.attributeName = "y";
      inAn.from = repyLine.Y;
      inAn.to = 1;
      inAn.duration = 3.0f;
      an.addAnimate(inAn);

      // Each shadow is added just before its own line.
      dc.addPolyline(repyLine);
      dc.addPolyline(pyLine);
    }
  }
  //创建右侧曲线数字刻度
  @Override
  public void createNumberScale(Map map, DrawContainer dc) {
    // The superclass call runs first; afterwards numberScale is removed, and the histogram scale
    // remains under hisNumberScale.
    super.createNumberScale(map, dc);
    map.remove("numberScale");

    int canvesHeight = ( (Integer) map.get("canvesHeight")).intValue();
    int canvesY = ( (Integer) map.get("canvesY")).intValue();
    int canvesX = ( (Integer) map.get("canvesX")).intValue();
    int canvesWidth = ( (Integer) map.get("canvesWidth")).intValue();
    // Right-hand labels start 2 pixels right of the canvas edge, and the first label's y comes
    // from the scaleY entry in map.
    int scaleX = canvesWidth + canvesX + 2;
    int scaleY = ( (Integer) map.get("scaleY")).intValue();
    double[] culNumberScale = (double[]) map.get("culNumberScale");
    // With no line rows, init never stores culNumberScale, so the method stops here.
    if(culNumberScale ==null) return;
    // Integer division happens before the float conversion: canvesHeight 200 with 6 scale entries
    // gives 40 per step, and any remainder is dropped.
    float everHeight = (canvesHeight / (culNumberScale.length - 1)); //数字刻度高度
    for (int i = 0; i < culNumberScale.length; i++) {
      // Whole numbers go through numberFormat; fractional ones use plain string conversion.
      String strLabel = (ArrayUtil.isInt(culNumberScale[i])) ?
          ( (numberFormat.format(culNumberScale[i]))) :
          ( (culNumberScale[i] + ""));
      strLabel = (isPer)?strLabel+"%":strLabel;
      Label culLabel = new Label(scaleX, scaleY,
                                 strLabel.length() * 6+12, 18.0f, strLabel);
      scaleY += everHeight;
      dc.addLabel(culLabel);
      // Every scale entry gets a label, but the loop stops before drawing the last tick. Ticks
      // therefore mark the top and inner steps, and none is drawn at the bottom.
      if (i == culNumberScale.length - 1)
        break;

      // Each tick runs from 4 pixels inside the right canvas edge to the edge.
      Line line = new Line(scaleX - 6, canvesY, scaleX - 2, canvesY);
      line.borderWidth = 1;
      line.fill = "0x333333";
      dc.addLine(line);
      canvesY += everHeight;
    }
  }

  /**
   * After the superclass draws the canvas, adds a vertical line along its right edge as the axis
   * for the line scale.
   */
  @Override
  public void createCanves(Map map,String[] color, DrawContainer dc){
    super.createCanves(map,color,dc);
    int canvesHeight = ((Integer)map.get("canvesHeight")).intValue();
    int canvesX = ((Integer)map.get("canvesX")).intValue();
    int canvesY = ((Integer)map.get("canvesY")).intValue();
    int canvesWidth = ((Integer)map.get("canvesWidth")).intValue();
    Line line = new Line(canvesX+canvesWidth, canvesY,
                         canvesX+canvesWidth, canvesY + canvesHeight);
    line.borderWidth = 1;
    line.fill = "0x333333";
    dc.addLine(line);
  }

  /**
   * Must run before any drawing step. It fills map with the row split, both value scales and,
   * through initImg, the layout values, then narrows canvesWidth for the right scale.
   */
  private void init(int windowWidth,int windowHeight,
                    String cutlinePosition, Map map) throws ImgException {
    ArrayList columnList = XmlUtil.getXmlColumnCollection(doc);
    int columnSum = columnList.size();
    ArrayList rowList = XmlUtil.getXmlRowCollection(doc, columnSum);
    ArrayList culineList = new ArrayList(); //曲线集合
    ArrayList hisList = new ArrayList(); //直方图集合
    int rowSum = rowList.size();
    // An even row count splits evenly, and an odd count gives the extra row to the bars. Example:
    // 5 rows put rows 0 to 2 in hisList and 3 to 4 in culineList; 4 rows put 0 to 1 and 2 to 3.
    boolean isPlural = (rowSum % 2 == 0);

    //前一半行作为直方图，后一半行作为曲线；行数为奇数时直方图多一行
    if (isPlural) {
      for (int i = 0; i < rowSum; i++) {
        if (i >= rowSum / 2) {
          culineList.add(rowList.get(i));
        } else {
          hisList.add(rowList.get(i));
        }
      }
    } else {
      for (int i = 0; i < rowSum; i++) {
        if (i >= rowSum / 2 + 1) {
          culineList.add(rowList.get(i));
        } else {
          hisList.add(rowList.get(i));
        }
      }
    }
    // After these puts, rowList holds all rows, because the second put replaces the first.
    map.put("hisList",hisList);
    map.put("rowList",hisList);
    map.put("rowList",rowList);
    map.put("culineList",culineList);
    //直方图使用左侧y轴刻度
    double[] hisAllNumber = new double[(columnList.size() - 1) *
                                       (hisList.size())];
    // Flattens all bar values into one array for the left scale. Row i is copied at offset i times
    // its length, so each row is expected to hold columnSum-1 values. Example: 3 rows of 6 values
    // fill an 18-slot array.
    for (int i = 0; i < hisList.size(); i++) {
      double[] rowValue = ( (XmlRow) hisList.get(i)).value;
      System.arraycopy(rowValue, 0, hisAllNumber, i * rowValue.length,
                       rowValue.length);
    }
    // The same scale is stored twice; numberScale is removed again in createNumberScale, and
    // hisNumberScale is what createHisData reads.
    map.put("numberScale", ArrayUtil.getNumberAxes(hisAllNumber, hasZero));
    map.put("hisNumberScale", ArrayUtil.getNumberAxes(hisAllNumber, hasZero));

    // Later steps read canvas and legend keys that this class never writes itself, so they are
    // expected to be filled by this call.
    super.initImg(windowWidth,windowHeight,doc, cutlinePosition, map);
    int culineSum = culineList.size();

    //曲线使用右侧y轴刻度，按曲线数据自动生成
    if(culineSum==0) return;

    // Percent mode builds the scale from only the largest and smallest line values. Both start at
    // 0, so the range always includes 0. Example: values 0.12 and 0.35 give max 0.35 and min 0, or
    // 35 and 0 with isBlowup.
    if (isPer) {
      //归纳为最大值和最小值两个元素的数组
      double maxValue = 0.0;
      double minValue = 0.0;
      for (int i = 0; i < culineSum; i++) {
        XmlRow xrow = (XmlRow) culineList.get(i);
        double[] rowValue = xrow.value;
        for (int j = 0; j < rowValue.length; j++) {
          maxValue = (maxValue > rowValue[j]) ? maxValue : rowValue[j];
          minValue = (minValue < rowValue[j]) ? minValue : rowValue[j];
        }
      }
      maxValue = (isBlowup) ? maxValue * 100 : maxValue;
      minValue = (isBlowup) ? minValue * 100 : minValue;
      double[] perArray = {
          maxValue, minValue};

      // orderByDescForArray is applied so the scale matches createCulData, which treats entry 0 as
      // the top of the canvas.
      double[] culScale = ArrayUtil.getNumberAxes(perArray, hasZero);
      ArrayUtil.orderByDescForArray(culScale);
      map.put("culNumberScale", culScale);
    } else {
      // Otherwise every line value feeds the scale, flattened the same way as the bar values.
      double[] culAllNumber = new double[(columnList.size() - 1) *
                                         (culineSum)];
      for (int i = 0; i < culineSum; i++) {
        double[] rowValue = ( (XmlRow) culineList.get(i)).value;
        System.arraycopy(rowValue, 0, culAllNumber, i * rowValue.length,
                         rowValue.length);
      }
      double[] culScale = ArrayUtil.getNumberAxes(culAllNumber, hasZero);
      ArrayUtil.orderByDescForArray(culScale);
      map.put("culNumberScale", culScale);
    }
    //调整画板宽度，主要是必须根据曲线刻度的长度
    double[] culNumberScale = (double[])map.get("culNumberScale");
    // Finds the widest right-scale label, estimated as characters times 6 plus 12 on the raw
    // double text; for example, 100.0 has 5 characters and needs 42.
    int maxPreWidth = 0; //最长刻度长度
    for(int i=0;i<culNumberScale.length;i++){
      int len = String.valueOf(culNumberScale[i]).length()*6+12;
      maxPreWidth = (maxPreWidth > len)?maxPreWidth:len;
    }
    // Narrowing canvesWidth here, after initImg, leaves room on the right for those labels, and
    // every later step reads the reduced width.
    map.put("canvesWidth", new Integer( ( (Integer) map.get("canvesWidth")).
                                      intValue() - maxPreWidth));
  }

  /**
   * Holds nothing until Draw has run.
   */
  public DrawContainer getContainer() {
    return dc;
  }

  /**
   * Replaces the source read by the next Draw.
   */
  public void setDocument(Document value) {
    doc = value;
  }


}
