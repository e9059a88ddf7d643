package bas.graph.drawing;

import java.util.ArrayList;

/**
 * <p>
 * 图形成员的父类
 * </p>
 */
public abstract class ImgFather {

  /**
   * 图形的ID内容,以便在动画内识别
   */
  public String ID = "null";

  /**
   * 起始X轴位置 默认位0f
   */
  public float X = 0;

  /**
   * 起始Y轴位置 默认位0f
   */
  public float Y = 0;

  /**
   * X轴长放大与缩小的倍数
   */
  public float scaleX = 1f;

  /**
   * Y轴长放大与缩小的倍数
   */
  public float scaleY = 1f;

  /**
   * 边框线宽 默认位0
   */
  public int borderWidth = 0;

  /**
   * 边框颜色 默认位黑色
   */
  public String borderColor = "0X000000";

  /**
   * 图形透明度 默认为1f
   */
  public float alpha = 1f;

  /**
   * 图形填充色 默认为白色
   */
  public String fill = "0XFFFFFF";

  /**
   * 是否显示该图形 默认为true
   */
  public boolean visible = true;

  /**
   * 创建该图形的变化动画
   */
  public ArrayList animateList = new ArrayList();

  /**
   * 添加事件集合
   */
  public ArrayList event = new ArrayList();

  /**
   * 光标划过图形的超链
   */
  public String url = null;

  /**
   * 边框类型
   */
  public String borderStyle = "";

  /**
   * 空子类构造器
   */
  public ImgFather() {
  }
}
