/*
 * Serves chart requests over HTTP. The type, width and height query values pick and size a chart,
 * and the url-decoded "data" form field supplies its XML. The drawn container's XML is written
 * back as UTF-8. One line of the request body is also printed to standard output for tracing.
 */
package mana.graph;

import bas.graph.chart.DrawImg;
import bas.graph.common.DrawContainer;
import bas.graph.common.DrawFactory;
import bas.graph.common.XmlAdapter;

import mana.lang.LangInteger;
import mana.lang.io.InputStream;
import mana.lang.io.InputStreamReader;
import mana.web.html.UrlDecoder;
import mana.web.http.HttpContext;
import mana.web.http.HttpHandler;

import org.w3c.dom.Document;

public class GraphHandler extends HttpHandler {
  public void processRequest(HttpContext context) {
    context.getRequest().getPath();
    String pType = context.getRequest().getQueryString().get("type");
    String pWidth = context.getRequest().getQueryString().get("width");
    String pHeight = context.getRequest().getQueryString().get("height");
    XmlAdapter xad = new XmlAdapter();
    DrawContainer dc = null;

    // The form is read first: reading the body below would leave a posted form without its fields.
    context.getRequest().getForm();
    InputStream stream = context.getRequest().getInputStream();
    InputStreamReader reader = new InputStreamReader(stream);
    // Prints type, width and the first line read from the body; height is not included.
    System.out.println(new StringBuilder("graphdata：").
      append(pType).append(",").
      append(pWidth).append(",").
      append(reader.readLine()).toString());
     
    try {
      String data = UrlDecoder.decode(context.getRequest().getForm().get("data"));

      xad.setXml(data, 2);
      Document doc = xad.getXmlDocument();
  
      // Type, width and height go through LangInteger.parse, so a missing or non-numeric value
      // fails inside the try.
      DrawImg img = DrawFactory.newInstance().getDrawImg(LangInteger.parse(pType), doc);
      img.setScaleHasZero(true);
      img.Draw(LangInteger.parse(pWidth), LangInteger.parse(pHeight), "right", false, false);
      dc = img.getContainer();
  
      context.getResponse().setCharset("utf-8");
      context.getResponse().write(dc.toXml());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
