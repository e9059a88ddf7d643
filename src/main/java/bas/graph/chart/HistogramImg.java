/*
 * Turns the rows and columns of a DOM document into a grouped bar chart, with one colour pair per
 * data row and one bar per column, placed side by side within each column slot. Draw first checks
 * for a document and has initImg fill a shared map with layout and data. It then draws the
 * background, title, scale, unit and legend, and last calls createHistogram, which reads that map
 * to build the bars. Each bar is a shadow, an outer fill, an inner fill that carries the link and
 * hover events, and a value tooltip group, all added to the container that getContainer returns. A
 * document must be set, by the constructor or by setDocument, before Draw.
 */
package bas.graph.chart;

import bas.graph.common.ConstInterface;
import bas.graph.common.DrawContainer;
import bas.graph.common.ImgException;
import bas.graph.common.XmlColumn;
import bas.graph.common.XmlRow;
import bas.graph.drawing.Animate;
import bas.graph.drawing.Event;
import bas.graph.drawing.Group;
import bas.graph.drawing.Label;
import bas.graph.drawing.Line;
import bas.graph.drawing.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * 直方图
 */

public class HistogramImg extends DrawFather implements DrawImg {

    /**
     * Receives the shapes built by Draw; callers read it through getContainer once drawing is
     * done.
     */
    DrawContainer dc ;
    /**
     * Source data for the chart; Draw throws ImgException while this is null.
     */
    Document doc = null;
    /**
     * Scratch map shared by initImg, the inherited drawing helpers and createHistogram; initImg
     * fills it, and the others read keys such as rowList, canvesX and numberScale from it.
     */
    private HashMap map = new HashMap();

    public HistogramImg() {
        super();
        dc = new DrawContainer();
    }

    /**
     * Supplies the document up front, so Draw can run without a setDocument call.
     */
    public HistogramImg(Document value) {
        super();
        dc = new DrawContainer();
        doc = value;
    }

    /**
     * initImg must fill the map before any helper reads it, and createHistogram runs last so the
     * bars are added to dc after the canvas, scale and legend.
     */
    public void Draw(int windowWidth, int windowHeight, String cutlinePosition, boolean isPer, boolean isBlowup) throws ImgException {

        if (doc == null) {
            throw new ImgException("文档对象尚未初始化");
        }


        initImg(windowWidth, windowHeight, doc, cutlinePosition, map);
        // Two canvas colours passed to createCanves for the background.
        String[] canvesColor = {"0XFFFFFF", "0xEFEFEF"};

        // 背景画布
        createCanves(map, canvesColor, dc);

        // 标题
        addTitle(map, dc);

        // 刻度
        createNumberScale(map, dc);

        // 数量单位
        createSuffixTrain(map, dc);

        // 文字描述
        String[] ImgColor = new String[ConstInterface.RectStyle.length / 2];
        // RectStyle holds colours in pairs, with the inner fill at each even index and the outer
        // fill at the next odd index. The legend takes only the inner colour of each pair, so a
        // six-entry table gives three legend colours from indices 0, 2 and 4.
        int tmp = 0;
        for (int i = 0; i < ConstInterface.RectStyle.length; i += 2) {
            ImgColor[tmp++] = ConstInterface.RectStyle[i];
        }
        createCutline(map, ImgColor, cutlinePosition, dc);

        // 创建直方图
        createHistogram(map, dc);
        // Drops the reference to the layout map once the bars are built; the shapes themselves
        // stay in dc.
        map = null;
    }

    /**
     * Lays out one bar per value. The outer loop picks a data row and its colour pair, and the
     * inner loop walks that row's values across the column slots, moving rectBeginX one slot right
     * after each bar.
     */
    private void createHistogram(Map m, DrawContainer dc) {

        ArrayList rowList = (ArrayList) m.get("rowList");
        ArrayList columnList = (ArrayList) m.get("columnList");
        int rowSum = rowList.size();
        int columnSum = columnList.size();
        int canvesX = ((Integer) m.get("canvesX")).intValue();
        int canvesY = ((Integer) m.get("canvesY")).intValue();
        int canvesWidth = ((Integer) m.get("canvesWidth")).intValue();
        int canvesHeight = ((Integer) m.get("canvesHeight")).intValue();

        // Every bar starts two pixels above the position stored under shuffiY, which acts as the
        // zero line for the whole chart.
        int zeroY = ((Integer) m.get("shuffiY")).intValue() - 2;
        double[] numberScale = (double[]) m.get("numberScale");


        // The first entry of columnList is not a data column, which is why the slot count is
        // columnSum - 1 and values are matched with columnList.get(j + 1). For example, 600 pixels
        // of canvas and four columns give three slots of 200 pixels each; integer division drops
        // any remainder.
        int rectSpace = canvesWidth / (columnSum - 1); // 每组矢量图所占的空间
        // Each slot holds rowSum bars plus one bar width of spare room, so 200-pixel slots with
        // three rows make every bar 50 wide.
        int rectWidth = rectSpace / (rowSum + 1); // 每个矢量图本身宽度
        int rectBeginY = zeroY;


        for (int i = 0; i < rowSum; i++) {


            String fillColorIn = ConstInterface.RectStyle[i * 2];
            String fillColor = ConstInterface.RectStyle[i * 2 + 1];
            // Row i starts half a bar width into the canvas and i bar widths further right. With
            // 50-wide bars and canvesX 40, rows 0, 1 and 2 start at 65, 115 and 165, so each row's
            // bar sits next to the previous row's bar in a slot.
            int rectBeginX = canvesX + rectWidth / 2 + i * rectWidth;
            XmlRow xmlrow = (XmlRow) rowList.get(i);
            double[] rowNumber = xmlrow.value;
            for (int j = 0; j < rowNumber.length; j++) {
                // The value at index j belongs to the column at index j + 1 because of the leading
                // non-data column.
                XmlColumn column = (XmlColumn) columnList.get(j + 1);
                // Maps the value linearly between the first and last scale marks onto the canvas
                // height, with the largest mark at the top edge. With marks 0 to 100, canvesY 40
                // and height 400, a value of 25 lands at 40 + 0.75 × 400 = 340.
                double thisYScale = canvesY + (1.0 - (rowNumber[j] - numberScale[0]) / (numberScale[numberScale.length - 1] - numberScale[0])) * canvesHeight;
                // Taken as an absolute distance so the same height serves values above and below
                // the zero line.
                double rectHeight = Math.abs(rectBeginY - thisYScale);
                Group disGroup = new Group();
                // The tooltip group is drawn at 70% opacity and starts visible only when hasLabel
                // is set; the hover events below switch it on and off.
                disGroup.alpha = 0.7F; //设置透明度
				disGroup.visible = hasLabel;
				
                // Tooltip text comes from the inherited numberFormat.
                String msgTxt = numberFormat.format(rowNumber[j]);
                // Positive values end their scaleY animation at -1, while the other branch ends at
                // 1. The two kinds of bar therefore grow in opposite directions from the same zero
                // line.
                if (rowNumber[j] > 0) {


                    // Very short bars get a fixed five-pixel outer rectangle, a four-pixel inner
                    // one and a three-pixel shadow, so they keep a visible, hoverable size.
                    if (rectHeight < 5) {
                        Rect rect = new Rect(rectBeginX, rectBeginY, rectWidth, 5);
                        rect.borderWidth = 0;
                        rect.fill = fillColor;
                        Animate an = new Animate();
                        an.attributeName = "scaleY";
                        an.duration = 9F;
                        an.from = 0.001F;
                        an.to = -1F;
                        rect.animateList.add(an);
                        // The inner rectangle is inset one pixel on each side, so the outer one
                        // shows as a one-pixel rim. Only this inner rectangle carries the link and
                        // the tooltip events.
                        Rect rectIn = new Rect(rectBeginX + 1, rectBeginY, rectWidth - 2, 4);
                        if (url != null) {
                            // "&amp;" is written already escaped so the link reads as a plain
                            // ampersand once the markup is parsed. The target follows the "|".
                            rectIn.url = url + "?column=" + column.name + "&amp;row=" + xmlrow.rowHead + "|" + target;
                        }
                        rectIn.fill = fillColorIn;
                        rectIn.borderWidth = 0;
                        an = new Animate();
                        an.attributeName = "scaleY";
                        an.duration = 9F;
                        an.from = 0.001F;
                        an.to = -1F;
                        rectIn.animateList.add(an);

                        // 文字注解
                        Label msgLabel = new Label(rectBeginX, rectBeginY - 24, msgTxt.length() * 6 + 6, 18,  msgTxt);
                        // The label is six pixels per character plus six, so "12.5" gives 30
                        // pixels. A label whose top lands at or above 0 is moved down by ten.
                        msgLabel.Y = msgLabel.Y <= 0 ? msgLabel.Y + 10 : msgLabel.Y; // 太高就下调
                        // A label whose right edge would pass the canvas's right edge is moved
                        // left by its own width. With the canvas ending at 640, a 30-wide label at
                        // 620 moves to 590.
                        msgLabel.X = msgLabel.X + msgLabel.width > canvesX + canvesWidth ? msgLabel.X - msgLabel.width : msgLabel.X; // 会溢出就往到调
                        // The ID joins the row and column indexes as digits with no separator, so
                        // row 1, column 2 gives "msg12". The visible events below find the group
                        // by this ID.
                        disGroup.ID = "msg" + i + j;
                        disGroup.addLabel(msgLabel);

                        Rect bgRect = new Rect(msgLabel.X, msgLabel.Y, msgLabel.width, msgLabel.height);
                        bgRect.borderWidth = 1;
                        bgRect.borderColor = "0xBBBBBB";
                        bgRect.fill = "0xFDF2D5";
                        disGroup.addRect(bgRect);

                        // Two dark lines along the right and bottom edges, one pixel outside the
                        // box, give the tooltip a drop shadow.
                        Line inline = new Line(msgLabel.X + msgLabel.width + 1, msgLabel.Y + 1, msgLabel.X + msgLabel.width + 1, (msgLabel.Y + msgLabel.height + 1));//右侧阴影线
                        inline.fill = "0xB68E6C";
                        inline.borderWidth = 2;
                        disGroup.addLine(inline);

                        inline = new Line(msgLabel.X + 1, msgLabel.Y + msgLabel.height + 1, msgLabel.X + msgLabel.width + 1, (msgLabel.Y + msgLabel.height + 1));//底部阴影线
                        inline.fill = "0xB68E6C";
                        inline.borderWidth = 2;
                        disGroup.addLine(inline);

                        // Hovering the inner rectangle shows the tooltip group and leaving it
                        // hides it again, whatever visibility hasLabel set at the start.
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

                        // These alpha events target "this", and the same Event object is added to
                        // both rectangles. Whichever rectangle is hovered fades to half opacity,
                        // and it returns to full opacity on out.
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

                        // The shadow is a two-pixel strip just right of the outer rectangle,
                        // starting at the zero line.
                        Rect shadowRect = new Rect(rectBeginX + rect.width, rectBeginY, 2, 3);
                        shadowRect.fill = "0xBFC0C3";
                        shadowRect.borderColor = "0xBFC0C3";
                        shadowRect.borderWidth = 0;

                        an = new Animate();
                        an.attributeName = "scaleY";
                        an.duration = 9F;
                        an.from = 0.001F;
                        an.to = -1F;
                        shadowRect.animateList.add(an);
                        // For each bar, the shadow goes into dc first and the tooltip group last.
                        dc.addRect(shadowRect);
                        dc.addRect(rect);
                        dc.addRect(rectIn);
                        dc.addGroup(disGroup);
                    } else {
                        // Taller bars use the computed height, with the inner rectangle one pixel
                        // shorter and the shadow two pixels shorter.
                        Rect rect = new Rect(rectBeginX, rectBeginY, rectWidth, (float) rectHeight);
                        rect.borderWidth = 0;
                        rect.fill = fillColor;
                        Animate an = new Animate();
                        an.attributeName = "scaleY";
                        an.duration = 9F;
                        an.from = 0.001F;
                        an.to = -1F;
                        rect.animateList.add(an);
                        Rect rectIn = new Rect(rectBeginX + 1, rectBeginY, rectWidth - 2, (float) (rectHeight - 1));
                        if (url != null) {
                            rectIn.url = url + "?column=" + column.name + "&amp;row=" + xmlrow.rowHead + "|" + target;
                        }
                        rectIn.fill = fillColorIn;
                        rectIn.borderWidth = 0;
                        an = new Animate();
                        an.attributeName = "scaleY";
                        an.duration = 9F;
                        an.from = 0.001F;
                        an.to = -1F;
                        rectIn.animateList.add(an);

                        
                        // The tooltip sits 20 pixels above the bar's scale position and 5 pixels
                        // left of the bar, instead of being measured from the zero line as for
                        // short bars.
                        Label msgLabel = new Label(rectBeginX - 5, (int) thisYScale - 20, msgTxt.length() * 6 + 6, 18, msgTxt);
                        msgLabel.Y = msgLabel.Y <= 0 ? msgLabel.Y + 10 : msgLabel.Y; // 太高就下调
                        msgLabel.X = msgLabel.X + msgLabel.width > canvesX + canvesWidth ? msgLabel.X - msgLabel.width : msgLabel.X; // 会溢出就往到调
                        disGroup.ID = "msg" + i + j;
                        disGroup.addLabel(msgLabel);

                        Rect bgRect = new Rect(msgLabel.X, msgLabel.Y, msgLabel.width, msgLabel.height);
                        bgRect.borderWidth = 1;
                        bgRect.borderColor = "0xBBBBBB";
                        bgRect.fill = "0xFDF2D5";
                        disGroup.addRect(bgRect);

                        Line inline = new Line(msgLabel.X + msgLabel.width + 1, msgLabel.Y + 1, msgLabel.X + msgLabel.width + 1, (msgLabel.Y + msgLabel.height + 1));//右侧阴影线
                        inline.fill = "0xB68E6C";
                        inline.borderWidth = 2;
                        disGroup.addLine(inline);

                        inline = new Line(msgLabel.X + 1, msgLabel.Y + msgLabel.height + 1, msgLabel.X + msgLabel.width + 1, (msgLabel.Y + msgLabel.height + 1));//底部阴影线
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

                        Rect shadowRect = new Rect(rectBeginX + rect.width, rectBeginY, 2, (float) (rectHeight - 2));
                        shadowRect.fill = "0xBFC0C3";
                        shadowRect.borderColor = "0xBFC0C3";
                        shadowRect.borderWidth = 0;

                        an = new Animate();
                        an.attributeName = "scaleY";
                        an.duration = 9F;
                        an.from = 0.001F;
                        an.to = -1F;
                        shadowRect.animateList.add(an);
                        dc.addRect(shadowRect);
                        dc.addRect(rect);
                        dc.addRect(rectIn);
                        dc.addGroup(disGroup);
                    }
                    // Both positive cases step to the same row's bar in the next column slot.
                    rectBeginX += rectSpace;
                }

                else {
                    // Zero and negative values take this branch. Here there is no minimum bar
                    // height, and the label gets only the right-edge correction, not the top-edge
                    // one.
                    Rect rect = new Rect(rectBeginX, rectBeginY, rectWidth, (float) rectHeight);
                    rect.fill = fillColor;
                    Animate an = new Animate();
                    an.attributeName = "scaleY";
                    an.duration = 9F;
                    an.from = 0.001F;
                    an.to = 1F;
                    rect.animateList.add(an);
                    rect.borderWidth = 0;
                    Rect rectIn = new Rect(rectBeginX + 1, rectBeginY, rectWidth - 2, (float) (rectHeight - 1));
                    if (url != null) {
                        rectIn.url = url + "?column=" + column.name + "&amp;row=" + xmlrow.rowHead + "|" + target;
                    }
                    rectIn.fill = fillColorIn;
                    rectIn.borderWidth = 0;
                    an = new Animate();
                    an.attributeName = "scaleY";
                    an.duration = 9F;
                    an.from = 0.001F;
                    an.to = 1F;

                    // The label's top is placed at the bar's scale position itself.
                    Label msgLabel = new Label(rectBeginX - 5, (int) thisYScale, msgTxt.length() * 6 + 6, 18, msgTxt);
                    msgLabel.X = msgLabel.X + msgLabel.width > canvesX + canvesWidth ? msgLabel.X - msgLabel.width : msgLabel.X; // 会溢出就往到调
                    disGroup.ID = "msg" + i + j;
                    disGroup.addLabel(msgLabel);

                    Rect bgRect = new Rect(msgLabel.X, msgLabel.Y, msgLabel.width, msgLabel.height);
                    bgRect.borderWidth = 1;
                    bgRect.borderColor = "0xBBBBBB";
                    bgRect.fill = "0xFDF2D5";
                    disGroup.addRect(bgRect);

                    Line inline = new Line(msgLabel.X + msgLabel.width + 1, msgLabel.Y + 1, msgLabel.X + msgLabel.width + 1, (msgLabel.Y + msgLabel.height + 1));//右侧阴影线
                    inline.fill = "0xB68E6C";
                    inline.borderWidth = 2;
                    disGroup.addLine(inline);

                    inline = new Line(msgLabel.X + 1, msgLabel.Y + msgLabel.height + 1, msgLabel.X + msgLabel.width + 1, (msgLabel.Y + msgLabel.height + 1));//底部阴影线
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
					
                    // The Animate created for rectIn above is attached only here, so an must not
                    // be reassigned between its creation and this line.
                    rectIn.animateList.add(an);

                    Rect shadowRect = new Rect(rectBeginX + rect.width, rectBeginY, 2, (float) (rectHeight - 2));
                    shadowRect.fill = "0xBFC0C3";
                    shadowRect.borderColor = "0xBFC0C3";
                    shadowRect.borderWidth = 0;

                    an = new Animate();
                    an.attributeName = "scaleY";
                    an.duration = 9F;
                    an.from = 0.001F;
                    an.to = 1F;
                    shadowRect.animateList.add(an);
                    dc.addRect(shadowRect);
                    dc.addRect(rect);
                    dc.addRect(rectIn);
                    dc.addGroup(disGroup);
                    // Moves to the next column slot, as in the positive branch.
                    rectBeginX += rectSpace;
                }

            }

        }
    }

    /**
     * Returns the container that Draw fills; read it after Draw has run.
     */
    public DrawContainer getContainer() {
        return dc;
    }

    /**
     * Replaces the document that the next Draw reads.
     */
    public void setDocument(Document value) {
        this.doc = value;
    }

}
