/*
 * Builds a 3D pie chart from the first data row of an XML document and collects its shapes, labels
 * and events in a DrawContainer. Draw drives the work. initImg lays out the canvas and legend area
 * in the shared map. setAngleList and rectPercent turn the row's absolute values into angle ranges
 * starting at -90 degrees and into percentage strings. diewPie draws each slice from polygons on
 * an upper and a lower ellipse, with a value label, a detail popup and hover and click events, and
 * createCutline draws the legend. Slice groups whose running total reaches half the sum, and all
 * popup groups, are held in lists and appended last, each in reverse order.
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
import bas.graph.drawing.Event;
import bas.graph.drawing.Group;
import bas.graph.drawing.Label;
import bas.graph.drawing.Line;
import bas.graph.drawing.Polygon;
import bas.graph.drawing.Rect;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * <p>3D pie chart built from polygons, with hover and click events per slice</p>
 */
public class CakyImg extends DrawFather implements DrawImg {
	/**
	 * Receives every shape, label and group the chart produces; getContainer hands it out after
	 * Draw.
	 */
	DrawContainer container = new DrawContainer();

	//save datas dom document
	Document doc = null;

	//all pices angle's start point and up point
	private ArrayList angleList = null;

	//order data pices
	private LinkedList depthList = null;

	/**
	 * Working fields for diewPie: polygon, group, animate and evt are replaced for each shape or
	 * event it builds, and group refers to the slice being drawn.
	 */
	private Polygon polygon;

	private Group group;

	//all data pices total
	private double valueTotal = 0.0;

	private Animate animate;

	private Event evt;

	//start angle point
	private float startAngle = -90;

	//center point x
	private float centerX;
	//center point y 
	private float centerY;

	//ellipse longR
	private float longR = 150;

	//ellipse shortR
	private float shortR = 100;

	//ellipse Y depth
	private float ply = 15;

	//editing one angle point
	private float[] point;

	//label with pie position
	private float labelX = longR + 15;

	//label with pie position
	private float labelY = shortR + 15;

	//edit label data content
	private double[] arryNumber;

	//layout values shared between the drawing steps
	private HashMap map = null;

	//inside small ellipse longR
	private float smallLongR = longR / 2;

	//inside small ellipse shortR
	private float smallShortR = shortR / 2;

	/**
	 * Detail popup groups, one per slice, added to the container after all slice groups, from the
	 * last slice back to the first.
	 */
	private LinkedList disdetpList = null;

	/**
	 * Angle range of one slice in degrees, as filled in by setAngleList; the last slice always
	 * ends at 270.
	 */
	private class CakyImgPoint {
		float startAngle;

		float endAngle;
	}

	/**
	 * <p>constructor function</p>
	 */
	public CakyImg() {
		// With this constructor doc stays null, so Draw throws ImgException until setDocument
		// provides one.
		this.angleList = new ArrayList();
		this.depthList = new LinkedList();
		this.map = new HashMap();
		this.disdetpList = new LinkedList();
	}

	/**
	 * <p>constructor function with Document param</p>
	 * @param value Document
	 */
	public CakyImg(Document value) {
		this.doc = value;
		this.angleList = new ArrayList();
		this.depthList = new LinkedList();
		this.map = new HashMap();
		this.disdetpList = new LinkedList();
	}

	/**
	 * <p>modify Y depth</p>
	 * @param value int
	 */
	public void setPly(int value) {
		// Sets the vertical gap between the upper and lower ellipse; the label radii do not depend
		// on it.
		this.ply = value;
	}

	/**
	 * <p>modify longR</p>
	 * @param value int
	 */
	public void setLongR(int value) {
		// Keeps the value label radius 15 beyond the pie and the popup radius at half of longR;
		// with the default 150 that gives 165 and 75. Call before Draw, which uses longR for the
		// pie center.
		this.longR = value;
		this.labelX = longR + 15;
		this.smallLongR = longR / 2;
	}

	/**
	 * <p>modify shortR</p>
	 * @param value int
	 */
	public void setShortR(int value) {
		// Same for the vertical radius: with the default 100, labelY becomes 115 and smallShortR
		// 50.
		this.shortR = value;
		this.labelY = shortR + 15;
		this.smallShortR = shortR / 2;
	}

	/**
	 * <p>add title</p>
	 * @param map Map
	 * @param container DrawContainer
	 */
	@Override
	public void addTitle(Map map, DrawContainer container) {
		// Needs the title and window width that initImg put into the map. The title gets 14 px per
		// character plus 6 and is centered: a 10-character title is 146 px wide and starts 73 px
		// left of the window middle, at y 10.
		String title = map.get("title").toString();
		int windowWidth = ( (Integer) map.get("windowWidth")).intValue();
		int windowHeight = ( (Integer) map.get("windowHeight")).intValue();
		Label titleLabel = new Label(windowWidth / 2 - (title.length() * 14 + 6) / 2, 10, title.length() * 14 + 6, 18, title);
		container.addLabel(titleLabel);
	}

	/**
	 * <p>initialize chart witxh,height,Document,lables position and draw area</p>
	 * @param windowWidth int
	 * @param windowHeight int
	 * @param doc Document
	 * @param cutlinePosition String
	 * @param map Map
	 * @throws ImgException
	 */
	@Override
	public void initImg(int windowWidth, int windowHeight, Document doc, String cutlinePosition, Map map)
			throws ImgException {

		int i = 0;
		// Column 0 of the list is the empty header cell, so the rows are read with the full count
		// and the legend loops below start at index 1.
		ArrayList columnList = XmlUtil.getXmlColumnCollection(doc);
		int columnSum = columnList.size();
		ArrayList rowList = XmlUtil.getXmlRowCollection(doc, columnSum);

		// The column and row lists stay in the map until createCutline removes them; Draw reads
		// them in between.
		map.put("columnList", columnList);
		map.put("rowList", rowList);

		/**i start form 1, because 0 with column is "empty"*/
		columnSum--;

		String title = XmlUtil.getDocTitle(doc);
		map.put("title", title);
		map.put("windowWidth", new Integer(windowWidth));
		map.put("windowHeight", new Integer(windowHeight));

		double[] allRowNumber = XmlUtil.getAllNumberRow();
		double[] numberScale = ArrayUtil.getNumberAxes(allRowNumber, hasZero);

		/** no cutline, the whole window is the canvas */
		if (cutlinePosition == null) {
			/**canves data area */
			map.put("canvesHeight", new Integer(windowHeight));
			// Without a legend the canvas is the whole window and no cutline keys are stored,
			// matching createCutline returning at once for a null position.
			map.put("canvesWidth", new Integer(windowWidth));
		} else {

			/**
			 * debug label position  
			 */
			if ("right".equals(cutlinePosition)) {

				/**cutline debug date start point   
				 *  and cutline height*/
				int cutlineY = 15;
				// Legend on the right: entries are stacked 20 px apart in a column that leaves 15
				// px at top and bottom, so a 330 px window gives cutlineHeight 300.
				int cutlineHeight = windowHeight - cutlineY * 2;
				map.put("cutlineHeight", new Integer(cutlineHeight));
				map.put("cutlineY", new Integer(cutlineY));

				// The legend may take at most two fifths of the window width (200 px of 500); each
				// entry needs 14 px per title character plus 15 for the swatch and gap.
				int _40width = windowWidth * 2 / 5;
				int labelHeightTotal = 0;
				int maxLabelWidth = 0;

				/**caclulate all column width and height*/
				for (i = 1; i <= columnSum; i++) {
					int tmp = 0;
					tmp = ( (XmlColumn) columnList.get(i)).titel.length() * 14 + 15;
					labelHeightTotal += 20;
					maxLabelWidth = maxLabelWidth > tmp ? maxLabelWidth : tmp;
				}

				int maxScaleLength = 0;
				/**caclulate scale width and height*/
				for (i = 0; i < numberScale.length; i++) {
					String sScale = String.valueOf(numberScale[i]);
					maxScaleLength = maxScaleLength > sScale.length() * 8 ? maxScaleLength : sScale.length() * 8;
				}

				/**check debug cutline width*/
				if (maxLabelWidth >= _40width) {
					/**
					 * if label Max width great than _40width, that label position
					 * as if the right size 
					 * **/

					int canvesWidth = windowWidth - _40width;
					// A title at least as wide as the cap makes the legend exactly that wide, and
					// the canvas keeps the other three fifths.
					map.put("canvesWidth", new Integer(canvesWidth));

					int cutlineWidth = _40width;
					map.put("cutlineWidth", new Integer(cutlineWidth));

					int cutlineX = canvesWidth + 10;
					map.put("cutlineX", new Integer(cutlineX));
				} else if (labelHeightTotal >= cutlineHeight || maxLabelWidth >= _40width) {
					/**check cutline width devide cutline height is more than debug one column*/
					/**cutline column*/
					float fmultColumn = labelHeightTotal / cutlineHeight;
					// Both operands are ints, so fmultColumn is whole, rounding leaves it
					// unchanged and multColumn ends up as the quotient plus one. With 30 columns
					// and cutlineHeight 300: 600 / 300 = 2, so 3 legend columns of 300 / 20 = 15
					// entries each are measured.
					int multColumn = Math.round(fmultColumn);
					multColumn = multColumn > fmultColumn ? multColumn : multColumn + 1;
					//one column label start
					int oneColumnSum = cutlineHeight / 20;

					int multColumnWidth = 0;
					for (i = 0; i < multColumn; i++) {
						//each column width,calculate it's max width
						int maxOneColumnWidth = 0;
						int tmp = 0;
						// Column i covers entries i*oneColumnSum+1 through (i+1)*oneColumnSum; in
						// the example the third column starts at entry 31, breaks at once and adds
						// no width.
						for (int k = 1; k < oneColumnSum + 1; k++) {
							if (i * oneColumnSum + k > columnSum) {
								break;
							}
							//the label width; index 0 of columnList is skipped, so k starts from 1
							tmp = ( (XmlColumn) columnList.get(i * oneColumnSum + k)).titel.length() * 14 + 15;
							//choose the max width as cutline width
							maxOneColumnWidth = maxOneColumnWidth > tmp ? maxOneColumnWidth : tmp;
						}
						//for multi column,cutline width is the sum column width
						multColumnWidth += maxOneColumnWidth;
					}

					//if mult cutline last cutline width is great than 2/5 windows width, choose _40width
					multColumnWidth = multColumnWidth > _40width ? _40width : multColumnWidth;

					// The canvas shrinks by the summed legend width, capped above, and the legend
					// starts 10 px right of the canvas edge.
					int canvesWidth = windowWidth - multColumnWidth;
					map.put("canvesWidth", new Integer(canvesWidth));

					int cutlineWidth = multColumnWidth;
					map.put("cutlineWidth", new Integer(multColumnWidth));

					int cutlineX = canvesWidth + 10;
					map.put("cutlineX", new Integer(cutlineX));
				} else {
					//one column simple set
					int canvesWidth = windowWidth - maxLabelWidth;
					// All entries fit in one column, so the legend is as wide as its widest entry.
					map.put("canvesWidth", new Integer(canvesWidth));

					int cutlineWidth = maxLabelWidth;
					map.put("cutlineWidth", new Integer(cutlineWidth));

					int cutlineX = canvesWidth + 10;
					map.put("cutlineX", new Integer(cutlineX));

				}

				// A legend beside the pie does not reduce the canvas height.
				map.put("canvesHeight", new Integer(windowHeight));

			} else if (!"top".equals(cutlinePosition)) {
				//other positions: cutline at the bottom

				int maxScaleLength = 0;
				/**caclulate scale width and height*/
				for (i = 0; i < numberScale.length; i++) {
					String sScale = String.valueOf(numberScale[i]);
					maxScaleLength = maxScaleLength > sScale.length() * 8 ? maxScaleLength : sScale.length() * 8;
				}

				// Legend below the pie: the canvas keeps all but 10 px of the width, and the
				// legend spans the window less 15 px on each side.
				int canvesWidth = windowWidth - 10;
				map.put("canvesWidth", new Integer(canvesWidth));

				//get max suffix length
				int maxShuffixLen = 0;
				for (i = 1; i <= columnSum; i++) {
					int iShuffixLen = 0;
					iShuffixLen = ( (XmlColumn) columnList.get(i)).titel.length() * 14;
					maxShuffixLen = maxShuffixLen > iShuffixLen ? maxShuffixLen : iShuffixLen;
				}

				//the cutline is at most 2/5 of the window height
				int _40height = windowHeight * 2 / 5;
				int labelWidthtotal = 0;
				int cutlineWidth = windowWidth - 30;
				int cutlineX = 15;
				map.put("cutlineWidth", new Integer(cutlineWidth));
				map.put("cutlineX", new Integer(cutlineX));

				/**caclulate all column width and height*/
				for (i = 1; i <= columnSum; i++) {
					int tmp = 0;
					tmp = ( (XmlColumn) columnList.get(i)).titel.length() * 14 + 15;
					labelWidthtotal += tmp;
				}
				//one line label

				int labelHasHeight = 20;
				// Counts legend rows: entry widths are summed, and each time the sum reaches
				// cutlineWidth a 20 px row is added and the sum restarts at 0. With cutlineWidth
				// 300 and eight 5-character titles of 85 px, the sum hits 340 after four entries
				// and again after eight, giving 60 px.
				int oneRowLabel = 0;
				for (i = 1; i <= columnSum; i++) {
					oneRowLabel += ( (XmlColumn) columnList.get(i)).titel.length() * 14 + 15;
					if (oneRowLabel >= cutlineWidth) {
						labelHasHeight += 20;
						oneRowLabel = 0;
					}

				}

				// The legend height is capped at two fifths of the window height.
				int cutlineHeight = labelHasHeight > _40height ? _40height : labelHasHeight;

				map.put("cutlineHeight", new Integer(cutlineHeight));
				// The legend sits 3 px above the window bottom.
				int cutlineY = windowHeight - cutlineHeight - 3;
				map.put("cutlineY", new Integer(cutlineY));

				// The legend height is subtracted once. With windowHeight 400 and cutlineHeight
				// 40: cutlineY = 357, windowHeight becomes 355, canvesHeight = 355.
				windowHeight = windowHeight - cutlineHeight - 5;
				int canvesHeight = windowHeight;
				map.put("canvesHeight", new Integer(canvesHeight));
			}
		}
	}

	@Override
	public void createCutline(Map map, String[] color, String cutlinePosition, DrawContainer container) {

		// A null position means initImg stored no cutline keys, so nothing is drawn.
		if (cutlinePosition == null) {
			return;
		}

		Label label;
		Rect rect;
		// All four cutline keys and the column list must have been put into the map by initImg; a
		// missing key fails on unboxing.
		int cutlineX = ( (Integer) map.get("cutlineX")).intValue();
		int cutlineY = ( (Integer) map.get("cutlineY")).intValue();
		int cutlineWidth = ( (Integer) map.get("cutlineWidth")).intValue();
		int cutlineHeight = ( (Integer) map.get("cutlineHeight")).intValue();
		ArrayList columnList = (ArrayList) map.get("columnList");

		/**eatch colmun for time,we have created labels column,
		 * so now need create debug label*/
		int columnSize = columnList.size();
		int i = 0;

		if (cutlinePosition.equals("right")) {
			int maxLblWidth = 0;
			for (i = 1; i < columnSize; i++) {

				// Starts a new legend column when the current one is full: y goes back to 0 and x
				// moves right by the widest title seen so far.
				if (cutlineY >= cutlineHeight) {

					cutlineY = 0;
					cutlineX += maxLblWidth;
				}

				String labelStr = ( (XmlColumn) columnList.get(i)).titel;
				int lblWidth = labelStr.length() * 14;
				maxLblWidth = maxLblWidth > lblWidth ? maxLblWidth : lblWidth;

				// A 10 px swatch, 4 px below the text top. Column i uses color i-1 because column
				// 0 is the empty header, so color needs one entry per data column.
				rect = new Rect(cutlineX, cutlineY + 4, 10, 10);
				rect.fill = color[i - 1];

				// The label width is the running maximum title width, not this title's own width.
				label = new Label(cutlineX + 10, cutlineY, maxLblWidth, 18, labelStr);

				container.addRect(rect);
				container.addLabel(label);

				cutlineY += 20;
			}

		} else {

			int maxLblWidth = 0;
			for (i = 1; i < columnSize; i++) {

				// Wraps to a new row once x has reached the legend width; the check runs before
				// placing, so an entry that starts just inside may extend past it.
				if (cutlineX >= cutlineWidth) {
					cutlineX = ( (Integer) map.get("cutlineX")).intValue();
					cutlineY += 20;
				}

				String labelStr = ( (XmlColumn) columnList.get(i)).titel;
				int lblWidth = labelStr.length() * 14;

				maxLblWidth = maxLblWidth > lblWidth ? maxLblWidth : lblWidth;
				rect = new Rect(cutlineX, cutlineY + 4, 10, 10);
				rect.fill = color[i - 1];

				label = new Label(cutlineX + 10, cutlineY, maxLblWidth, 18, labelStr);
				container.addRect(rect);
				container.addLabel(label);

				// Moves right by the title width plus 10 px for the swatch.
				cutlineX += lblWidth + 10;
			}

		}
		// Draw reads both lists before calling this; afterwards they are gone from the map.
		map.remove("columnList");
		map.remove("rowList");
	}

	/**
	 * draw img
	 * @param windowWidth int
	 * @param windowHeight int
	 * @param cutlinePosition String
	 * @param isPer boolean
	 * @param isBlowup boolean
	 * @throws ImgException
	 */
	public void Draw(int windowWidth, int windowHeight, String cutlinePosition, boolean isPer, boolean isBlowup)
			throws ImgException {

		int i = 0;
		/**must check the parameter xmlDom is createed and null, other report error*/
		if (doc == null) {
			// Drawing needs a document, given to the second constructor or to setDocument.
			throw new ImgException("文档对象尚未初始化");
		}

		// Fills map with the title, window size, canvas size, legend geometry and the column and
		// row lists.
		initImg(windowWidth, windowHeight, doc, cutlinePosition, map);

		Group p;
		// The pie's left edge lies a fifth of the canvas width in and its top a third of the
		// canvas height down: a 500 by 300 canvas with the default radii gives a center of (250,
		// 200).
		centerX = ( ( (Integer) map.get("canvesWidth")).intValue() / 5 + longR);
		centerY = ( ( (Integer) map.get("canvesHeight")).intValue() / 3 + shortR);

		ArrayList columnList = (ArrayList) map.get("columnList");
		ArrayList rowList = (ArrayList) map.get("rowList");

		// Only the first data row is charted; an empty row list fails here with an index error.
		XmlRow firstRow = (XmlRow) rowList.get(0);
		double[] numberArray = arryNumber = firstRow.value;

		double tmpNumber = 0.0;
		// numberArray, arryNumber and firstRow.value are one array, so making the values
		// non-negative here changes what diewPie reads through each of them.
		for (i = 0; i < numberArray.length; i++) {
			tmpNumber = Math.abs(numberArray[i]);
			numberArray[i] = tmpNumber;
		}

		addTitle(map, container);

		// setAngleList must run before diewPie, which draws one slice per entry in angleList; it
		// also sets valueTotal, which rectPercent then reuses.
		setAngleList(numberArray);
		String strPer[] = rectPercent(numberArray);

		diewPie(firstRow, strPer, columnList, windowWidth, windowHeight);
		// The legend takes the CricStyle colors in column order, the same colors diewPie gives the
		// slices.
		createCutline(map, ConstInterface.CricStyle, cutlinePosition, container);

		// Queued slice groups go in last, from the last slice back, after all slices added during
		// the loop.
		while (depthList.size() != 0) {
			p = (Group) depthList.removeLast();
			container.addGroup(p);
		}

		// Detail popups are added after every slice group, again in reverse order.
		while (disdetpList.size() != 0) {
			p = (Group) disdetpList.removeLast();
			container.addGroup(p);
		}

		map = null;

	}

	private double rectTotal(double[] value) {
		// Sum of absolute values; an empty array gives 0.
		double sum = 0.0;
		for (int i = 0; i < value.length; i++) {
			sum += Math.abs(value[i]);
		}
		return sum;
	}

	private String[] rectPercent(double[] value) {
		DecimalFormat numberFormat = new DecimalFormat("#,##0.##");
		int len = value.length;
		// valueTotal is only computed while still 0, so a total already set by setAngleList is
		// reused.
		if (valueTotal == 0) {
			valueTotal = this.rectTotal(value);
		}
		String[] str = new String[len];
		float[] pre = new float[len];
		float hun = 0;
		for (int i = 0; i < len; i++) {
			// Each share is rounded to hundredths of a percent: 1 of 3 gives 3333.33, rounded to
			// 3333, then 33.33, shown as "33.33%"; the pattern drops trailing zeros, so 25 shows
			// as "25%". With a total of 0 the division gives NaN, which Math.round turns into 0.
			pre[i] = Math.round( (value[i] / valueTotal * 10000));
			pre[i] = Math.abs(pre[i] / 100f);
			hun += pre[i];
			str[i] = numberFormat.format(pre[i]) + "%";
		}
		// If rounding pushed the sum over 100, the excess is taken from the last share: six equal
		// values give 16.67 each, 100.02 in all, so the last shows 16.65. A sum below 100 is left
		// as is.
		if (hun > 100) {
			pre[len - 1] = pre[len - 1] - hun + 100;
			str[len - 1] = numberFormat.format(pre[len - 1]) + "%";
		}
		return str;
	}

	/**
	 * <p>draw ellipse,must created point list before this method</p>
	 * @param firstrow XmlRow
	 * @param preArray String
	 * @param columnList ArrayList
	 * @param windowWidth int
	 * @param windowHeight int
	 */
	private void diewPie(XmlRow firstrow, String[] preArray, ArrayList columnList, int windowWidth, int windowHeight) {

		int i = 0;
		/**angle step in degrees*/
		int step = 1;
		/**beginning angle*/
		float minR = 0.0f;
		/**end angle*/
		float maxR = 0.0f;
		double dlpoint = 0.0; //running sum of the values up to this slice
		int length = this.angleList.size();
		CakyImgPoint cip = null;
		float r = 0.0f;
		int darkColor = 0;
		XmlColumn column;
		Line inline = null;
		Label label = null;
		ArrayList centerList = null;
		String labtxt = null;
		String rowhead = null, numberstr = null;
		int labelHeight = 0, labelWidth = 0, txtLength = 0;
		double[] change = null;
		Rect bgRect = null;
		String chooseValue = null;
		int endPos = 0;
		double[] valueArray = firstrow.value;
		Group disGroup = null;
		Label dislabel = null;

		// One pass per slice; each slice gets a group of five polygons, a value label and a detail
		// popup with its events.
		for (i = 0; i < length; i++) {
			dlpoint += Math.abs(valueArray[i]);
			group = new Group();
			group.ID = "grp" + i;
			//draw plug
			polygon = new Polygon();
			cip = (CakyImgPoint) angleList.get(i);
			//parse the hex color after its two-character prefix
			darkColor = Integer.parseInt(ConstInterface.CricStyle[i].substring(2), 16);
			// The darkened color fills the three side faces; the slice color fills the lower and
			// upper faces.
			darkColor = getDarkColor(darkColor);

			minR = cip.startAngle;
			maxR = cip.endAngle;

			// Lower face: a fan from the center of the ellipse shifted down by ply, along its arc
			// in 1-degree steps, ending exactly on the end angle, drawn 80% opaque.
			polygon.addPoint(centerX, centerY + ply);
			//draw surface
			for (r = cip.startAngle; r + step < maxR; r = r + step) {
				point = getRPoint(centerX, centerY + ply, longR, shortR, r);
				polygon.addPoint(point[0], point[1]);
			}
			point = getRPoint(centerX, centerY + ply, longR, shortR, maxR);
			polygon.addPoint(point[0], point[1]);
			polygon.fill = ConstInterface.CricStyle[i];
			polygon.alpha = 0.80f;
			group.addPolygon(polygon);

			polygon = new Polygon();
			// Wall at the start angle: a quad joining the lower and upper centers with the lower
			// and upper rim points.
			polygon.addPoint(centerX, centerY + ply);
			point = getRPoint(centerX, centerY + ply, longR, shortR, minR);
			polygon.addPoint(point[0], point[1]);
			point = getRPoint(centerX, centerY, longR, shortR, minR);
			polygon.addPoint(point[0], point[1]);
			polygon.addPoint(centerX, centerY);
			// The side walls get the darkened color in the same 0xRRGGBB form as the CricStyle
			// entries.
			polygon.fill = String.format("0x%06X", darkColor);
			polygon.alpha = 0.80f;
			group.addPolygon(polygon);

			polygon = new Polygon();
			//draw edges
			polygon.addPoint(centerX, centerY + ply);
			point = getRPoint(centerX, centerY + ply, longR, shortR, maxR);
			polygon.addPoint(point[0], point[1]);
			point = getRPoint(centerX, centerY, longR, shortR, maxR);
			polygon.addPoint(point[0], point[1]);
			polygon.addPoint(centerX, centerY);
			polygon.fill = String.format("0x%06X", darkColor);
			polygon.alpha = 0.80f;
			group.addPolygon(polygon);

			polygon = new Polygon();
			// Outer rim: up at the start angle, along the upper arc to the end angle, down, and
			// back along the lower arc, forming one closed, fully opaque band.
			point = getRPoint(centerX, centerY + ply, longR, shortR, minR);
			polygon.addPoint(point[0], point[1]);
			point = getRPoint(centerX, centerY, longR, shortR, minR);

			polygon.addPoint(point[0], point[1]);
			r = minR;
			while (r + step < maxR) {
				r = r + step;
				point = getRPoint(centerX, centerY, longR, shortR, r);
				polygon.addPoint(point[0], point[1]);
			}
			point = getRPoint(centerX, centerY, longR, shortR, maxR);
			polygon.addPoint(point[0], point[1]);
			point = getRPoint(centerX, centerY + ply, longR, shortR, maxR);
			polygon.addPoint(point[0], point[1]);

			// r holds the last upper-arc angle here, so the lower arc is walked back over the same
			// 1-degree angles.
			for (; r - step > minR; r = r - step) {
				point = getRPoint(centerX, centerY + ply, longR, shortR, r);
				polygon.addPoint(point[0], point[1]);
			}
			point = getRPoint(centerX, centerY + ply, longR, shortR, minR);
			polygon.addPoint(point[0], point[1]);
			polygon.fill = String.format("0x%06X", darkColor);
			polygon.alpha = 1f;
			group.addPolygon(polygon);

			polygon = new Polygon();
			//draw suface
			polygon.addPoint(centerX, centerY);

			// Upper face. centerList records each sampled angle as a string; its middle entry
			// approximates the mid angle and anchors both labels. A slice from -90 to 30 samples
			// -90 through 28, 119 angles, and entry 59 is -31. A slice of 1 degree or less samples
			// none, so the labels fall back to angle 0 and the value label is not added.
			centerList = new ArrayList();
			for (r = minR; r + step < maxR; r = r + step) {
				point = getRPoint(centerX, centerY, longR, shortR, r);
				centerList.add(r + "");
				polygon.addPoint(point[0], point[1]);
			}

			point = getRPoint(centerX, centerY, longR, shortR, maxR);

			polygon.addPoint(point[0], point[1]);

			polygon.fill = ConstInterface.CricStyle[i];

			polygon.alpha = 1.0f;

			group.addPolygon(polygon);

			// Slice i belongs to column i+1, since column 0 is the empty header.
			column = (XmlColumn) columnList.get(i + 1);
			disGroup = new Group();
			disGroup.alpha = 0.80f;
			// The popup starts visible only when hasLabel is set; its ID lets the slice's events
			// target it.
			disGroup.visible = hasLabel;
			disGroup.ID = "dis" + i;

			// Slices whose running total reaches half the sum put the value label left of its
			// anchor and are queued in depthList; earlier slices put it to the right and go into
			// the container at once.
			if (dlpoint >= valueTotal / 2) {
				//label

				labtxt = numberFormat.format(valueArray[i]) + "(" + preArray[i] + ")";

				// Value label: 6 px per character plus 10, placed on the ellipse 15 px outside the
				// pie at the mid angle.
				labelWidth = labtxt.length() * 6 + 10;

				labelHeight = 18;

				label = new Label(
						getRPoint(centerX, centerY, labelX, labelY, centerList.size() == 0 ? 0 : Float
								.parseFloat( (String) centerList.get(centerList.size() / 2)))[0]
								- labelWidth,
						getRPoint(centerX, centerY, labelX, labelY, centerList.size() == 0 ? 0 : Float
								.parseFloat( (String) centerList.get(centerList.size() / 2)))[1], labelWidth,
						labelHeight, labtxt);
				// A label pushed past the left edge is moved to x 5.
				label.X = label.X < 0 ? label.X - label.X + 5 : label.X;

				if (centerList.size() != 0) {
					container.addLabel(label);
				}

				// Popup text is the row head over the value and percent. Its width allows 12 px
				// per character when the row head is longer, else 6 px per value character, plus
				// 6. It is placed on the half-size ellipse at the mid angle, shifted left by half
				// of 12 px per column-title character plus 36, and up by 21.
				rowhead = firstrow.rowHead;
				numberstr = numberFormat.format(arryNumber[i]) + "(" + preArray[i] + ")";

				txtLength = 0;
				if (rowhead.length() > numberstr.length()) {
					txtLength = rowhead.length() * 12 + 6;
				} else {
					txtLength = numberstr.length() * 6 + 6;
				}

				//add disGroup
				dislabel = new Label(getRPoint(centerX, centerY, smallLongR, smallShortR, centerList.size() == 0 ? 0
						: Float.parseFloat( (String) centerList.get(centerList.size() / 2)))[0]
						- (column.titel.length() * 12 + 36) / 2, getRPoint(centerX, centerY, smallLongR, smallShortR,
								centerList.size() == 0 ? 0 : Float.parseFloat( (String) centerList
										.get(centerList.size() / 2)))[1]
										- 21, txtLength, 36, rowhead + "\n" + numberstr);

				dislabel.borderWidth = 0;
				disGroup.addLabel(dislabel);

				// A light background with a grey 1 px border, on the same bounds as the popup
				// text.
				bgRect = new Rect(dislabel.X, dislabel.Y, dislabel.width, dislabel.height);
				bgRect.borderWidth = 1;
				bgRect.borderColor = "0xBBBBBB";
				bgRect.fill = "0xFDF2D5";

				disGroup.addRect(bgRect);
				depthList.add(group);
			} else {

				labtxt = numberFormat.format(valueArray[i]) + "(" + preArray[i] + ")";

				labelWidth = labtxt.length() * 6 + 10;
				labelHeight = 18;

				// Value label right of its anchor; pushed left when its right edge would pass
				// windowWidth.
				label = new Label(
						getRPoint(centerX, centerY, labelX, labelY, centerList.size() == 0 ? 0 : Float
								.parseFloat( (String) centerList.get(centerList.size() / 2)))[0],
						getRPoint(centerX, centerY, labelX, labelY, centerList.size() == 0 ? 0 : Float
								.parseFloat( (String) centerList.get(centerList.size() / 2)))[1], labelWidth,
						labelHeight, labtxt);
				label.X = label.X + label.width > windowWidth ? label.X - (label.X + label.width - windowWidth)
						: label.X;
				if (centerList.size() != 0) {
					container.addLabel(label);
				}

				rowhead = firstrow.rowHead;
				numberstr = numberFormat.format(arryNumber[i]) + "(" + preArray[i] + ")";

				txtLength = 0;
				if (rowhead.length() > numberstr.length()) {
					txtLength = rowhead.length() * 12 + 6;
				} else {
					txtLength = numberstr.length() * 6 + 6;
				}

				//add disGroup
				dislabel = new Label(getRPoint(centerX, centerY, smallLongR, smallShortR, centerList.size() == 0 ? 0
						: Float.parseFloat( (String) centerList.get(centerList.size() / 2)))[0]
						- (column.titel.length() * 12 + 36) / 2, getRPoint(centerX, centerY, smallLongR, smallShortR,
								centerList.size() == 0 ? 0 : Float.parseFloat( (String) centerList
										.get(centerList.size() / 2)))[1]
										- 21, txtLength, 36, rowhead + "\n" + numberstr);

				dislabel.borderWidth = 0;
				disGroup.addLabel(dislabel);

				bgRect = new Rect(dislabel.X, dislabel.Y, dislabel.width, dislabel.height);
				bgRect.borderWidth = 1;
				bgRect.borderColor = "0xBBBBBB";
				bgRect.fill = "0xFDF2D5";

				disGroup.addRect(bgRect);
				// Slices before the halfway point are added now, ahead of every queued slice.
				container.addGroup(group);

			}

			// Two 2 px lines along the right and bottom edges, 1 px out, frame the popup.
			inline = new Line(dislabel.X + dislabel.width + 1, dislabel.Y + 1, dislabel.X + dislabel.width + 1,
					dislabel.Y + dislabel.height + 1);
			inline.fill = "0xB68E6C";
			inline.borderWidth = 2;
			disGroup.addLine(inline);
			//底
			inline = new Line(dislabel.X + 1, dislabel.Y + dislabel.height + 1, dislabel.X + 1 + dislabel.width,
					dislabel.Y + dislabel.height + 1);
			inline.borderWidth = 2;
			inline.fill = "0xB68E6C";
			disGroup.addLine(inline);
			disdetpList.add(disGroup);
			// The popup shows itself on hover and hides on out, so it stays up while the pointer
			// is over it.
			evt = new Event();
			evt.elementID = "this";
			evt.eventName = "hover";
			evt.activeType = "single";
			evt.propertyName = "visible";
			evt.endValue = "1";
			disGroup.event.add(evt);

			evt = new Event();
			evt.elementID = "this";
			evt.eventName = "out";
			evt.activeType = "single";
			evt.propertyName = "visible";
			evt.endValue = "0";
			disGroup.event.add(evt);

			// Hovering the popup also dims its slice to 0.5 alpha; out restores the alpha the
			// group had when these events were built.
			evt = new Event();
			evt.elementID = group.ID;
			evt.eventName = "hover";
			evt.activeType = "single";
			evt.propertyName = "alpha";
			evt.endValue = 0.5 + "";
			disGroup.event.add(evt);

			evt = new Event();
			evt.elementID = group.ID;
			evt.eventName = "out";
			evt.activeType = "single";
			evt.propertyName = "alpha";
			evt.endValue = group.alpha + "";
			disGroup.event.add(evt);

			// Click offset: a point 20 px from the origin in the mid-angle direction; a slice from
			// -90 to 30 has mid angle -30, giving about (17.32, -10).
			change = getRPointd(0, 0, 20, 20, (cip.endAngle + cip.startAngle) / 2);

			chooseValue = new BigDecimal(change[0]).toPlainString();
			// BigDecimal writes the x offset without exponent notation, and the string is cut one
			// digit after the point, so 17.3205... becomes 17.3; a value with no point, such as
			// 20, is kept whole.
			endPos = chooseValue.indexOf(".") == -1 ? chooseValue.length() : chooseValue.indexOf(".") + 2;

			//add event
			evt = new Event();
			// The two click events toggle on flag: at flag 0 the slice moves out to the offset and
			// sets flag 1; at flag 1 it moves back to 0,0 and clears it.
			evt.elementID = "this";
			evt.eventName = "click";
			evt.activeType = "animate";
			evt.propertyName = "x,y,flag";
			evt.startValue = "0,0,0";
			evt.endValue = chooseValue.substring(0, endPos) + "," + String.valueOf(change[1]) + ",1";
			evt.conditionName = "flag";
			evt.conditionValue = "0";
			group.event.add(evt);

			evt = new Event();
			evt.elementID = "this";
			evt.eventName = "click";
			evt.activeType = "animate";
			evt.propertyName = "x,y,flag";
			evt.startValue = String.valueOf(change[0]) + "," + String.valueOf(change[1]) + ",1";
			evt.endValue = "0,0,0";
			evt.conditionName = "flag";
			evt.conditionValue = "1";
			group.event.add(evt);

			// Hovering the slice shows its popup by ID and out hides it; the slice also dims
			// itself to 0.5 alpha while hovered.
			evt = new Event();
			evt.elementID = "dis" + i;
			evt.eventName = "hover";
			evt.activeType = "single";
			evt.propertyName = "visible";
			evt.endValue = "1";
			group.event.add(evt);

			evt = new Event();
			evt.elementID = "dis" + i;
			evt.eventName = "out";
			evt.activeType = "single";
			evt.propertyName = "visible";
			evt.endValue = "0";
			group.event.add(evt);

			evt = new Event();
			evt.elementID = "this";
			evt.eventName = "hover";
			evt.activeType = "single";
			evt.propertyName = "alpha";
			evt.endValue = 0.5 + "";
			group.event.add(evt);

			evt = new Event();
			evt.elementID = "this";
			evt.eventName = "out";
			evt.activeType = "single";
			evt.propertyName = "alpha";
			evt.endValue = group.alpha + "";
			group.event.add(evt);

			// Every slice after the first fades in from alpha 0 to 1, with a duration of 5 per
			// index.
			if (i != 0) {
				animate = new Animate();
				animate.attributeName = "alpha";
				animate.duration = i * 5;
				animate.from = 0;
				animate.to = 1;
				group.animateList.add(animate);
			}

			// When url is set, the slice links to it with the column name and row head as query
			// parameters, the separator written as an escaped ampersand, followed by a bar and
			// target.
			if (url != null) {
				group.url = url + "?column=" + column.name + "&amp;row=" + firstrow.rowHead + "|" + target;
			}
		}

	}

	private void setAngleList(double[] value) {
		//标记开始角
		int valueLength = value.length;
		CakyImgPoint cip;
		// Same rule as in rectPercent: the total is only computed while still 0.
		if (valueTotal == 0) {
			valueTotal = this.rectTotal(value);
		}

		for (int i = 0; i < valueLength; i++) {
			// The last slice runs from wherever the others stopped to 270, a full turn after -90,
			// so it absorbs the degrees lost to flooring. With a total of 0 each share is NaN, the
			// int cast gives 0, and every slice but the last spans 0 degrees.
			if (i == valueLength - 1) {
				cip = new CakyImgPoint();
				cip.startAngle = this.startAngle;
				cip.endAngle = 270;
				this.angleList.add(cip);
			} else {
				cip = new CakyImgPoint();
				cip.startAngle = this.startAngle;
				// Other slices span the floored whole degrees of their share, and startAngle
				// advances to their end: values 1, 2, 4 give 51 and 102 degrees, so -90 to -39,
				// -39 to 63, then 63 to 270 for the last.
				cip.endAngle = this.startAngle + (int) Math.floor(value[i] / valueTotal * 360);
				this.angleList.add(cip);
				this.startAngle = cip.endAngle;
			}
		}
	}

	/**
	 * Point on an ellipse at an angle in degrees, radius longR along x and shortR along y; diewPie
	 * uses it with equal radii for the click offset.
	 */
	private double[] getRPointd(double centerX, double centerY, double longR, double shortR, double angle) {
		double[] tmp = new double[2];
		angle = angle * Math.PI / 180;
		tmp[0] = Math.cos(angle) * longR + centerX;
		tmp[1] = Math.sin(angle) * shortR + centerY;
		return tmp;
	}

	private int getDarkColor(int color) {
		// Darkens a 0xRRGGBB value by dividing red and green by 1.3 and blue by 1.1, truncating:
		// 0xFF8040 becomes 0xC4623A.
		int r = (color >> 16) & 0xff;
		r = (int) (r / 1.3);
		int g = (color >> 8) & 0xff;
		g = (int) (g / 1.3);
		int b = color & 0xff;
		b = (int) (b / 1.1);
		return r << 16 | g << 8 | b;
	}

	private float[] getRPoint(float centerX, float centerY, float longR, float shortR, float r) {
		float[] newPoint = new float[2];
		// Float form used for drawing: angle 0 points toward larger x, 90 toward larger y, and -90
		// gives (centerX, centerY - shortR).
		r = (float) (r * Math.PI / 180);
		newPoint[0] = (float) (Math.cos(r) * longR + centerX);
		newPoint[1] = (float) (Math.sin(r) * shortR + centerY);
		return newPoint;
	}

	/**
	 * Holds the full chart only after Draw has run.
	 */
	public DrawContainer getContainer() {
		return container;
	}

	/**
	 * <p>set new dom value into class</p>
	 * @param value XmlDom document
	 */
	public void setDocument(Document value) {
		// Document read by the next Draw.
		this.doc = value;
	}

}
