/*
 * Static helpers for double arrays used when drawing charts: zero and range checks, min, max,
 * plain and absolute sums, an in-place descending sort, printing, and getNumberAxes, which turns
 * the data range into evenly spaced axis ticks. getNumberAxes uses getMaxValue and getMinValue, so
 * it also needs a non-empty array, and it calls itself again when its first tick count is too
 * large.
 */
package bas.graph.common;

import java.util.Arrays;

public class ArrayUtil {
   /**
    * Private constructor, so the class cannot be instantiated from outside; every method is
    * static.
    */
   private ArrayUtil(){}

   /**
   *判断数组中是否含有值为0的元素
   *@param array 指定数组的集合比例的个数
   *@return 含有0时返回true
   */
   public static boolean isZeroArray(double[] array){
        for(int i=0;i<array.length;i++){
             // Uses ==, so -0.0 also counts as zero while NaN never matches; an empty array
             // returns false.
             if (array[i] == 0)
                return true;
        }
        return false;
   }
   /**
   *求一个数组中的最大值
   *@param array
   *@return 返回数组最大值
   */
   public static double getMaxValue(double[] array){
       // Seeded with the first element, so an empty array throws ArrayIndexOutOfBoundsException;
       // getMinValue works the same way.
       double max = array[0];
       double tmp = 0;
       for(int i=0;i<array.length;i++){
            tmp = array[i];
            if (tmp > max)
                max = tmp;
       }
       return max;
   }
   /**
   *求一个数组中的最小值
   *@param array
   *@return 返回数组最小值
   */
   public static double getMinValue(double[] array){
       double min = array[0];
       double tmp = 0;
       for(int i=0;i<array.length;i++){
            tmp = array[i];
            if (tmp < min)
                min = tmp;
       }
       return min;
   }
   /**
   *判断数组中的所有数据是否在-1~1之间,包括-1和1
   *@param array 指定数组的集合比例的个数
   *@return 判断数组中的所有数据是否在-1~1之间
   */
   public static boolean isDecimalArray(double[] array){
       for( int i=0;i<array.length;i++){
            // NaN fails both comparisons and so passes; an empty array returns true.
            if (array[i]>1||array[i]<-1){
                return false;
            }
       }
       return true;
   }
   /**
   * 用于计算一维数组总和的方法
   * @param array 指定数组的集合比例的个数
   * @return 返回数组的总和
   */
   public static double getArraySum(double[] array){
       double value=0;
       for (int i=0;i<array.length;i++){
            value+=array[i];
       }
       return value;
   }
   /**
   * 用于计算一维数组绝对值总和的方法
   * @param array 指定数组的集合比例的个数
   * @return 返回数组绝对值的总和
   */
   public static double getArraySumPlus(double[] array){
       double value=0;
       for (int i=0;i<array.length;i++){
            value+=Math.abs(array[i]);
       }
       return value;
   }
    /**
	 * 打印数值
	 * @param array 数组
	 */
	public static void printArray(double[] array){
		for(int i=0;i<array.length;i++){
            System.out.println(i+":"+array[i]);
        }
	}
	/**
	 * 数值类型从大到小的排序方法
	 * @param array 数值数组
	 */
	public static void orderByDescForArray(double[] array){
		double tmp = 0;
        int len = array.length;
        // Compares every pair (i, j) and swaps whenever array[i] is larger than array[j]; after
        // all passes the array itself is in descending order, using O(n²) comparisons.
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len; j++) {
                if (array[i] > array[j]) {
                    tmp = array[i];
                    array[i] = array[j];
                    array[j] = tmp;
                }
            }
        }
	}
    /**
     * 根据不同的比重生成坐标轴数据
     * @param   array 指定数组的集合比例的个数
     * @param   hasZero :软件内计算是否将轴下限从0开始
     * @return 返回坐标轴刻度数组
     */
   public static double[] getNumberAxes(double[] array, boolean hasZero){
       double arrayMax = ArrayUtil.getMaxValue(array);
       double arrayMin = ArrayUtil.getMinValue(array);
       // 如果出现最大值和最小值都为0的情况，则自动刻度
       if (arrayMax == 0 && arrayMin == 0)
    	   return new double[]{0, 0.2, 0.4, 0.6, 0.8, 1.0};
       // 如果出现最大值和最小值相等的情况，则在最大值和最小值上下浮动10个单位
       if (arrayMax == arrayMin) {
    	   // A flat range would give a zero step, so the range is widened by 10 each way: all
    	   // values 5 gives -5..15.
    	   arrayMax += 10;
    	   arrayMin -= 10;
       }
       double difference = arrayMax - arrayMin;
       //如果两者之间的差值，不到0.00001需要四舍五入一下，提高max和min之间的精确值
       double roundedDifference = (double)Math.round((difference/6)*100000)/100000;
       difference  = roundedDifference != 0 ? roundedDifference : difference/6;
       int searchNumber = 0;
       long tenPow = 0;
       //刻度间隔
       double spaceNumber = 0;
       //大于1
       if(difference > 1){
           while(difference > 10 ){
                difference = difference/10;
                searchNumber ++;
           }
           tenPow = (long)Math.pow(10,searchNumber);
           if (String.valueOf(spaceNumber).length() > 5)
               spaceNumber = (double)Float.parseFloat(String.valueOf(difference).substring(0,4));
           else
               spaceNumber = (double)Float.parseFloat(String.valueOf(difference));
       	// Rounds the mantissa up to the next half or whole: 6.17 becomes 6.5, 6.7 becomes 7, and
       	// an exact 6.0 becomes 6.5; tenPow then restores the scale.
       	spaceNumber = (double)(Math.round(spaceNumber )>spaceNumber?Math.round(spaceNumber):(Math.round(spaceNumber +1)-(float)0.5));
       	//spaceNumber只比最后一位有效数字要大0.5，否则精确度太低。
       	spaceNumber *= tenPow;
       }else{
           while(difference < 1){
               difference = difference * 10;
               searchNumber ++;
           }
           tenPow = (long)Math.pow(10,searchNumber);
           // The step has been scaled into 1..10 and at most four characters of its decimal string
           // are kept: a step of 0.3 scales to about 3.0, rounds to 3.5 and ends as 0.35.
           if (String.valueOf(difference).length() < 5)
               spaceNumber = (double)Float.parseFloat(String.valueOf(difference).substring(0, String.valueOf(difference).length()));
           else
               spaceNumber = (double)Float.parseFloat(String.valueOf(difference).substring(0, 4));
           spaceNumber = (double)(Math.round(spaceNumber )>spaceNumber?Math.round(spaceNumber):(Math.round(spaceNumber +1)-(float)0.5));
           spaceNumber = spaceNumber/tenPow;
       }
       int zs = 0;
       int scaleTotal = 0;
       // Number of steps from zero up to the maximum, rounded up: 37 / 6.5 = 5.69 gives 6; zs
       // keeps that count and one more slot is added for the zero tick.
       scaleTotal = ( (double)(arrayMax/spaceNumber)>(int)(arrayMax/spaceNumber) ? (int)(arrayMax/spaceNumber+1) : (int)(arrayMax/spaceNumber) );
       scaleTotal = Math.abs(scaleTotal);
       zs = scaleTotal;
       scaleTotal++;
       if(arrayMin < 0){
           // 负数部分需要的刻度数
           int minscale = ( (double)(arrayMin/-spaceNumber)>(int)(arrayMin/-spaceNumber) ? (int)(arrayMin/-spaceNumber+1) : (int)(arrayMin/-spaceNumber) );
           scaleTotal = scaleTotal + minscale ;
       }
       double[] ppdif ;
       // With more than eight ticks the axis is rebuilt by a recursive call on a two-element array
       // paired with 0.
       if(scaleTotal>8){
    	   // Without the zero floor, ticks are built for the width max - min and then shifted up
    	   // by min so they start at the data minimum.
    	   if (!hasZero){
    	       difference = arrayMax - arrayMin;
    	       ppdif = getNumberAxes(new double[]{difference,0},hasZero) ;
    	       for(int i=0;i<ppdif.length;i++){
    		       ppdif[i] += arrayMin;
    	       }
    	       return ppdif;
    	   }
    	   // With the zero floor, the minimum is used when the maximum is negative, otherwise the
    	   // maximum.
    	   if(arrayMax < 0)
    		   ppdif = getNumberAxes(new double[]{arrayMin,0},hasZero);
    	   else
    		   ppdif = getNumberAxes(new double[]{arrayMax,0},hasZero);
    	   return ppdif;
       }
       double[] culNumberScale = new double[scaleTotal];
       int spacepow = 0;
       // Ticks are computed with a step of at least 1, scaled by powers of ten, and each tick is
       // divided back by 10^spacepow.
       while(spaceNumber<1){
           spaceNumber = spaceNumber * 10;
           spacepow++;
       }
       double scaleMaxValue = zs*spaceNumber;
       // Index 0 gets the top tick (zs steps) and the last index the lowest, which is negative
       // when below-zero steps were added; the sort then puts the ticks in ascending order.
       for (double i = scaleTotal-1;i>=0;i--){
            if(spacepow != 0){
                culNumberScale[(int)i] = (scaleMaxValue-i*spaceNumber)/Math.pow(10,spacepow);
            }else{
                culNumberScale[(int)i] = scaleMaxValue-i*spaceNumber;
            }
       }
       Arrays.sort(culNumberScale);
       return culNumberScale;
   }
   /**
   *用于判断数值是否为整数
   *@param value 指定的数值
   *@return 是整数时返回true
   */
  public static boolean isInt(double value) {
    // The cast truncates toward zero, so 2.5 gives false and 3.0 true; NaN, infinities and
    // magnitudes beyond long's range give false.
    if (value == (long)value) {
        return true;
    }else{
        return false;
    }
  }
}
