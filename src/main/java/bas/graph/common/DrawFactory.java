/*
 * Maps an integer chart-type constant from ConstInterface to a new chart object of the matching
 * DrawImg subclass, either built empty or built on a supplied DOM Document. A single factory is
 * created lazily by newInstance and reused; each getDrawImg call makes a fresh chart and returns
 * null for an unrecognized type.
 */
package bas.graph.common;

import bas.graph.chart.CakyImg;
import bas.graph.chart.CurvetImg;
import bas.graph.chart.DrawImg;
import bas.graph.chart.HisPreDoubleScale;
import bas.graph.chart.HisStackImg;
import bas.graph.chart.HistogramImg;
import bas.graph.chart.PerHistogram;

import org.w3c.dom.Document;

/**
 * 图片工厂类，负责生产不同类型的图片。
 */
public class DrawFactory {
    /**
     * Holds only the chart made by the latest getDrawImg call and is overwritten on each one.
     */
    DrawImg img;
    //单例模式，ONLY有一个实例。
    static DrawFactory df;
    private DrawFactory(){
    }
    public static DrawFactory newInstance(){
        // Created on the first call; later calls return the same instance.
        if(df == null)df = new DrawFactory();
        return df;
    }
    public DrawImg getDrawImg(int typ){
        switch(typ){
        case ConstInterface.IMG_CURVET:
            img = new CurvetImg();
            break;
        case ConstInterface.IMG_HISTOGRAM:
            img = new HistogramImg();
            break;
        case ConstInterface.IMG_CAKY:
        	img = new CakyImg();
        	break;
        case ConstInterface.IMG_PER_HISTOGRAM:
        	img = new PerHistogram();
        	break;
        case ConstInterface.IMG_HISPRE_DOUBLE_SCALE:
        	img = new HisPreDoubleScale();
        	break;
        case ConstInterface.IMG_STACK_HISTOGRAM:
        	img = new HisStackImg();
        	break;
        default:
            // Unknown type codes return null, so callers need to check before using the result.
            img = null;
        }
        return img;
    }
    //通过传入Document修改这个Document内的内容，来修改图片。
    public DrawImg getDrawImg(int typ,Document doc){
        // Same type mapping as the one-argument overload; the Document is passed to the chosen
        // chart's constructor.
        switch(typ){
        case ConstInterface.IMG_CURVET:
            img = new CurvetImg(doc);
            break;
        case ConstInterface.IMG_HISTOGRAM:
            img = new HistogramImg(doc);
            break;
        case ConstInterface.IMG_CAKY:
        	img = new CakyImg(doc);
        	break;
        case ConstInterface.IMG_PER_HISTOGRAM:
        	img = new PerHistogram(doc);
        	break;
        case ConstInterface.IMG_HISPRE_DOUBLE_SCALE:
        	img = new HisPreDoubleScale(doc);
        	break;
        case ConstInterface.IMG_STACK_HISTOGRAM:
        	img = new HisStackImg(doc);
        	break;
        default:
            img = null;
        }
        return img;
    }
}
