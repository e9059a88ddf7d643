/*
 * Holds one XML source (a File, an InputStream or a String) together with a code for its kind, and
 * parses it into a DOM Document on request. setXml must be called before getXmlDocument, because
 * the stored code alone decides which cast getXmlDocument applies.
 */
package bas.graph.common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * <p>XmlAdapter</p>
 * <p>提供用流，文件，或字符串的形式输入XML，并将其还原成Document类.</p>
 */
public class XmlAdapter {

  /**
   * 存放xml文档的变量
   */
  private Object inputXml = null;

  /**
   * 当前放入类的类型
   * 0为流输入，2为字符串输入，其他为文件输入
   */
  private int inTyp = 0;

  /**
   * 空构造器
   */
  public XmlAdapter() {
  }

  /**
   * 向类输入一个对象(可以是File,String,InputStream类),这个对象可以是任何能展现成XML的格式
   * 如果输入对象不是合法的XML格式，将不会得到期望值
   * @param setValue Object 该类可以是File,String,InputStream或者是它们的子类
   * @param inTyp int 输入的形式数值(0为流，2为字符串，其他为文件)
   * @throws Exception 如果传入非法对象，则抛出异常
   */
  public void setXml(Object setValue, int inTyp) throws Exception {
    // Subclasses pass this check, but inTyp is not compared with the value's class, so a File
    // given with code 2 fails only later with a ClassCastException.
    if (!(setValue instanceof File || setValue instanceof InputStream || setValue instanceof String)) {
      throw new ImgException("带入参数只能是File，InputStream,String类或者他们的子类！");
    } else {
      this.inTyp = inTyp;
      this.inputXml = setValue;
    }
  }

  /**
   * 取得xml的Document类
   * @return Document 返回document类
   * @throws Exception
   */
  public Document getXmlDocument() throws Exception {
    InputStream in;
    // Code 2 reads the String as its UTF-8 bytes, code 0 uses the stream directly, and every other
    // code is treated as a File.
    if (inTyp == 2) {
      in = new ByteArrayInputStream(((String)inputXml).getBytes("UTF-8"));
    }
    else if (inTyp == 0) {
      in = (InputStream) inputXml;
    }
    else {
      File file = (File) inputXml;
      in = new FileInputStream(file);
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setIgnoringElementContentWhitespace(true);
    // 不加载外部实体和外部DTD
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    DocumentBuilder builder = factory.newDocumentBuilder();

    Document doc = null;
    // Any parse failure surfaces as a plain Exception with a fixed message, and the stream is
    // closed in every case, including a stream supplied by the caller.
    try {
      doc = builder.parse(in);
    } catch (Exception e) {
      throw new Exception("输入文档不能转换成XML，请检查！");
    } finally {
      in.close();
    }

    return doc;
  }

}
