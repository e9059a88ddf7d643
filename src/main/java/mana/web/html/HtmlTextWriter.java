package mana.web.html;

import java.io.BufferedWriter;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.io.TextWriter;
import mana.web.css.CssAttribute;
import mana.web.css.CssTextWriter;

///  <summary>
///  A text writer that renders HTML tags, attributes and styles to an
///  underlying TextWriter. All the known tags and attributes are pre-defined
///  in the HtmlTag and HtmlAttribute enums.
///  </summary>
public class HtmlTextWriter extends TextWriter {
  /// <summary>
  /// The &lt;/ string.
  /// </summary>
  public static final String EndTagLeft = "</";
  /// <summary>
  /// The =" string.
  /// </summary>
  public static final String EqualsDoubleQuote = "=\"";
  /// <summary>
  /// The /&gt; string.
  /// </summary>
  public static final String SelfClosingTagEnd = " />";
  /// <summary>
  /// The &lt; char.
  /// </summary>
  public static final char TagLeftChar = '<';
  /// <summary>
  /// The &gt; char.
  /// </summary>
  public static final char TagRightChar = '>';
  /// <summary>
  /// The " char.
  /// </summary>
  public static final char DoubleQuoteChar = '"';
  /// <summary>
  /// The = char.
  /// </summary>
  public static final char EqualsChar = '=';
  /// <summary>
  /// The space char.
  /// </summary>
  public static final char SpaceChar = ' ';
  /// <summary>
  /// The ; char.
  /// </summary>
  public static final char SemicolonChar = ';';
  /// <summary>
  /// The : char.
  /// </summary>
  public static final char StyleEqualsChar = ':';
  // tabulations
  private static final String DefaultTabString = "\t";
  // default size for arrays
  private static final int DefaultSize = 16;
  /**
   * Shared name and entry tables for tags and attributes, built once in the static block before
   * any instance can use them.
   */
  private static HtmlStaticFields staticFields;
  private HtmlTag tagKey;
  private String tagName;
  private int indent;
  private TextWriter writer;
  private boolean tabsPending;
  private String tabString;
  // stack of pending end tags
  private String[] endTags;
  private HtmlTag[] tagKeys;
  private int endTagCount;
  // current attributes
  private String[] curAttrNames;
  private String[] curAttrValues;
  private boolean[] curAttrIsEncodes;
  private int curAttrCount;
  // current styles
  private String[] curStyleNames;
  private String[] curStyleValues;
  private int curStyleCount;
  
  // Static Constructor //
  static
  {
    staticFields = new HtmlStaticFields();
  }
  
  // Constructors //
  
  /// <summary>
  /// Initializes a new HtmlTextWriter instance using the specified TextWriter object as the underlying writer.
  /// </summary>
  /// <param name="writer">[in] The TextWriter object that the new HtmlTextWriter is built on.</param>
  /// <exception cref="ArgumentNullException">Thrown if writer is null.</exception>
  public HtmlTextWriter(final TextWriter writer)
  {
    // The base writer is built from the wrapped writer before any field here is set, so a failure
    // there aborts construction.
    super(HtmlTextWriter.createLanguageTextWriter(writer));
    // Start with no current tag; setTagKey or setTagName replace both together.
    tagKey = HtmlTag.Unknown;
    tagName = "";
    this.writer = writer;
    tabsPending = false;
    indent = 0;
    tabString = DefaultTabString;
    endTagCount = 0;
    // Every stack and attribute array starts at 16 slots and doubles when full, e.g. 16, 32, 64.
    endTags = new String[DefaultSize];
    tagKeys = new HtmlTag[DefaultSize];
    curAttrCount = 0;
    curAttrNames = new String[DefaultSize];
    curAttrValues = new String[DefaultSize];
    curAttrIsEncodes = new boolean[DefaultSize];
    curStyleCount = 0;
    curStyleNames = new String[DefaultSize];
    curStyleValues = new String[DefaultSize];
  }
  
  // Methods //
  
  private static BufferedWriter createLanguageTextWriter(final TextWriter writer)
  {
    // Any exception from getLanguageTextWriter, including the one a null writer causes, is
    // reported as ArgumentNullException for "writer".
    try {
      return writer.getLanguageTextWriter();
    } catch (final Exception ex) {
      throw new ArgumentNullException("writer");
    }
  }
  
  ///<summary>
  /// Returns the HtmlTag equivalent of the specified tag name.
  ///</summary>
  ///<param name="tagName">[in] The tag name to convert.</param>
  ///<returns>The HtmlTag equivalent of the specified tag name.</returns>
  ///<exception cref="ArgumentOutOfRangeException">Thrown if tagName is null or empty.</exception>
  public static HtmlTag getTagKey(final String tagName)
  {
    if (LangString.isNullOrEmpty(tagName)) {
      throw ArgumentOutOfRangeException.buildNullOrEmptyString("tagName");
    }
    // Lookup is by lower-cased name, so "DIV" and "div" give the same key; table keys must be
    // lower case to match.
    final Object entry = staticFields.tagEntryFromName.get(LangString.toLower(tagName));
    if (entry != null) {
      return ((HtmlTagEntry)entry).key;
    } else {
      return HtmlTag.Unknown;
    }
  }
  
  ///<summary>
  /// Returns the tag name equivalent of the specified HtmlTag.
  ///</summary>
  ///<param name="tagKey">[in] The HtmlTag to convert.</param>
  ///<returns>The tag name equivalent of the specified HtmlTag.</returns>
  ///<exception cref="ArgumentNullException">Thrown if tagKey is null.</exception>
  public static String getTagName(final HtmlTag tagKey)
  {
    if (tagKey == null) {
      throw new ArgumentNullException("tagKey");
    }
    // A null-checked key can still throw here if its value lies outside the tag table.
    return staticFields.tagEntries[tagKey.getValue()].name;
  }
  
  ///<summary>
  /// Returns the HtmlAttribute equivalent of the specified attribute name.
  ///</summary>
  ///<param name="attributeName">[in] The attribute name to convert.</param>
  ///<returns>The HtmlAttribute equivalent of the specified attribute name.</returns>
  ///<exception cref="ArgumentOutOfRangeException">Thrown if attributeName is null or empty.</exception>
  public static HtmlAttribute getAttributeKey(final String attributeName)
  {
    if (LangString.isNullOrEmpty(attributeName)) {
      throw ArgumentOutOfRangeException.buildNullOrEmptyString("attributeName");
    }
    final Object entry = staticFields.attributeEntryFromName.get(LangString.toLower(attributeName));
    if (entry != null) {
      return ((HtmlAttributeEntry)entry).key;
    } else {
      return HtmlAttribute.Unknown;
    }
  }
  
  ///<summary>
  /// Returns the attribute name equivalent of the specified HtmlAttribute.
  ///</summary>
  ///<param name="attributeKey">[in] The HtmlAttribute to convert.</param>
  ///<returns>The attribute name equivalent of the specified HtmlAttribute.</returns>
  ///<exception cref="ArgumentNullException">Thrown if attributeKey is null.</exception>
  public static String getAttributeName(final HtmlAttribute attributeKey)
  {
    if (attributeKey == null) {
      throw new ArgumentNullException("attributeKey");
    }
    return staticFields.attributeEntries[attributeKey.getValue()].name;
  }
  
  ///<summary>
  /// Writes the specified attribute to the HTML stream.
  ///</summary>
  ///<param name="name">[in] The name of the attribute to write.</param>
  ///<param name="value">[in] The value of the attribute to write.</param>
  public void writeAttribute(final String name, final String value)
  {
    this.writeAttribute(name, value, false);
  }
  
  ///<summary>
  /// Writes the specified attribute to the HTML stream.
  ///</summary>
  ///<param name="name">[in] The name of the attribute to write.</param>
  ///<param name="value">[in] The value of the attribute to write.</param>
  ///<param name="isEncode">A Boolean flag that specifies whether the value is encoded in the HTML stream.</param>
  public void writeAttribute(final String name, final String value, final boolean isEncode)
  {
    // Written straight to the output, not queued like addAttribute. A null value writes the bare
    // name with no =, and the value is escaped only when isEncode is true.
    writer.write(HtmlTextWriter.SpaceChar);
    writer.write(name);
    if (value != null) {
      writer.write(HtmlTextWriter.EqualsChar);
      writer.write(HtmlTextWriter.DoubleQuoteChar);
      if (isEncode) {
        HtmlEncoder.attributeEncode(value, writer);
      } else {
        writer.write(value);
      }
      writer.write(HtmlTextWriter.DoubleQuoteChar);
    }
  }
  
  ///<summary>
  /// Writes the start of an HTML tag to the HTML stream.
  ///</summary>
  ///<param name="tagName">[in] A String that contains the name of the HTML tag to render.</param>
  public void writeBeginTag(final String tagName)
  {
    // The tag is left open so attributes can follow; the caller must write '>' or
    // SelfClosingTagEnd.
    if (tabsPending) {
      outputTabs();
    }
    writer.write(HtmlTextWriter.TagLeftChar);
    writer.write(tagName);
  }
  
  ///<summary>
  /// Writes an end HTML tag to the HTML stream.
  ///</summary>
  ///<param name="tagName">[in] A String that contains the name of the end HTML tag to render.</param>
  public void writeEndTag(final String tagName)
  {
    if (tabsPending) {
      outputTabs();
    }
    writer.write(HtmlTextWriter.TagLeftChar);
    writer.write('/');
    writer.write(tagName);
    writer.write(HtmlTextWriter.TagRightChar);
  }
  
  ///<summary>
  /// Writes a full begin HTML tag to the HTML stream.
  ///</summary>
  ///<param name="tagName">[in] A String that contains the name of the full begin HTML tag to render.</param>
  public void writeFullBeginTag(final String tagName)
  {
    if (tabsPending) {
      outputTabs();
    }
    writer.write(HtmlTextWriter.TagLeftChar);
    writer.write(tagName);
    writer.write(HtmlTextWriter.TagRightChar);
  }
  
  ///<summary>
  /// Writes a style attribute and value to the HTML stream.
  ///</summary>
  ///<param name="name">[in] A String that contains the name of the style attribute to render.</param>
  ///<param name="value">[in] A String that contains the value to assign to the style attribute.</param>
  public void writeStyleAttribute(final String name, final String value)
  {
    // No indentation and no escaping; the output is meant to sit inside an already opened style
    // attribute value.
    writer.write(name);
    writer.write(HtmlTextWriter.StyleEqualsChar);
    writer.write(value);
    writer.write(HtmlTextWriter.SemicolonChar);
  }
  
  ///<summary>
  /// Writes an HTML element to the HTML stream.
  ///</summary>
  ///<param name="element">[in] A String that contains the element to write to the HTML stream.</param>
  public void writeElement(final String element)
  {
    if (tabsPending) {
      outputTabs();
    }
    writer.write(element);
  }
  
  ///<summary>
  /// Writes a begin HTML element to the HTML stream.
  ///</summary>
  ///<param name="beginElement">[in] A String that contains the begin element to render in the HTML stream.</param>
  ///<remarks>Also changes internal indent.</remarks>
  public void writeBeginElement(final String beginElement)
  {
    if (tabsPending) {
      outputTabs();
    }
    writer.write(beginElement);
    // Pair each call with writeEndElement so the indent returns to its level.
    setIndent(getIndent() + 1);
  }
  
  ///<summary>
  /// Writes an end HTML element to the HTML stream.
  ///</summary>
  ///<param name="endElement">[in] A String that contains the end element to render in the HTML stream.</param>
  ///<remarks>Also changes internal indent.</remarks>
  public void writeEndElement(final String endElement)
  {
    // Indent drops before the tabs are written, so the end element lines up with its begin
    // element. setIndent keeps it from going below 0.
    setIndent(getIndent() - 1);
    if (tabsPending) {
      outputTabs();
    }
    writer.write(endElement);
  }
  
  ///<summary>
  /// Writes the specified content String as content in an HTML element.
  ///</summary>
  ///<param name="content">[in] The content in an HTML element to render.</param>
  public void writeContent(final String content)
  {
    if (tabsPending) {
      outputTabs();
    }
    writer.write(content);
  }
  
  ///<summary>
  /// Adds an attribute to the HTML stream.
  ///</summary>
  ///<param name="key">[in] An enumerated value that represents the attribute key to add to the HTML stream.</param>
  ///<param name="value">[in] A String that contains the value of the attribute to add.</param>
  public void addAttribute(final HtmlAttribute key, final String value)
  {
    // The table decides both the spelling and whether the value is escaped; a null key throws
    // here.
    final HtmlAttributeEntry entry = staticFields.attributeEntries[key.getValue()];
    this.addAttribute(entry.name, value, entry.isEncode);
  }
  
  ///<summary>
  /// Adds an attribute to the HTML stream.
  ///</summary>
  ///<param name="name">[in] A String that contains the name of the attribute.</param>
  ///<param name="value">[in] A String that contains the value of the attribute to add.</param>
  public void addAttribute(final String name, final String value)
  {
    // Known names take the table's spelling and escaping rule; unknown names are kept as given and
    // never escaped.
    final HtmlAttributeEntry entry =
        (HtmlAttributeEntry)staticFields.attributeEntryFromName.get(LangString.toLower(name));
    if (entry != null) {
      this.addAttribute(entry.name, value, entry.isEncode);
    } else {
      this.addAttribute(name, value, false);
    }
  }
  
  ///<summary>
  /// Adds an attribute to the HTML stream.
  ///</summary>
  ///<param name="name">[in] A String that contains the name of the attribute.</param>
  ///<param name="value">[in] A String that contains the value of the attribute to add.</param>
  ///<param name="isEncode">A Boolean flag that specifies whether the attribute is encoded in the HTML stream. </param>
  public void addAttribute(final String name, final String value, final boolean isEncode)
  {
    // Attributes are queued until the next renderBeginTag, which writes and then discards them.
    if (curAttrCount == LangArray.getLength(curAttrNames)) {
      //  allocate larger arrays
      int newSize = curAttrCount * 2;
      
      // Doubling a count above 2^30 wraps to a negative int; the size is then capped at
      // Integer.MAX_VALUE.
      if ((newSize < curAttrCount) && (Integer.MAX_VALUE > curAttrCount)) {
        newSize = Integer.MAX_VALUE;
      }
      
      final String[] newCurAttrNames = new String[newSize];
      final String[] newCurAttrValues = new String[newSize];
      final boolean[] newCurAttrIsEncodes = new boolean[newSize];
      LangArray.copy(curAttrNames, newCurAttrNames, curAttrCount);
      LangArray.copy(curAttrValues, newCurAttrValues, curAttrCount);
      LangArray.copy(curAttrIsEncodes, newCurAttrIsEncodes, curAttrCount);
      curAttrNames = newCurAttrNames;
      curAttrValues = newCurAttrValues;
      curAttrIsEncodes = newCurAttrIsEncodes;
    }
    curAttrNames[curAttrCount] = name;
    curAttrValues[curAttrCount] = value;
    curAttrIsEncodes[curAttrCount] = isEncode;
    curAttrCount++;
  }
  
  ///<summary>
  /// Adds a style attribute to an HTML element as an HtmlStyleAttribute.
  ///</summary>
  ///<param name="styleKey">[in] The style attribute to add.</param>
  ///<param name="value">[in] The value to assign to the attribute.</param>
  public void addStyleAttribute(final CssAttribute styleKey, final String value)
  {
    this.addStyleAttribute(CssTextWriter.getAttributeName(styleKey), value);
  }
  
  ///<summary>
  /// Adds a style attribute to an HTML element.
  ///</summary>
  ///<param name="name">[in] A String that represents the style attribute to be rendered to the client.</param>
  ///<param name="value">[in] A String that represents the style attribute value.</param>
  public void addStyleAttribute(final String name, final String value)
  {
    // Styles are queued like attributes and written as one style attribute by the next
    // renderBeginTag.
    if (curStyleCount == LangArray.getLength(curStyleNames)) {
      //  allocate larger arrays
      int newSize = curStyleCount * 2;
      
      if ((newSize < curStyleCount) && (Integer.MAX_VALUE > curStyleCount)) {
        newSize = Integer.MAX_VALUE;
      }
      
      final String[] newCurStyleNames = new String[newSize];
      final String[] newCurStyleValues = new String[newSize];
      LangArray.copy(curStyleNames, newCurStyleNames, curStyleCount);
      LangArray.copy(curStyleValues, newCurStyleValues, curStyleCount);
      curStyleNames = newCurStyleNames;
      curStyleValues = newCurStyleValues;
    }
    curStyleNames[curStyleCount] = name;
    curStyleValues[curStyleCount] = value;
    curStyleCount++;
  }
  
  ///<summary>
  /// Writes the beginning of the tag to the HTML stream.
  ///</summary>
  ///<param name="tagKey">[in] The HtmlTag key indicating which tag to render.</param>
  public void renderBeginTag(final HtmlTag tagKey)
  {
    // setTagKey also replaces tagName with the name from the tag table.
    this.setTagKey(tagKey);
    if (tabsPending) {
      outputTabs();
    }
    writer.write(HtmlTextWriter.TagLeftChar);
    writer.write(tagName);
    
    // write attributes
    int i;
    // Unlike writeAttribute, every queued attribute is written with =" and a closing quote.
    for (i = 0; i < curAttrCount; i++) {
      writer.write(HtmlTextWriter.SpaceChar);
      writer.write(curAttrNames[i]);
      writer.write(HtmlTextWriter.EqualsDoubleQuote);
      if (curAttrIsEncodes[i]) {
        HtmlEncoder.attributeEncode(curAttrValues[i], writer);
      } else {
        writer.write(curAttrValues[i]);
      }
      writer.write(HtmlTextWriter.DoubleQuoteChar);
    }
    // Reset so these attributes do not carry over to the next tag; the array slots keep their old
    // references until overwritten.
    curAttrCount = 0;
    
    // write styles
    if (curStyleCount > 0) {
      writer.write(" style=\"");
      for (i = 0; i < curStyleCount; i++) {
        writer.write(curStyleNames[i]);
        writer.write(HtmlTextWriter.StyleEqualsChar);
        writer.write(curStyleValues[i]);
        writer.write(HtmlTextWriter.SemicolonChar);
      }
      writer.write(HtmlTextWriter.DoubleQuoteChar);
      curStyleCount = 0;
    }
    
    final String endTag;
    // Self-closing tags do not change indent and push null, so the matching renderEndTag writes
    // nothing. Every renderBeginTag still needs its renderEndTag to keep the stack balanced.
    if (staticFields.tagEntries[tagKey.getValue()].isSelfClosing) {
      writer.write(HtmlTextWriter.SelfClosingTagEnd);
      endTag = null;
    } else {
      //  write closing angle bracket of begin tag
      writer.write(HtmlTextWriter.TagRightChar);
      // Raised only here, for tags that have an end tag; renderEndTag lowers it only when the
      // popped end tag is not null.
      indent++;
      if (tagKey != HtmlTag.Unknown) {
        endTag = staticFields.tagEntries[tagKey.getValue()].closing;
      } else {
        endTag = HtmlTextWriter.EndTagLeft + tagName + HtmlTextWriter.TagRightChar;
      }
    }
    // Always pushed, even when null, together with the current tagKey.
    pushEndTag(endTag);
  }
  
  ///<summary>
  /// Writes the beginning of the specified HTML tag to the HTML stream.
  ///</summary>
  ///<param name="tagName">[in] A String that represents the HTML tag to be rendered to the client.</param>
  public void renderBeginTag(final String tagName)
  {
    this.setTagName(tagName);
    this.renderBeginTag(tagKey);
  }
  
  ///<summary>
  /// Writes the end of the tag to the HTML stream.
  ///</summary>
  public void renderEndTag()
  {
    // With an empty stack popEndTag returns "", which writes nothing; the indent is clamped at 0.
    final String endTag = popEndTag();
    if (endTag != null) {
      setIndent(getIndent() - 1);
      if (tabsPending) {
        outputTabs();
      }
      write(endTag);
    }
  }
  
  ///<summary>
  /// Gets a Boolean value indicating whether a tab is placed at the beginning of a new line.
  ///</summary>
  public boolean getTabsPending()
  {
    return tabsPending;
  }
  
  ///<summary>
  /// Sets a Boolean value indicating whether a tab is placed at the beginning of a new line.
  ///</summary>
  ///<param name="value">true to place a tab at the beginning of a new line; otherwise, false.</param>
  public void setTabsPending(final boolean value)
  {
    tabsPending = value;
  }
  
  ///<summary>
  /// Gets a value indicating the level of indenting that should be used for the rendered text.
  ///</summary>
  public int getIndent()
  {
    return indent;
  }
  
  ///<summary>
  /// Sets a value indicating the level of indenting that should be used for the rendered text.
  ///</summary>
  ///<param name="value">The indent level; negative values are treated as 0.</param>
  public void setIndent(int value)
  {
    if (value < 0) {
      value = 0;
    }
    indent = value;
  }
  
  ///<summary>
  /// Outputs the specified number of tabs as the indent.
  ///</summary>
  protected void outputTabs()
  {
    // Writes a line break and then indent copies of tabString, e.g. indent 2 gives a line break
    // followed by two tabs. tabsPending is not cleared here, so every later write that checks it
    // starts a new line while it stays true.
    if (tabsPending) {
      writer.writeLine();
      for (int i = 0; i < indent; i++) {
        writer.write(tabString);
      }
      return;
    }
  }
  
  ///<summary>
  /// Retrieves the next pending end tag, if any.
  ///</summary>
  ///<returns>The next pending end tag, if any.</returns>
  protected String popEndTag()
  {
    // "" rather than null, so renderEndTag still goes through its indent and write steps on an
    // empty stack.
    if (endTagCount <= 0) {
      return "";
    }
    endTagCount--;
    // The current tag becomes the one being closed, not its parent.
    setTagKey(tagKeys[endTagCount]);
    //  return tag and decrement count
    return endTags[endTagCount];
  }
  
  ///<summary>
  /// Saves the specified HTML end tag in the pending end tags stack.
  ///</summary>
  ///<param name="endTag">[in] The end tag to push onto the pending end tags stack.</param>
  protected void pushEndTag(final String endTag)
  {
    // The two arrays grow together so an end tag and its key always share an index.
    final int curEndTags = LangArray.getLength(endTags);
    if (endTagCount == curEndTags) {
      //  allocate bigger stack
      final String[] newEndTags = new String[curEndTags * 2];
      final HtmlTag[] newTagKeys = new HtmlTag[curEndTags * 2];
      LangArray.copy(endTags, newEndTags, curEndTags);
      LangArray.copy(tagKeys, newTagKeys, curEndTags);
      endTags = newEndTags;
      tagKeys = newTagKeys;
    }
    //  push current end tag and tag key
    endTags[endTagCount] = endTag;
    tagKeys[endTagCount] = tagKey;
    endTagCount++;
  }
  
  ///<summary>
  /// Gets the current HtmlTag key.
  ///</summary>
  ///<returns>The current HtmlTag key.</returns>
  protected HtmlTag getTagKey()
  {
    return tagKey;
  }
  
  ///<summary>
  /// Sets the current HtmlTag key.
  ///</summary>
  ///<param name="value">[in] The new HtmlTag key.</param>
  protected void setTagKey(final HtmlTag value)
  {
    tagKey = value;
    // A null value throws here. Unknown keeps the name that setTagName gave.
    if (value != HtmlTag.Unknown) {
      tagName = staticFields.tagEntries[value.getValue()].name;
    }
  }
  
  ///<summary>
  /// Gets the current HtmlTag name.
  ///</summary>
  ///<returns>The current HtmlTag name.</returns>
  protected String getTagName()
  {
    return tagName;
  }
  
  ///<summary>
  /// Sets the current HtmlTag name.
  ///</summary>
  ///<param name="value">[in] The new HtmlTag name.</param>
  protected void setTagName(final String value)
  {
    // Exact-case lookup, unlike getTagKey, so "DIV" maps to Unknown while tagName keeps the given
    // text.
    final HtmlTagEntry entry = (HtmlTagEntry)staticFields.tagEntryFromName.get(value);
    tagName = value;
    if (entry != null) {
      tagKey = entry.key;
    } else {
      tagKey = HtmlTag.Unknown;
    }
  }
}
