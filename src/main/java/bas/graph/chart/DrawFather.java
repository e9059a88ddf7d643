/*
 * Lays out a chart's geometry from an XML data document and then emits background bands, axes,
 * scale labels, category labels and a legend as shapes into a DrawContainer. initImg reads
 * columns, rows, numbers and the title through XmlUtil and picks a numeric scale. It then writes
 * every computed coordinate and size into the caller's Map under string keys such as "canvesX",
 * "canvesHeight" and "shuffiY". The drawing methods read those keys back through unboxing casts,
 * so initImg is called first on the same map with the same cutline position. The public fields
 * carry per-chart settings given by the setters.
 */
package bas.graph.chart;

import bas.graph.common.ArrayUtil;
import bas.graph.common.DrawContainer;
import bas.graph.common.ImgException;
import bas.graph.common.XmlColumn;
import bas.graph.common.XmlRow;
import bas.graph.common.XmlUtil;
import bas.graph.drawing.Label;
import bas.graph.drawing.Line;
import bas.graph.drawing.Rect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Keeps no layout state of its own: apart from the settings fields and angel, everything one
 * method computes reaches the next only through the shared map.
 */
public abstract class DrawFather {
  
	/**
	 * Tilt in degrees for inclined X labels; the trigonometry uses only its absolute value, while
	 * the signed value is handed to the label as its rotation.
	 */
	int angel = -45;
  
  public String url = null;
  public String target = null;
  public boolean hasLabel = false;
  /**
   * Groups thousands and keeps up to twenty fraction digits without trailing zeros, so 1234.5
   * prints as "1,234.5".
   */
  public DecimalFormat numberFormat = new DecimalFormat("#,##0.####################");
  
  /**
   * Passed to ArrayUtil.getNumberAxes when the caller supplies no "numberScale" of its own.
   */
  public boolean hasZero = false;
  /**
   *
   * @param width int windowWidth
   * @param height  int windowHeight
   * @param doc Document
   * @param cutlinePosition
   * @param initParaMap Map
   * @throws ImgException
   */
  @SuppressWarnings("unchecked")
public void initImg(int width, int height, Document doc, String cutlinePosition, Map initParaMap) throws
      ImgException {

    int canvesHeight = 0; //绘图区高度

    int shuffiYHeight = 18; //图元素坐标名称区域(X轴关键字区域)高度

    boolean isIncline = false;  //X轴坐标名称是否需要倾斜显示

    boolean isAfterCanves = true; //最小坐标值不为负数时, 坐标从绘图区以外开始

    // Extra room below inclined labels, cos 45° × 20 ≈ 14.1 px, added to every inclined label
    // height below.
    double labelMinLen = Math.cos(Math.toRadians(Math.abs(angel))) * 20;

    //取得所有数列Y名称
    ArrayList columnList = XmlUtil.getXmlColumnCollection(doc);
    // Column 0 is skipped by every X loop, so the categories are columns 1 to columnSum-1. The
    // width is divided by columnSum - 1, which throws ArithmeticException for a single column.
    int columnSum = columnList.size();
    //去的所有行名称
    ArrayList rowList = XmlUtil.getXmlRowCollection(doc, columnSum);
    int rowSum = rowList.size();

    //取得所有的数字
    double[] allRowNumber = XmlUtil.getAllNumberRow();

    //取的标题
    String title = XmlUtil.getDocTitle(doc);
    initParaMap.put("title", title);

    // A "numberScale" already in the map overrides the computed axis. The map receives a clone, so
    // changes to the stored array do not reach the local one used below.
    double[] numberScale = initParaMap.get("numberScale") == null ? ArrayUtil.
        getNumberAxes(allRowNumber, hasZero) : (double[]) initParaMap.get(
        "numberScale");
    //暂时存放各个列对象的顺序
    if (initParaMap.get("rowList") == null){
    	initParaMap.put("rowList", rowList);
    }
    initParaMap.put("columnList", columnList);
    initParaMap.put("numberScale", numberScale.clone());

    boolean isZeroArray = ArrayUtil.isZeroArray(numberScale);

    // Net effect: the axis starts inside the canvas whenever the first scale value is zero or
    // more; a negative first value, e.g. {-10, 0, 10}, sets it false.
    if ( ( !isZeroArray && numberScale[0] > 0)) {
      isAfterCanves = true;
    }
    else if(numberScale[0]==0){
      isAfterCanves=true;
    }
    else {
      isAfterCanves = false;
    }

    initParaMap.put("isAfterCanves", new Boolean(isAfterCanves));
    // Doubles as the tick length and as the gap between the scale labels and the canvas edge.
    int scaleX = 5;
    //数字刻度线长度
    initParaMap.put("scaleX", new Integer(scaleX));
    int i = 0;
    
    // A null position means no legend: the canvas takes the full width apart from the scale
    // labels.
    if (cutlinePosition == null) { 
      //坐标系的Y坐标
      int canvesY = 0;
      int canvesWidth = 0; //绘图区宽度
      int canvesX = 0; //绘图区X坐标
      //刻度区Y坐标
      int scaleY; 
      //设置X轴刻度标记相对坐标原点的y位移
      //有主标题时坐标区下移
      if (title.equals("")){
    	  canvesY = 15;
      }else{
    	  canvesY = 25;
      }
      // Scale labels are 18 px high and start 5 px above their grid line, so each one sits over
      // its line.
      scaleY = canvesY-5;
      
      initParaMap.put("scaleY", new Integer(scaleY));
      initParaMap.put("canvesY", new Integer(canvesY));

      //查看Y轴方向上最大的坐标名字长度
      int maxScaleLength = 0;
      // Estimates 8 px per character of the raw double text, not of the formatted text: 1000.0
      // gives "1000.0", 6 chars, 48 px.
      for (i = 0; i < numberScale.length; i++) {
        String sScale = String.valueOf(numberScale[i]);
        maxScaleLength = maxScaleLength > sScale.length() * 8 ? maxScaleLength :
            sScale.length() * 8;
      }

      //绘图区宽度
      canvesWidth = width - maxScaleLength - scaleX - 10;
      //坐标系的原点坐标
      canvesX = maxScaleLength + scaleX;
      initParaMap.put("canvesX", new Integer(canvesX));
      initParaMap.put("canvesWidth", new Integer(canvesWidth));

      //X轴坐标名称的平均长度
      float eveShuffixLen = canvesWidth / (columnSum - 1);
      //查找X轴上最长的坐标名称
      int maxShuffixLen = 0;
      for (i = 1; i < columnSum; i++) {
        XmlColumn xmlcol = (XmlColumn) columnList.get(i);
        int iShuffixLen = xmlcol.titel.length()*14;
        maxShuffixLen = maxShuffixLen > iShuffixLen ? maxShuffixLen :
            iShuffixLen;
      }
   
      // Labels tilt once the widest category title, at 14 px per char, overflows one slot: a
      // 5-char title is 70 > 67, so it tilts.
      if (maxShuffixLen > eveShuffixLen) {
        isIncline = true;
      }
      else {
        isIncline = false;
      }

      initParaMap.put("isIncline", new Boolean(isIncline));

      //计算图元素的显示坐标
      if (isAfterCanves && isIncline) {
        double maxLabelHeight = 0;
        // The room under the axis is the vertical extent of the tilted text plus the margin,
        // capped at 30% of the height. For 70 px: 49.5 + 14.1 = 63.6, so with height 300 (cap 90)
        // canvesHeight is 236.
        double Ylen = Math.cos(Math.toRadians(Math.abs(angel))) * maxShuffixLen + labelMinLen;
        maxLabelHeight = maxLabelHeight > Ylen ? maxLabelHeight : Ylen;
        int _30height = (height * 3) / 10;
        maxLabelHeight = maxLabelHeight > _30height ? _30height : maxLabelHeight;
        
        canvesHeight = (int) (height - maxLabelHeight);
        initParaMap.put("canvesHeight", new Integer(canvesHeight));

      }
      else if (isAfterCanves && !isIncline) {
        // Reserves 30 px without a title or 40 px with one, then a further 25 px for the flat
        // labels under the axis.
        int xShuffiY = (canvesY==15?canvesY*2:(canvesY+15));
        canvesHeight = height - xShuffiY - 25;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
      else if (isIncline && !isAfterCanves) {
        int xShuffiY = (canvesY==15?canvesY*2:(canvesY+15));
        canvesHeight = height - xShuffiY;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
      else {
    	// With a negative start the axis lies inside the canvas, so only the top offset is
    	// removed.
    	canvesHeight = height-canvesY;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
    }
    else if ("right".equals(cutlinePosition)) {
      //分界线宽度
      int cutlineWidth = 0;
      int cutlineHeight = 0; //分界线高度
      //分界线区域X坐标
      int cutlineX;
      //分界线区域Y坐标
      int cutlineY;
      int canvesY = 0;
      if (title.equals("")){
    	  cutlineY = 15;
    	  canvesY = 15;
      }else{
    	  cutlineY = 25;
    	  canvesY = 25;
      }
      int scaleY = canvesY-5;
      
      initParaMap.put("scaleY", new Integer(scaleY));
      initParaMap.put("canvesY", new Integer(canvesY));

      //最大文字宽度
      int maxLabelWidth = 0;
      //分界线区域高度
      cutlineHeight = height - (canvesY==15?canvesY*2:(canvesY+15));
      initParaMap.put("cutlineHeight", new Integer(cutlineHeight));
      initParaMap.put("cutlineY", new Integer(cutlineY));

      //最大可用宽度
      int _40width = (width * 2) / 5;

      //已存在的图例高度
      int labelHasHeight = 0;

      int Xlen;
      int labelLen;
      // Each legend entry is one 20 px row; its width is 14 px per character plus 15 px for the
      // swatch and gap.
      for (i = 0; i < rowSum; i++) {
        Xlen = 0; labelLen = 0;
        //图例标记的长度,10为图像长度,5为间隙
        labelLen = 15;
        XmlRow xmlRow = (XmlRow) rowList.get(i);
        Xlen = xmlRow.rowHead.length()*14 + labelLen;
        labelHasHeight += 20;
        maxLabelWidth = maxLabelWidth > Xlen ?
            maxLabelWidth : Xlen;
      }

      int maxScaleLength = 0;
      for (i = 0; i < numberScale.length; i++) {
        String sScale = String.valueOf(numberScale[i]);
        maxScaleLength = maxScaleLength > sScale.length() * 8 ? maxScaleLength :
            sScale.length() * 8;
      }

      int canvesWidth = 0;
      int canvesX = maxScaleLength + scaleX;
      initParaMap.put("canvesX", new Integer(canvesX));

      //如果比五分之二宽度还大，则认为必须全部占用，
      if (maxLabelWidth >= _40width) {
        //绘图区宽度
        canvesWidth = width - canvesX - _40width - scaleX;
        initParaMap.put("canvesWidth", new Integer(canvesWidth));
        //分界线区域宽度
        cutlineWidth = _40width;
        initParaMap.put("cutlineWidth", new Integer(cutlineWidth));
        //分界线区域X点
        cutlineX = canvesX + canvesWidth + 10;
        initParaMap.put("cutlineX", new Integer(cutlineX));

      }
      else if (labelHasHeight >= cutlineHeight || maxLabelWidth >= _40width) {
        // The integer division truncates before the float, so rounding changes nothing and the
        // next line always adds one. With 20 rows (400 px) and cutlineHeight 260: 400 / 260 = 1,
        // so 2 columns.
        float fmultColumn = (labelHasHeight / cutlineHeight);
        int multColumn = Math.round(fmultColumn);
        multColumn = multColumn > fmultColumn ? multColumn : multColumn +
            1;

        // Entries per column, e.g. 260 / 20 = 13. The inner loop stops at the last row, so the
        // final column may be short.
        int oneColumnSum = cutlineHeight / 20;
        int multColumnWidth = 0;
        //取得多列中每一列中最大宽度
        for (i = 0; i < multColumn; i++) {
          //取得一列中最大宽度
          int maxOneColumnWidth = 0;
          for (int k = 0; k < oneColumnSum; k++) {
            if (i * oneColumnSum + k >= rowSum) {
              break;
            }
            Xlen = 0; labelLen = 0;
            //图例标记的长度,10为图像长度,5为间隙
            labelLen = 15;
            XmlRow xmlRow = (XmlRow) rowList.get(i * oneColumnSum + k);
            Xlen = xmlRow.rowHead.length()*14 + labelLen;
            maxOneColumnWidth = maxOneColumnWidth > Xlen ?
                maxOneColumnWidth : Xlen;

          }

          // The legend width is the sum of each column's widest entry, capped at two fifths of the
          // width just below.
          multColumnWidth += maxOneColumnWidth;
        }

        //如果多列超过2/5, 则取2/5
        multColumnWidth = (multColumnWidth > _40width) ? _40width :
            multColumnWidth;

        //绘图区宽度=总宽度-绘图起点-文字宽度-间隔距离
        canvesWidth = width - canvesX - multColumnWidth - scaleX;
        initParaMap.put("canvesWidth", new Integer(canvesWidth));
        //分界线区域宽度
        cutlineWidth = (multColumnWidth);
        initParaMap.put("cutlineWidth", new Integer(cutlineWidth));
        //分界线区域X点
        cutlineX = canvesX + canvesWidth + 10;
        initParaMap.put("cutlineX", new Integer(cutlineX));
      }
      else {
        //绘图区宽度
        canvesWidth = width - canvesX - maxLabelWidth - scaleX;
        initParaMap.put("canvesWidth", new Integer(canvesWidth));
        //分界线区域宽度
        cutlineWidth = (maxLabelWidth);
        initParaMap.put("cutlineWidth", new Integer(cutlineWidth));
        //分界线区域X点
        cutlineX = canvesX + canvesWidth + 10;
        initParaMap.put("cutlineX", new Integer(cutlineX));
      }

      // The tilt test is repeated here because the legend has narrowed the canvas, which shrinks
      // each category slot.
      float eveShuffixLen = canvesWidth / (columnSum - 1);
      int maxShuffixLen = 0;
      for (i = 1; i < columnSum; i++) {
    	XmlColumn xmlcol = (XmlColumn) columnList.get(i);
        int iShuffixLen = xmlcol.titel.length()*14;
        maxShuffixLen = maxShuffixLen > iShuffixLen ? maxShuffixLen :
            iShuffixLen;
      }

      if (maxShuffixLen > eveShuffixLen) {
        isIncline = true;
      }
      else {
        isIncline = false;
      }

      initParaMap.put("isIncline", new Boolean(isIncline));

      //计算X轴消息
      if (isAfterCanves && isIncline) {
        double maxLabelHeight = 0;
        double Ylen = Math.cos(Math.toRadians(Math.abs(angel))) * maxShuffixLen + labelMinLen;
        maxLabelHeight = maxLabelHeight > Ylen ? maxLabelHeight : Ylen;
        int _30height = (height * 3) / 10;
        maxLabelHeight = maxLabelHeight > _30height ? _30height : maxLabelHeight;
        
        canvesHeight = (int) (height - maxLabelHeight);
        initParaMap.put("canvesHeight", new Integer(canvesHeight));

      }
      else if (isAfterCanves && !isIncline) {
        int xShuffiY = (canvesY==15?canvesY*2:(canvesY+15));
        canvesHeight = height - xShuffiY - 25;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
      else if (isIncline && !isAfterCanves) {
        int xShuffiY = (canvesY==15?canvesY*2:(canvesY+15));
        canvesHeight = height - xShuffiY;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
      else {
        canvesHeight = height-canvesY;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }

    }
    else if (!"top".equals(cutlinePosition)) {
      
    	//分界线高度
      int cutlineHeight = 0;
      //分界线区域X坐标
      int cutlineX = 0;
      //分界线区域Y坐标
      int cutlineY =0;
      //坐标系的Y坐标
      int canvesY = 0 ;
    	  
      if (title.equals("")){
     	  cutlineY = 15;
     	  canvesY = 15;
       }else{
     	  cutlineY = 25;
     	  canvesY = 25;
       }
       
       int scaleY = canvesY-5;
       
       initParaMap.put("scaleY", new Integer(scaleY));
       initParaMap.put("canvesY", new Integer(canvesY));

       //查看Y轴方向上最大的坐标名字长度
       int maxScaleLength = 0;
       for (i = 0; i < numberScale.length; i++) {
         String sScale = String.valueOf(numberScale[i]);
         maxScaleLength = maxScaleLength > sScale.length() * 8 ? maxScaleLength :
         sScale.length() * 8;
       }

       int canvesWidth = width - maxScaleLength - scaleX - 10; ;
       int canvesX = maxScaleLength + scaleX;
       initParaMap.put("canvesX", new Integer(canvesX));
       initParaMap.put("canvesWidth", new Integer(canvesWidth));

       //X坐标标记符的平均长度(假设英文字)
       float eveShuffixLen = canvesWidth / (columnSum - 1);
       //X坐标符的最大长度
       int maxShuffixLen = 0;
       for (i = 1; i < columnSum; i++) {
         XmlColumn xmlcol = (XmlColumn) columnList.get(i);
         int iShuffixLen = xmlcol.titel.length()*14;
         maxShuffixLen = maxShuffixLen > iShuffixLen ? maxShuffixLen : iShuffixLen;
       }
      
       if (maxShuffixLen > eveShuffixLen) {
         isIncline = true;
       }
       else {
         isIncline = false;
       }

       initParaMap.put("isIncline", new Boolean(isIncline));

      int _40height = (height * 2) / 5;
      int Ylen;
      int labelWidthtotal = 0; //总的图例宽度
      int labelLen = 15;
      // The bottom legend spans the canvas width and starts at the canvas edge.
      int cutlineWidth = canvesWidth;
      cutlineX = canvesX;
      
      initParaMap.put("cutlineWidth", new Integer(cutlineWidth));
      initParaMap.put("cutlineX", new Integer(cutlineX));
      
      for (i = 0; i < rowSum; i++) {
        Ylen = 0;
        XmlRow xmlRow = (XmlRow)rowList.get(i);
        Ylen = xmlRow.rowHead.length()*14 + labelLen;
        labelWidthtotal += Ylen;
      }

      //有充分的长度来占用
      int labelHasHeight = 20;
      int oneRowLabel = 0;
      for (i = 0; i < rowSum; i++) {
        XmlRow xmlRow = (XmlRow) rowList.get(i);
        oneRowLabel += xmlRow.rowHead.length()*14 + labelLen;
        if (oneRowLabel >= cutlineWidth) {
          labelHasHeight += 20;
          oneRowLabel = 0;
        }

      }

      // The band is capped at two fifths of the height and placed at the bottom edge.
      cutlineHeight = labelHasHeight > _40height ? _40height : labelHasHeight;
      initParaMap.put("cutlineHeight", new Integer(cutlineHeight));

      //图例Y坐标
      cutlineY = height - cutlineHeight;
      initParaMap.put("cutlineY", new Integer(cutlineY));

      //shuffi最大的高度
      int _30height = (height * 3) / 10;

      // The parameter is reduced by the legend band and a 5 px gap, so every height below is
      // measured in the area above the legend.
      height=height- cutlineHeight - 5;
      if (isAfterCanves && isIncline) {
        double maxLabelHeight = 0;
        double Ylen1 = Math.cos(Math.toRadians(Math.abs(angel))) * maxShuffixLen + labelMinLen;
        maxLabelHeight = maxLabelHeight > Ylen1 ? maxLabelHeight : Ylen1;
        maxLabelHeight = maxLabelHeight > _30height ? _30height :
              maxLabelHeight;
        // The tilted-label height becomes shuffiYHeight; in the other cases it stays at the
        // default 18 px or becomes a third of the canvas height.
        shuffiYHeight = (int) maxLabelHeight;
        initParaMap.put("shuffiYHeight", new Integer(shuffiYHeight));

        canvesHeight = (int) (height - maxLabelHeight - canvesY);
        initParaMap.put("canvesHeight", new Integer(canvesHeight));

      }
      else if (isAfterCanves && !isIncline) {
        initParaMap.put("shuffiYHeight", new Integer(shuffiYHeight));
        int xShuffiY = (canvesY==15?canvesY*2:(canvesY+15));
        canvesHeight = height - xShuffiY - 25;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
      else if (isIncline && !isAfterCanves) {
        canvesHeight = height - canvesY;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
        initParaMap.put("shuffiYHeight", new Integer(canvesHeight / 3));

      }
      else {
        initParaMap.put("shuffiYHeight", new Integer(shuffiYHeight));
        canvesHeight = height-canvesY - shuffiYHeight;
        initParaMap.put("canvesHeight", new Integer(canvesHeight));
      }
    }

    // shuffiY is the y of the category labels, 2 px under the horizontal axis drawn by
    // createCanves.
    if ( isZeroArray) {
      int shuffiY = 0;
      if (title.equals("")){
    	  shuffiY = 15;
      }else{
    	  shuffiY = 25;
      }

      // canvesHeight is divided in int before Math.round, so the result is simply truncated, e.g.
      // 236 / 4 = 59.
      int eveCanvsHeight = Math.round(canvesHeight / (numberScale.length - 1));
      // Steps down from the top grid line, the highest index, one band per nonzero value. It stops
      // at the first zero met, so the axis lands on the zero grid line.
      for (i = numberScale.length - 1; i >= 0 && numberScale[i] != 0; i--) {
        shuffiY = shuffiY + eveCanvsHeight;
      }

      shuffiY = shuffiY + 2;
      initParaMap.put("shuffiY", new Integer(shuffiY));
     
      return;
    }
    else {
    
        int shuffiY = 0;
        if (title.equals("")){
      	  shuffiY = 15;
        }else{
      	  shuffiY = 25;
        }
        // A scale starting above zero puts the axis on the bottom grid line, (length - 1) steps
        // down. Otherwise the axis stays at the top line.
        if (numberScale[0] > 0) {
          int eveCanvsHeight = Math.round(canvesHeight / (numberScale.length - 1));
          for (i = numberScale.length - 1; i > 0; i--) {
            shuffiY = shuffiY + eveCanvsHeight;
          }
        }

        shuffiY = shuffiY + 2;
        initParaMap.put("shuffiY", new Integer(shuffiY));
        
        return;
      
    }

  }


  /**
   *
   * @param initParaMap Map
   * @param dc DrawContainer
   */
  public void addTitle(Map initParaMap, DrawContainer dc) {
    String title = initParaMap.get("title").toString();

    int canvesX = ( (Integer) initParaMap.get("canvesX")).intValue();
    int canvesWidth = ( (Integer) initParaMap.get("canvesWidth")).intValue();
    
    // Centres on the midpoint between canvesX and canvesWidth, e.g. 53 + (337 - 53) / 2 = 195, at
    // 14 px per title character plus 6.
    Label titleLabel = new Label(canvesX + (canvesWidth - canvesX) / 2, 3,
                                 14 * title.length() + 6, 18, title);
    dc.addLabel(titleLabel);
  }

  /**
   *
   * @param initParaMap Map
   * @param color String[]
   * @param dc DrawContainer
   */
  public void createCanves(Map initParaMap, String[] color, DrawContainer dc) {
    double[] numberScale = (double[]) initParaMap.get("numberScale");
    int canvesHeight = ( (Integer) initParaMap.get("canvesHeight")).intValue();

    int everCanvesHeight; //每阶梯的高度
    // Same truncating step as in initImg, so the bands line up with the scale labels and the axis
    // position.
    everCanvesHeight = Math.round(canvesHeight / (numberScale.length - 1));

    int canvesX = ( (Integer) initParaMap.get("canvesX")).intValue();
    int canvesY = ( (Integer) initParaMap.get("canvesY")).intValue();
    int canvesWidth = ( (Integer) initParaMap.get("canvesWidth")).intValue();
    int shuffiY = ( (Integer) initParaMap.get("shuffiY")).intValue();
    
    String title = initParaMap.get("title").toString(); 
    // Draws length - 1 bands from the top, alternating color[0] and color[1]; the color array
    // needs both entries once there are two bands.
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
      canvesY = canvesY + everCanvesHeight;
    }

    // Reads canvesY again from the map because the loop has moved the local copy down to the
    // bottom band.
    Line erectBroder = new Line(canvesX, ( (Integer) initParaMap.get("canvesY")).
                                intValue(), canvesX,
                                canvesHeight + ( (Integer) initParaMap.get(
        "canvesY")).intValue());
    erectBroder.borderWidth = 1;
    erectBroder.fill = "0x333333";
    dc.addLine(erectBroder);

    // Drawn 2 px above shuffiY, the position initImg computed for the zero or bottom line.
    Line acrossBrode = new Line(canvesX, shuffiY - 2, canvesX + canvesWidth,
                                shuffiY - 2);

    acrossBrode.borderWidth = 1;
    acrossBrode.fill = "0x333333";
    dc.addLine(acrossBrode);
  }

  public void createNumberScale(Map initParaMap, DrawContainer dc) {
    int scaleY = ( (Integer) initParaMap.get("scaleY")).intValue();
    
    int scaleWidth = 0;
    double[] scaleArray = (double[]) initParaMap.get("numberScale");
    int canvesHeight = ( (Integer) initParaMap.get("canvesHeight")).intValue();
    // Plain int division, equal to the band height used by createCanves.
    int eveCansvHeight = canvesHeight / (scaleArray.length - 1);
    int canvesX = ( (Integer) initParaMap.get("canvesX")).intValue();
    int canvesY = ( (Integer) initParaMap.get("canvesY")).intValue();

    // Walks from the highest scale value at the top down to index 0 at the bottom, moving label
    // and tick down one band per step.
    for (int i = scaleArray.length - 1; i >= 0; i--) {
      String s1;
      
      // Whole values above 1 are formatted through their int value. All other values keep their
      // fractional digits through the same pattern.
      if ( (scaleArray[i] > 1) && (int)scaleArray[i] == scaleArray[i]) {
        s1 = String.valueOf(numberFormat.format((int)scaleArray[i]));
        
      }else{
    	  s1 = numberFormat.format(scaleArray[i]);
      }
      
      
      // Allows 6 px per formatted character plus 10, and right-aligns the label against the canvas
      // edge.
      scaleWidth = 10 + s1.length() * 6;
      Label scaleLabel;
      
      scaleLabel = new Label(canvesX - scaleWidth,
                               scaleY, scaleWidth, 18, s1);
      
      // Index 0 is the bottom line, which gets no tick; the others get a 4 px mark just inside the
      // left border.
      if (i != 0) {
        Line scaleLine = new Line(canvesX + 1,
                                  canvesY,
                                  canvesX + 5, canvesY);
        scaleLine.borderWidth = 1;
        scaleLine.fill = "0x333333";
        dc.addLine(scaleLine);
      }
      
      
      dc.addLabel(scaleLabel);
      scaleY = scaleY + eveCansvHeight;
      canvesY = canvesY + eveCansvHeight;
    }
  }

  public void createSuffixTrain(Map initParaMap, DrawContainer dc) {
    int canvesX = ( (Integer) initParaMap.get("canvesX")).intValue();
    int shuffiY = ( (Integer) initParaMap.get("shuffiY")).intValue();
    int canvesWidth = ( (Integer) initParaMap.get("canvesWidth")).intValue();
    ArrayList columnList = (ArrayList)initParaMap.get("columnList");
    int columnSum = columnList.size();
    boolean isIncline = ( (Boolean) initParaMap.get("isIncline")).booleanValue();
    XmlColumn xmlcol;
    int canvesY = ( (Integer) initParaMap.get("canvesY")).intValue();
    
   
    // Each category gets an equal int slot, the same width initImg used to decide on tilting.
    int everShuffixWidth = canvesWidth / (columnSum - 1);
    for (int i = 1; i < columnSum; i++) {
      // A separator tick goes at the left edge of every slot but the first. It points down from
      // shuffiY when the axis is the top canvas line, otherwise up from the axis line.
      if (i != 1) {
        if (canvesY == shuffiY - 2) {
          Line line = new Line(canvesX, shuffiY, canvesX, shuffiY + 5);
          line.fill = "0x333333";
          line.borderWidth = 1;
          dc.addLine(line);
        }
        else {
          Line line = new Line(canvesX, shuffiY - 2, canvesX, shuffiY - 7);
          line.fill = "0x333333";
          line.borderWidth = 1;
          dc.addLine(line);
        }
      }

      xmlcol = (XmlColumn) columnList.get(i);
      String shuffixStr = xmlcol.titel;
      int shuffixLength = shuffixStr.length()*14;
      if (isIncline) {
        // Shifts the rotated text so it ends under the slot centre: a 70 px title moves left by
        // sin 45° × 70 ≈ 49.5 and down by the same amount.
        double Xlen = Math.sin(Math.toRadians(Math.abs(angel))) * shuffixLength;
        double Ylen = Math.cos(Math.toRadians(Math.abs(angel))) * shuffixLength;

        int poX = (int) (canvesX + everShuffixWidth / 2 - Xlen);
        int poY = (int) (shuffiY + Ylen);

        Label label = new Label(poX, poY, shuffixLength, 18, shuffixStr);
        label.angle = angel;
        dc.addLabel(label);
      }
      else {
        // Centres the flat title in its slot; a title wider than the slot gets a negative offset
        // and spills into both neighbours.
        int thisShuffixX = canvesX + ( (everShuffixWidth - shuffixLength) / 2);
        int thisShuffixY = shuffiY;
        Label label = new Label(thisShuffixX, thisShuffixY, shuffixLength, 18,
                                shuffixStr);
        
        dc.addLabel(label);
      }

      canvesX = canvesX + everShuffixWidth;
    }

  }

  /**
   *
   * @param initParaMap Map
   * @param dc DrawContainer
   */
  public void createCutline(Map initParaMap, String[] color,
                            String cutlinePosition, DrawContainer dc) {

    // No legend keys were stored for a null position, so nothing is read or drawn.
    if (cutlinePosition == null) {
      return;
    }

    int cutlineX, cutlineY;
    cutlineX = ( (Integer) initParaMap.get("cutlineX")).intValue();
    cutlineY = ( (Integer) initParaMap.get("cutlineY")).intValue();
    int cutlineWidth = ( (Integer) initParaMap.get("cutlineWidth")).intValue();
    int cutlineHeight = ( (Integer) initParaMap.get("cutlineHeight")).intValue();
    ArrayList rowList = (ArrayList) initParaMap.get("rowList");
    int rowSum = rowList.size();
    
    if (cutlinePosition.equals("right")) {
      int maxLblWidth = 0;
      for (int i = 0; i < rowSum; i++) {
        // Right legend: entries run top to bottom, 20 px apart. Once y reaches cutlineHeight, y
        // resets to 0 and x moves right by the widest label so far.
        if (cutlineY >= cutlineHeight) {
          cutlineY = 0;
          cutlineX = cutlineX + maxLblWidth;
        }

        XmlRow xmlRow = (XmlRow) rowList.get(i);
        String labelStr = xmlRow.rowHead;
        int lblWidth = labelStr.length()*14;
        maxLblWidth = maxLblWidth > lblWidth ? maxLblWidth : lblWidth;

        Rect rect = new Rect(cutlineX, cutlineY + 4, 10, 10);
        // One color per row is taken by index, so color needs at least as many entries as there
        // are rows.
        rect.fill = color[i];
        
        // The label width is the running maximum of the widths seen so far, not this entry's own
        // width.
        Label label = new Label(cutlineX + 10, cutlineY, maxLblWidth,
                                18, labelStr);
        dc.addRect(rect);
        dc.addLabel(label);
        //From top to bottom
        cutlineY = cutlineY + 20;
      }
    }
    else {
      int maxLblWidth = 0;
      for (int i = 0; i < rowSum; i++) {
        // Bottom legend: entries run left to right. When the absolute x reaches cutlineWidth, x
        // returns to the stored legend start and y drops one 20 px row.
        if (cutlineX >= cutlineWidth) {
          cutlineX = ( (Integer) initParaMap.get("cutlineX")).intValue();
          cutlineY = cutlineY + 20;
        }
        XmlRow xmlRow = (XmlRow) rowList.get(i);
        String labelStr = xmlRow.rowHead;
        int lblWidth = labelStr.length()*14;
        maxLblWidth = maxLblWidth > lblWidth ? maxLblWidth : lblWidth;

        Rect rect = new Rect(cutlineX, cutlineY + 4, 10, 10);
        rect.fill = color[i];
        
        Label label = new Label(cutlineX + 10, cutlineY,
                                maxLblWidth, 18, labelStr);
        dc.addRect(rect);
        dc.addLabel(label);
        // Advances past this entry's own text plus 10 px for the swatch.
        cutlineX = cutlineX + lblWidth + 10;
      }
    }

  }

  public void setGotoURL(String url, String target) {
    this.target = target;
    this.url = url;
  }

  public void setDisplayLabel(boolean hasLabel) {
    this.hasLabel = hasLabel;
  }
  
  public void setScaleHasZero(boolean hasZero) {
    //由该参数控制y轴上的各坐标值是否含有0值
	  this.hasZero = hasZero;
  }
}
