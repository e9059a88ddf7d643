/*
 * Builds a stacked column chart from an XML document into a DrawContainer. Draw checks that a
 * document is set, fills the shared map through initImg, then runs the value axis, title, canvas,
 * suffix train, cutline and stacked-bar steps in turn. All steps add their shapes to dc. The map
 * carries layout values and results passed between steps: createStackHis reads the numberScale and
 * shuffiY entries that createNumberScale writes, so that order is required. Each row is one
 * stacked series and each column after index 0 is one bar, with positive values stacking up from
 * the zero line and the others stacking down.
 */
package bas.graph.chart;

import bas.graph.common.ArrayUtil;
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

public class HisStackImg extends DrawFather implements DrawImg{
	/**
	 * Receives every shape drawn by the steps; getContainer hands it out after Draw.
	 */
	DrawContainer dc;
	Document doc = null;
	/**
	 * Created only in the constructors and set to null at the end of Draw.
	 */
	HashMap map;

	public HisStackImg() {
		super();
		dc = new DrawContainer();
		map = new HashMap();
	}

	public HisStackImg(Document value){
		this.doc = value;
		dc = new DrawContainer();
        map = new HashMap();
	}

	public void Draw(int windowWidth, int windowHeight, String cutlinePosition, boolean isPer, boolean isBlowup) throws ImgException {
        // A HisStackImg built with the no-argument constructor needs setDocument before Draw, or
        // this exception is thrown.
        if (doc==null)throw new ImgException("文档对象尚未初始化");
		initImg(windowWidth,windowHeight,doc,cutlinePosition,map);
		createNumberScale(map, dc);
		addTitle(map, dc);
		String[] canBgColor = {"0XFFFFFF", "0xEFEFEF"};//画布 背景颜色
		createCanves(map,canBgColor,dc);
		createSuffixTrain(map,dc);
		// RectStyle is read as pairs: even indices give the cutline colours here, odd indices give
		// bar fills in createStackHis. For example, a length of 6 yields the three colours at 0, 2
		// and 4.
		String[] ImgColor = new String[ConstInterface.RectStyle.length / 2];
		for (int i = 0, tmp = 0; i< ConstInterface.RectStyle.length;i=i+2){//取出分割线所需的颜色
			ImgColor[tmp++] = ConstInterface.RectStyle[i];
		}
		createCutline(map,ImgColor,cutlinePosition, dc);
		createStackHis(map,dc);

		map = null;
	}

	@Override
	public void createNumberScale(Map map, DrawContainer dc) {
        map.remove("numberScale");//数值轴
		ArrayList rowList = (ArrayList)map.get("rowList");
        ArrayList columnList = (ArrayList)map.get("columnList");
        int columnSum = columnList.size();//列数
        int rowSum = rowList.size();//行数
        /**
         * 数字轴确定原则
         * 所有列的数据中正数最大的和作为上限。所有列的数据中负数最小的和作为下限。
         */
		int i;
		//求零轴以上和零轴以下最大的节点值
		double maxValue = 0;
		double minValue = 0;
		for (int test = 1; test < columnSum; test++) {
			double tmp1 = 0;
			double tmp2 = 0;
			for (int r = 0; r < rowSum; r++) {
				XmlRow row = (XmlRow) rowList.get(r);
				double[] rowValue = row.value;
				if(rowValue[test - 1] > 0) {
					tmp1+= rowValue[test - 1];
				}
				else {
					tmp2+= rowValue[test - 1];
				}
			}
			maxValue = (maxValue > tmp1) ? maxValue : tmp1;
			minValue = (minValue < tmp2) ? minValue : tmp2;
		}
		double[] argNumber = new double[2];
		argNumber[0] = minValue;
		argNumber[1] = maxValue;
		double[] numberScale = ArrayUtil.getNumberAxes(argNumber, hasZero);
		map.put("numberScale",numberScale);

		int scaleCurrent = numberScale.length;//数字轴上刻度数
		int cavesX = ((Integer)map.get("canvesX")).intValue();//画布坐标
		int canvesHeight = ((Integer)map.get("canvesHeight")).intValue();//画布高
		// Integer division, and it needs at least two ticks. For example, a height of 300 with 6
		// ticks gives 60 px per step.
		int heiSpace = (int) (canvesHeight / (scaleCurrent - 1));//每节之间的间距
		int scaleY = ((Integer)map.get("scaleY")).intValue();//数字轴Y坐标

        int canvesY = ((Integer)map.get("canvesY")).intValue();
		for (i = 0; i < scaleCurrent; i++) {
			// Ticks are listed from the top down, so i = 0 shows the largest scale value.
			String scaleLabel = numberFormat.format(numberScale[numberScale.length - i - 1]);
			// About 6 px per character plus a 12 px margin.
			int labelWidth = scaleLabel.length() * 6 + 12;
			Label lbl = new Label(cavesX - labelWidth, scaleY + i * heiSpace, labelWidth, 18, scaleLabel);
			dc.addLabel(lbl);

            //若达到0元位置，值和刻度线方法波浪线位置
            if (numberScale[numberScale.length - i - 1] == 0.0){
                // The tick that equals 0.0 gets no tick line. Its y plus 2 is stored as shuffiY,
                // and createStackHis subtracts the 2 again to find the zero line.
                map.put("shuffiY",new Integer(canvesY +i * heiSpace + 2));
			}else{
				if (i != scaleCurrent - 1){//小节线不画在最下面
					Line scaleLine = new Line(cavesX + 1, canvesY + i * heiSpace, cavesX + 5, canvesY + i * heiSpace);
					scaleLine.borderWidth = 1;
					scaleLine.fill = "0x333333";
					dc.addLine(scaleLine);	//左轴上的小刻度线
				}
			}
		}
	}

	/**
	 * 根据传来的参数画出堆积柱状图
	 * @param map Map
	 * @param dc DrawContainer
	 */
	private void createStackHis(Map map, DrawContainer dc) {
   		// shuffiY must already be in the map, and createNumberScale writes it only when a tick is
   		// exactly 0.0.
   		ArrayList rowList = (ArrayList)map.get("rowList");
        ArrayList columnList = (ArrayList)map.get("columnList");
		int rowSum = rowList.size();//行数
		int columnSum = columnList.size();//列数
		int canvesX = ((Integer)map.get("canvesX")).intValue();//画布坐标
		int canvesY = ((Integer)map.get("canvesY")).intValue();//画布坐标
		int canvesWidth = ((Integer)map.get("canvesWidth")).intValue();//画布宽度
		int canvesHeight = ((Integer)map.get("canvesHeight")).intValue();//画布高度
		int zeroY = ((Integer)map.get("shuffiY")).intValue()-2;//零轴纵坐标
		double[] numberScale = (double [])map.get("numberScale");//用图内建间接获取最大最小值
		ArrayList evList = new ArrayList();
		Rect broderrect;

        // Each bar gets an equal slot and is half that slot wide, centred in it. For example, a
        // width of 600 with 4 columns gives 200 px slots, 100 px bars and a first bar at canvesX +
        // 50.
        int rectSpace = (int)(canvesWidth/(columnSum - 1));
		int rectWidth = rectSpace / 2;
		int i;
		for (i = 1; i < columnSum; i++) {
			int rectBeginX = (int) (canvesX + rectWidth / 2 + (i - 1) * rectSpace);
			XmlColumn column = (XmlColumn) columnList.get(i);

            //每个矩形的高度＝（坐标轴刻度最大值－坐标轴刻度最小值）／除去走一个差值所用掉的纵坐标
			float rectHeight = 0;
			// The two sides keep separate running totals and separate edges, so positive values
			// grow up from zeroY and non-positive values grow down from it.
			double constpre = 0;//正数预存
			double pre = 0;//负数预存
			float lastYinCon = zeroY;
			float lastYnotinCon = zeroY;
			for (int j = 0; j < rowSum; j++) {
				double thisYScale;//本次循环矩形左上角点的纵坐标
				// The fill colour is chosen by row index, so rowSum may not exceed
				// RectStyle.length / 2.
				String fillColor = ConstInterface.RectStyle[j * 2 + 1];
				XmlRow row = (XmlRow) rowList.get(j);
				double[] rowValue = row.value;
				double columnValu = rowValue[i - 1];			//第0列是表头，因此数据下标为i - 1
				if(columnValu > 0) {
					constpre += columnValu;
					// Maps the running total onto the canvas, with the scale's last value at
					// canvesY. For example, a scale from -10 to 30, height 400, canvesY 20 and a
					// total of 10 give 20 + 0.5 * 400 = 220.
					thisYScale = canvesY + (1 - (constpre - numberScale[0]) / (numberScale[numberScale.length - 1] - numberScale[0])) * canvesHeight;
					rectHeight = (float) (lastYinCon - thisYScale);
					// Keeps tiny positive segments visible as 3 px bars by moving their top up
					// from the previous top.
					if(rectHeight < 3) {
						rectHeight = 3;
						thisYScale = lastYinCon - 3;
					}
					Animate an = new Animate();
					an.attributeName = "scaleX";
					an.from = 0.001f;
					an.to = 1f;
					an.duration = 7f;

					broderrect = new Rect(rectBeginX,(float)thisYScale,rectWidth,rectHeight);
					broderrect.borderWidth = 0;
					broderrect.fill = fillColor;
					broderrect.animateList.add(an);

					// When the grow animation ends, this sets the matching shadow strip "show" + i
					// + j to full alpha.
					Event ev = new Event();
					ev.activeType = "single";
					ev.eventName = "animateFinish";
					ev.elementID = "show" + i + j;
					ev.propertyName = "alpha";
					ev.endValue = "1";
					broderrect.event.add(ev);

					// A transparent copy of the bar collects hover events. Hovering shows the
					// tooltip group "dis" + i + j, and moving out hides it.
					Group eventRect = new Group();
					Rect grrect = new Rect(broderrect.X, broderrect.Y, broderrect.width, broderrect.height);
					eventRect.addRect(grrect);
					eventRect.ID = "ev" + i + j;
					eventRect.alpha = 0f;
					// The query separator is written already escaped as &amp;, and the target is
					// appended after "|".
					if (url != null) eventRect.url = url + "?column=" + column.name + "&amp;row=" + row.rowHead + "|" + target;
					ev = new Event();
					ev.activeType = "single";
					ev.eventName = "hover";
					ev.propertyName = "visible";
					ev.endValue = "1";
					ev.elementID = "dis" + i + j;
					eventRect.event.add(ev);
					ev = new Event();
					ev.activeType = "single";
					ev.eventName = "out";
					ev.propertyName = "visible";
					ev.endValue = "0";
					ev.elementID = "dis" + i + j;
					eventRect.event.add(ev);
					// The tooltip starts visible only when hasLabel is set.
					Group disGroup = new Group();
					disGroup.ID = "dis" + i + j;
					disGroup.alpha = 0.7f;
					disGroup.visible = hasLabel;
					String str = numberFormat.format(rowValue[i - 1]);

					// The tooltip starts at the bar's right edge, half-way down the bar.
					Label dislabel = new Label(broderrect.X + broderrect.width, broderrect.Y + broderrect.height / 2, 6 + 6 * str.length(), 18, str);
					// If the label's right edge passes the plot's, it is moved to the left of the
					// bar with a 2 px gap.
					dislabel.X = (dislabel.X + dislabel.width > canvesX + canvesWidth) ? (broderrect.X - dislabel.width - 2) : dislabel.X;
					disGroup.addLabel(dislabel);

					Rect bgRect = new Rect(dislabel.X, dislabel.Y, dislabel.width, dislabel.height);
					bgRect.borderWidth = 1;
					bgRect.borderColor = "0xBBBBBB";
					bgRect.fill = "0xFDF2D5";
					disGroup.addRect(bgRect);
					// Two 2 px lines along the right and bottom edges, offset by 1 px, form the
					// tooltip's drop shadow.
					Line inline = new Line(bgRect.X + bgRect.width + 1, bgRect.Y + 1, bgRect.X + bgRect.width + 1, bgRect.Y + bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);
					inline = new Line(bgRect.X + 1, bgRect.Y + bgRect.height + 1, bgRect.X + bgRect.width + 1, bgRect.Y + bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);
					// A 2 px strip along the bar's right side, starting 2 px lower. It is trimmed
					// so it never reaches below zeroY.
					Rect showrect = new Rect(rectBeginX + rectWidth, (float)thisYScale + 2, 2, rectHeight);
					showrect.ID = "show" + i + j;
					showrect.fill = "0xBFC0C3";
					showrect.alpha = 0f;
					showrect.height = (showrect.Y + rectHeight > zeroY) ? (zeroY - showrect.Y) : showrect.height; //如果影子过底，则修整到底。
					dc.addGroup(disGroup);

					dc.addRect(showrect);
					dc.addRect(broderrect);
					evList.add(eventRect);
					// The next positive segment in this column stacks on top of this one.
					lastYinCon = (float)thisYScale;
				}
				else {
					// Zero values also take this branch and yield a zero-height bar. There is no 3
					// px minimum on this side.
					pre += columnValu;
					thisYScale = canvesY + (1 - (pre - numberScale[0]) / (numberScale[numberScale.length - 1] - numberScale[0])) * canvesHeight;
					// pre only falls, so thisYScale lies below the previous edge and the bar is
					// drawn downward from lastYnotinCon.
					rectHeight = (float) (thisYScale - lastYnotinCon);
					Animate an = new Animate();
					an.attributeName = "scaleX";
					an.from = 0.001f;
					an.to = 1f;
					an.duration = 7f;

					broderrect = new Rect(rectBeginX, lastYnotinCon, rectWidth, rectHeight);
					broderrect.borderWidth = 0;
					broderrect.fill = fillColor;
					broderrect.animateList.add(an);

					Event ev = new Event();
					ev.activeType = "single";
					ev.eventName = "animateFinish";
					ev.elementID = "show" + i + j;
					ev.propertyName = "alpha";
					ev.endValue = "1";
					broderrect.event.add(ev);

					Group eventRect = new Group();
					Rect grrect = new Rect(broderrect.X, broderrect.Y, broderrect.width, broderrect.height);
					eventRect.addRect(grrect);
					eventRect.ID = "ev" + i + j;
					eventRect.alpha = 0f;
					ev = new Event();
					ev.activeType = "single";
					ev.eventName = "hover";
					ev.propertyName = "visible";
					ev.endValue = "1";
					ev.elementID = "dis" + i + j;
					eventRect.event.add(ev);
					ev = new Event();
					ev.activeType = "single";
					ev.eventName = "out";
					ev.propertyName = "visible";
					ev.endValue = "0";
					ev.elementID = "dis" + i + j;
					eventRect.event.add(ev);
					Group disGroup = new Group();
					disGroup.ID = "dis" + i + j;
					disGroup.alpha = 0.7f;
					disGroup.visible = hasLabel;
					String str = numberFormat.format(rowValue[i - 1]);

					// On the negative side the tooltip sits at the bar's top edge, not its middle.
					Label dislabel = new Label(broderrect.X + broderrect.width, broderrect.Y, 6 + 6 * str.length(), 18, str);
					dislabel.X = (dislabel.X + dislabel.width > canvesX + canvesWidth) ? (broderrect.X - dislabel.width - 2) : dislabel.X;
					disGroup.addLabel(dislabel);

					Rect bgRect = new Rect(dislabel.X, dislabel.Y, dislabel.width, dislabel.height);
					bgRect.borderWidth = 1;
					bgRect.borderColor = "0xBBBBBB";
					bgRect.fill = "0xFDF2D5";
					disGroup.addRect(bgRect);
					Line inline = new Line(bgRect.X + bgRect.width + 1, bgRect.Y + 1, bgRect.X + bgRect.width + 1, bgRect.Y + bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);
					inline = new Line(bgRect.X + 1, bgRect.Y + bgRect.height + 1, bgRect.X + bgRect.width + 1, bgRect.Y + bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);
					Rect showrect = new Rect(rectBeginX + rectWidth, (float) lastYnotinCon - 2, 2, rectHeight);
					showrect.ID = "show" + i + j;
					showrect.fill = "0xBFC0C3";
					showrect.alpha = 0f;
					// The shadow starts 2 px above the segment's top, except for the first segment
					// below zero, which starts exactly at the zero line.
					showrect.Y = (lastYnotinCon == zeroY) ? lastYnotinCon : showrect.Y;//如果是第一个影子框，则跟随，
					dc.addGroup(disGroup);
					dc.addRect(showrect);
					dc.addRect(broderrect);
					evList.add(eventRect);
					lastYnotinCon = (float)thisYScale;
				}
			}// j
		}//i

		// Hit groups are added only after every tooltip, shadow and bar has been added to dc.
		for (i = 0; i < evList.size(); i++) {
			Group eve = (Group)evList.get(i);
			dc.addGroup(eve);
		}
	}

	public DrawContainer getContainer(){
		return dc;
	}

	public void setDocument(Document value){
		this.doc = value;
	}
}
