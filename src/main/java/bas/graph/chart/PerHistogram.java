/*
 * Builds a percentage-stacked bar chart from an XML document into a DrawContainer of shapes,
 * labels and interactive events. Draw runs its steps in a fixed order. initImg fills a shared map
 * with layout values and the row and column lists. createNumberScale derives the percent axis and
 * stores the zero-line position under shuffiY, which createCanves and createPerHis then read, so
 * the scale has to come first. Each data column becomes one bar whose segments stack upward for
 * positive values and downward for negative ones, each sized by its share of the column's absolute
 * total. Hover groups, tooltips and animation events find each other through string IDs built from
 * the column and row indexes.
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

public class PerHistogram extends DrawFather implements DrawImg {
	/**
	 * Collects every shape, label and event group the drawing steps add; getContainer hands it out
	 * after Draw.
	 */
	DrawContainer dc;

	/**
	 * Must be set, by the constructor or setDocument, before Draw, which otherwise throws
	 * ImgException.
	 */
	Document doc = null;

	/**
	 * Layout state shared by the drawing steps under string keys such as canvesX, canvesHeight,
	 * rowList, numberScale and shuffiY.
	 */
	private Map map = new HashMap();

	public PerHistogram() {
		this.dc = new DrawContainer();
	}

	public PerHistogram(Document value) {
		this.dc = new DrawContainer();
		this.doc = value;
	}

	public void Draw(int windowWidth, int windowHeight, String cutlinePosition,boolean isPer,boolean isBlowup) throws ImgException {
		if (doc == null) {
			throw new ImgException("文档对象尚未初始化");
		}

		initImg(windowWidth, windowHeight, doc, cutlinePosition, map);
		// Must run before createCanves and createPerHis, because it stores the numberScale and
		// shuffiY values that both of them read.
		createNumberScale(map, dc);

		// 创建背景色格
		String[] canBgColor = new String[2];
		canBgColor[0] = "0XFFFFFF"; // 白色
		canBgColor[1] = "0xEFEFEF"; // 浅灰色
		createCanves(map, canBgColor, dc);
		// 条形图后缀
		createSuffixTrain(map, dc);
		// 颜色
		String[] ImgColor = new String[ConstInterface.RectStyle.length / 2];
		int tmp = 0;
		addTitle(map, dc);
		// RectStyle holds pairs: the even entries feed the legend colors here, while createPerHis
		// fills the segments of row j with entry j*2+1.
		for (int i = 0; i < ConstInterface.RectStyle.length; i += 2) {
			ImgColor[tmp++] = ConstInterface.RectStyle[i];
		}
		createCutline(map, ImgColor, cutlinePosition, dc);
		// 画条型
		createPerHis(map, dc);
		map = null;

	}

	@SuppressWarnings("unchecked")
	private void createPerHis(Map map, DrawContainer dc) {
		ArrayList rowList = (ArrayList) map.get("rowList");
		ArrayList columnList = (ArrayList) map.get("columnList");
		int rowSum = rowList.size();
		int columnSum = columnList.size();
		// 背景格大小
		int canvesX = ((Integer) map.get("canvesX")).intValue();
		int canvesY = ((Integer) map.get("canvesY")).intValue();
		int canvesWidth = ((Integer) map.get("canvesWidth")).intValue();
		int canvesHeight = ((Integer) map.get("canvesHeight")).intValue();

		// The zero line sits 2 pixels above shuffiY, on the horizontal axis drawn by createCanves,
		// and both the positive and negative stacks start from it.
		int zeroY = ((Integer) map.get("shuffiY")).intValue() - 2;

		// 存放百分比的数组
		float[] numberScale = (float[]) map.get("numberScale");
		// 事件集合

		ArrayList evList = new ArrayList();

		// 每个矩形的空隙
		int rectSpace = canvesWidth / (columnSum - 1);
		// 矩形宽度
		int rectWidth = rectSpace / 2;
		String rectShowID;
		Rect broderrect;
		Animate an;
		Rect bgRect;
		Rect showrect;
		Group eventRect;
		Label dislabel;
		Group disGroup;
		Rect grrect;

		Line inline;
		Event ev;
		// Column 0 is skipped, so data column i reads rowValue[i - 1]. Each bar is centred in a
		// slot of canvesWidth / (columnSum - 1) pixels and is half a slot wide. With canvesWidth
		// 400 and five columns, slots are 100 wide, bars 50 wide, and the first bar spans canvesX
		// + 25 to canvesX + 75.
		for (int i = 1; i < columnSum; i++) {
			int rectBeginX = canvesX + rectWidth / 2 + (i - 1) * rectSpace;

			XmlColumn column = (XmlColumn) columnList.get(i);
			// Uses the sum of absolute values, so positive and negative shares use one
			// denominator. An all-zero column draws nothing, since both branches skip zero values.
			double columnTotal = 0.0d;
			for (int j = 0; j < rowSum; j++) {
				XmlRow row = (XmlRow) rowList.get(j);
				double[] rowValue = row.value;
				columnTotal += Math.abs(rowValue[i - 1]);

			}
			// 正负值具体pre
			double constpre = 0.0d;
			// constpre and pre carry the running positive and negative sums. lastYinCon and
			// lastYnotinCon hold the pixel edge each stack has reached, and both start at the zero
			// line.
			double pre = 0.0d;
			double cloumnpre = 0.0d;

			float lastYinCon = zeroY;
			float lastYnotinCon = zeroY;

			for (int j = 0; j < rowSum; j++) {
				String fillColor = ConstInterface.RectStyle[j * 2 + 1];
				XmlRow row = (XmlRow) rowList.get(j);
				double[] rowValue = row.value;
				double columnValu = rowValue[i - 1];

				if (columnValu > 0) {
					// Cumulative positive share, up to and including this row.
					cloumnpre = (constpre + columnValu) / columnTotal;

					double thisYScale = canvesY
							+ (1 - (cloumnpre - numberScale[numberScale.length - 1])
									/ (numberScale[0] - numberScale[numberScale.length - 1]))
							* canvesHeight;
					// thisYScale maps the share onto the axis, with numberScale[0] at the top and
					// the last entry at the bottom. For a scale from 1.0 to 0, canvesY 50,
					// canvesHeight 200 and a share of 0.25, Y is 50 + 0.75 * 200 = 200. The
					// segment spans from that Y down to the previous top.
					float rectHeight = (float) (lastYinCon - thisYScale);
					// The bar grows horizontally. When the animation ends, its animateFinish event
					// makes the matching show strip opaque.
					an = new Animate();
					an.attributeName="scaleX";
					an.from=0.001f;
					an.to=1;
					an.duration=7;

					broderrect = new Rect(rectBeginX, (float) thisYScale, rectWidth, rectHeight);
					broderrect.borderWidth = 0;
					broderrect.fill = fillColor;
					broderrect.animateList.add(an);
					
					ev = new Event();
					ev.activeType="single";
					ev.eventName="animateFinish";
					ev.elementID = "show" + i + "" + j;
					ev.propertyName = "alpha";
					ev.endValue = "1";
					
					broderrect.event.add(ev);

					// An invisible hit area the size of the bar: hovering shows the tooltip group
					// with the same dis ID, and leaving hides it again.
					eventRect = new Group();
					// 设置URL
					if (this.url != null) {
						// Passes the column name and row head as query values, with the target
						// appended after a bar character.
						eventRect.url = this.url + "?column="
								+ column.name + "&amp;row=" + row.rowHead + "|" + this.target;
					}

					grrect = new Rect(broderrect.X, broderrect.Y, broderrect.width, broderrect.height);

					eventRect.addRect(grrect);
					eventRect.ID = "ev" + i + j;

					eventRect.alpha = 0.0f;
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

					disGroup = new Group();
					disGroup.ID = "dis" + i + j;
					disGroup.alpha = 0.7f;
					// Tooltips start out shown only when hasLabel is set; otherwise only hovering
					// reveals them.
					disGroup.visible = hasLabel;

					// 计算百分比
					double preValue = Math.round((rowValue[i - 1] / columnTotal) * 10000d);
					// Keeps two decimals of the percentage: a value of 1 out of a total of 3 gives
					// 3333.33, which rounds to 3333 and becomes 33.33.
					preValue = preValue / 100d;
					String str = numberFormat.format(rowValue[i - 1]) + "(" + preValue + "%)";
					// Tooltip width is estimated at 6 pixels per character plus 10, and the
					// tooltip sits at the bar's right edge, halfway down the segment.
					dislabel = new Label(broderrect.X + broderrect.width, broderrect.Y + broderrect.height / 2, 10
							+ 6 * str.length(), 18, str);

					// When X plus the estimated width exceeds the plot's right edge, the tip moves
					// to the bar's left with a 2-pixel gap.
					dislabel.X = dislabel.X + dislabel.width > canvesX + canvesWidth ? broderrect.X - dislabel.width - 2
							: dislabel.X;
					disGroup.addLabel(dislabel);

					// Background box drawn with the label's bounds; the two lines after it form a
					// shadow along its right and bottom edges.
					bgRect = new Rect(dislabel.X, dislabel.Y, dislabel.width, dislabel.height);
					bgRect.borderWidth = 1;
					bgRect.borderColor = "0xBBBBBB";
					bgRect.fill = "0xFDF2D5";
					disGroup.addRect(bgRect);
					// 阴影效果

					inline = new Line(bgRect.X + bgRect.width + 1, bgRect.Y + 1, bgRect.X + bgRect.width + 1, bgRect.Y
							+ bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);

					// 平线
					inline = new Line(bgRect.X + 1, bgRect.Y + bgRect.height + 1, bgRect.X + bgRect.width + 1, bgRect.Y
							+ bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);

					rectShowID = "show" + i + j;

					// A 2-pixel grey strip along the bar's right edge, kept transparent until the
					// bar's animation finishes.
					showrect = new Rect((float) rectBeginX + rectWidth, (float) thisYScale + 2, 2f, rectHeight);
					showrect.ID = rectShowID;
					showrect.fill = "0xBFC0C3";
					showrect.alpha = 0.0f;

					// The strip is shifted 2 pixels down, so it is cut off at the zero line: a top
					// of 100, a height of 50 and a zeroY of 148 give Y 102 and height 46.
					showrect.height = showrect.Y + rectHeight > zeroY ? zeroY - showrect.Y : showrect.height;

					this.dc.addGroup(disGroup);
					this.dc.addRect(showrect);
					this.dc.addRect(broderrect);

					evList.add(eventRect);

					// The next positive segment stacks on top of this one.
					constpre += columnValu;
					
					lastYinCon = (float) thisYScale;

				} else if (columnValu < 0) {

					// pre is zero or negative, so the share is negative and maps below the zero
					// line, with the segment running down from the last lower edge.
					cloumnpre = (pre + columnValu) / columnTotal;

					double thisYScale = canvesY
							+ (1 - (cloumnpre - numberScale[numberScale.length - 1])
									/ (numberScale[0] - numberScale[numberScale.length - 1]))
							* canvesHeight;
					float rectHeight = (float) (thisYScale - lastYnotinCon);
					an = new Animate();
					an.attributeName="scaleX";
					an.from=0.001f;
					an.to=1;
					an.duration=7;

					broderrect = new Rect(rectBeginX, lastYnotinCon, rectWidth, rectHeight);
					broderrect.borderWidth = 0;
					broderrect.fill = fillColor;
					broderrect.animateList.add(an);
					
					ev = new Event();
					ev.activeType="single";
					ev.eventName="animateFinish";
					ev.elementID = "show" + i + "" + j;
					ev.propertyName = "alpha";
					ev.endValue = "1";
					
					broderrect.event.add(ev);

					eventRect = new Group();

					if (this.url != null) {
						eventRect.url = this.url + "?column="
								+ column.name + "&amp;row=" + row.rowHead + "|" + this.target;
					}
					grrect = new Rect(broderrect.X, broderrect.Y, broderrect.width, broderrect.height);

					eventRect.addRect(grrect);
					eventRect.ID = "ev" + i + j;

					eventRect.alpha = 0.0f;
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

					disGroup = new Group();
					disGroup.ID = "dis" + i + j;
					disGroup.alpha = 0.7f;
					disGroup.visible = hasLabel;


					// 计算百分比
					double preValue = Math.round((rowValue[i - 1] / columnTotal) * 10000d);
					preValue = preValue / 100d;
					String str = numberFormat.format(rowValue[i - 1]) + "(" + preValue + "%)";
					// Negative tooltips line up with the segment's top edge rather than its
					// middle.
					dislabel = new Label(broderrect.X + broderrect.width, broderrect.Y, 10 + 6 * str.length(), 18, str);

					dislabel.X = dislabel.X + dislabel.width > canvesX + canvesWidth ? broderrect.X - dislabel.width - 2
							: dislabel.X;
					disGroup.addLabel(dislabel);

					bgRect = new Rect(dislabel.X, dislabel.Y, dislabel.width, dislabel.height);
					bgRect.borderWidth = 1;
					bgRect.borderColor = "0xBBBBBB";
					bgRect.fill = "0xFDF2D5";
					disGroup.addRect(bgRect);
					// 阴影效果

					inline = new Line(bgRect.X + bgRect.width + 1, bgRect.Y + 1, bgRect.X + bgRect.width + 1, bgRect.Y
							+ bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);

					// 平线
					inline = new Line(bgRect.X + 1, bgRect.Y + bgRect.height + 1, bgRect.X + bgRect.width + 1, bgRect.Y
							+ bgRect.height + 1);
					inline.fill = "0xB68E6C";
					inline.borderWidth = 2;
					disGroup.addLine(inline);

					rectShowID = "show" + i + j;

					showrect = new Rect(rectBeginX + (float) rectWidth, lastYnotinCon - 2, 2f, rectHeight);
					showrect.ID = rectShowID;
					showrect.fill = "0xBFC0C3";
					showrect.alpha = 0.0f;

					// The strip normally starts 2 pixels above the segment, except for the first
					// negative segment, which starts exactly on the zero line.
					showrect.Y = lastYnotinCon == zeroY ? lastYnotinCon : showrect.Y;

					this.dc.addGroup(disGroup);
					this.dc.addRect(showrect);
					this.dc.addRect(broderrect);

					evList.add(eventRect);
					pre += columnValu;
					
					// The next negative segment hangs below this one.
					lastYnotinCon = (float) thisYScale;

				}

			}

		}
		
		// 添加事件
		for (int i = 0; i < evList.size(); i++) {
			// Added only after the loop, so every hover group follows all bars and tooltips in the
			// container.
			this.dc.addGroup((Group) evList.get(i));
		}

	}

	/**
	 * Builds the percent axis in steps of 0.2, from 1.0 at the top down to 0, and extends it
	 * downward to fit the largest negative share of any column. It then draws the labels and tick
	 * marks and records the zero line as shuffiY.
	 */
	public void createNumberScale(Map map, DrawContainer dc) {
		// 删除原数据
		map.remove("numberScale");
		
		ArrayList rowList=(ArrayList) map.get("rowList");
		ArrayList columnList=(ArrayList) map.get("columnList");
		int sectTotal=rowList.size();
		float minScale=0f;
	
		for(int i=1;i<columnList.size();i++){
		
			double columSum=0d;
			float min=0f;
			for(int j=0 ;j<sectTotal;j++){
			XmlRow row=(XmlRow) rowList.get(j);
			double[] tmp=row.value;
			columSum+=Math.abs(tmp[i-1]);
			 }
			
			for(int j=0 ;j<sectTotal;j++){
			 XmlRow row=(XmlRow) rowList.get(j);
			 double[] tmp=row.value;
			 if(tmp[i-1]<0){
			    min+=Math.abs(tmp[i-1]);
			 }
			 
				
			}
			// min becomes minus the column's negative share. For an all-zero column 0/0 gives NaN,
			// the comparison below is then false, and minScale stays unchanged.
			min=-(float) (min/columSum);
		
			minScale=minScale>min?min:minScale;
		}
			
		int i=0;
		float[] numberScale;
		// With no negative share the scale is 1.0, 0.8, ..., 0, filled from the end of the array.
		if(minScale>=0f){
			numberScale=new float[6];
			for(;i<6;i++){
				numberScale[numberScale.length - (i + 1)] =(float) (0.2 * i);
			}
			map.put("numberScale", numberScale);
			
		}else {
			float min=0;
			i=1;
			// Steps down by 0.2 until the scale reaches minScale, then adds five entries for 1.0
			// down to 0. For minScale -0.3 the loop ends with i at 3, giving eight entries from
			// 1.0 to -0.4.
			while(minScale<min){
				min=-(0.2f*i);
				i++;
			}
			i=i+5;
			numberScale=new float[i];
			for(int k=0 ;k<i;k++){
				numberScale[k]=(float) (1-0.2*k);
			}	
			map.put("numberScale", numberScale);	
		}
	
		
		
		
		int scaleCurrent = numberScale.length;

		int cavesX = ((Integer) map.get("canvesX")).intValue();
		int canvesHeight = ((Integer) map.get("canvesHeight")).intValue();

		// Integer spacing between ticks: 200 pixels over six entries gives 40.
		int heiSpace = (canvesHeight) / (scaleCurrent - 1);

		int scaleY = ((Integer) map.get("scaleY")).intValue();
		int canvesY = ((Integer) map.get("canvesY")).intValue();
		
		for (i = 0; i < scaleCurrent; i++) {
			// Label text is the entry times 100 cut to an int, and its width counts the digits
			// before the % sign is appended.
			String scaleLabel = String.valueOf((int) (numberScale[i] * 10 * 10));
			int labelWidth = 16 + (scaleLabel.length() * 6);
			scaleLabel = scaleLabel + "%";
			// Labels are placed from scaleY, while tick marks use canvesY.
			Label lbl = new Label(cavesX - labelWidth, scaleY + heiSpace * i, labelWidth, 18, scaleLabel);
			dc.addLabel(lbl);
			// The zero entry stores its Y as shuffiY instead of drawing a tick, and the last entry
			// at the bottom edge gets no tick either.
			if(numberScale[i]==0f){
				map.put("shuffiY",new Integer(canvesY + heiSpace * i));
				
			}else if(i==scaleCurrent-1){
				// 最后一个刻度不画刻度线
			}else{
			Line scaleLine = new Line(cavesX + 1, canvesY + heiSpace * i, cavesX + 5, canvesY + heiSpace * i);
			scaleLine.borderWidth = 1;
			scaleLine.fill = "0x333333";
			dc.addLine(scaleLine);
		   }
		}
	}

	public void createCanves(Map map, String[] color, DrawContainer dc) {

		float[] numberScale = (float[]) map.get("numberScale");
		// 背景格大小
		int canvesX = ((Integer) map.get("canvesX")).intValue();
		int canvesHeight = ((Integer) map.get("canvesHeight")).intValue();
		int canvesY = ((Integer) map.get("canvesY")).intValue();
		int canvesWidth = ((Integer) map.get("canvesWidth")).intValue();
		// The division is already integer division, so Math.round gets a whole number, and any
		// remainder is left unpainted at the bottom.
		int everCanvesHeight = Math.round(canvesHeight / (numberScale.length - 1));

		int shuffiY = ((Integer) map.get("shuffiY")).intValue();
		for (int i = 0; i < numberScale.length - 1; i++) {
			if (i % 2 == 0) {
				Rect rect = new Rect(canvesX, canvesY, canvesWidth, everCanvesHeight);
				rect.fill = color[0];
				rect.borderColor = color[0];
				dc.addRect(rect);
			}

			else {
				Rect rect = new Rect(canvesX, canvesY, canvesWidth, everCanvesHeight);
				rect.fill = color[1];
				rect.borderColor = color[1];
				dc.addRect(rect);
			}
			canvesY += everCanvesHeight;
		}

		// Resets canvesY, which the band loop moved down.
		canvesY=((Integer) map.get("canvesY")).intValue();
		Line erectBroder = new Line(canvesX, canvesY, canvesX, canvesHeight + canvesY);
		erectBroder.borderWidth = 1;
		erectBroder.fill = "0x333333";
		dc.addLine(erectBroder);
		
		Line acrossBrode= new Line(canvesX,shuffiY-2,canvesX+canvesWidth,shuffiY-2);
		acrossBrode.borderWidth= 1;
		acrossBrode.fill="0x333333";
		dc.addLine(acrossBrode);

	}

	public DrawContainer getContainer() {
		return dc;
	}

	/**
	 * Lets an instance built with the no-argument constructor receive its document before Draw.
	 */
	public void setDocument(Document value) {
		this.doc = value;
	}

}
