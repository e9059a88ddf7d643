package bas.graph.chart;

import bas.graph.common.DrawContainer;
import bas.graph.common.ImgException;

import org.w3c.dom.Document;

/**
 * Chart renderer contract. In DrawFather, a null legend position means no legend, "right" puts it
 * beside the plot, and other values except "top" put it below.
 */
public interface DrawImg {
  
	public void setDocument(Document doc);
	/**
	 * 
	 * @param width int windowWidth
	 * @param height int windowHeight
	 * @param cutlinePosition String position of the legend
	 * @throws ImgException
	 */
	public void Draw(int width,int height,String cutlinePosition,boolean hasNodes,boolean hasZero) throws ImgException;


	public DrawContainer getContainer();
	/**
	 * 
	 * @param url String
	 * @param target String
	 */
	public void setGotoURL(String url, String target);


	public void setDisplayLabel(boolean hasLabel);
	
	/**
	 * 设置Y轴方向上各刻度线的刻度值是否可含有0值
	 * @param hasZero boolean
	 */
	public void setScaleHasZero(boolean hasZero);
}
