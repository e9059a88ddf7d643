package mana.web.html;

///  <summary>
///  Information about a specific HTML tag.
///  </summary>
class HtmlTagEntry {
  /**
   * closing is read only for tags that are neither self-closing nor Unknown; renderBeginTag builds
   * the end tag itself in the Unknown case.
   */
  HtmlTagEntry(
      final String name, final HtmlTag key, final boolean isSelfClosing, final String closing)
  {
    super();
    this.name = name;
    this.key = key;
    this.isSelfClosing = isSelfClosing;
    this.closing = closing;
  }
  
  ///  <summary>
  ///  The name of the HTML tag.
  ///  </summary>
  String name;
  ///  <summary>
  ///  The HTML tag identifier.
  ///  </summary>
  HtmlTag key;
  ///  <summary>
  ///  Whether the HTML tag is self-closing or not.
  ///  </summary>
  boolean isSelfClosing;
  ///  <summary>
  ///  The closing text for the HTML tag, if any, e.g. 
  ///  the text '&lt;/a&gt;' if the tag is '&lt;a&gt;'
  ///  and it is not self-closing.
  ///  </summary>
  String closing;
}
