package mana.web.html;

import mana.lang.LangEnum;

/// <summary>
/// A list of HTML tag names.
/// </summary>
public final class HtmlTag extends LangEnum {
  /// <summary>
  /// Unknown HTML tag. For internal use only.
  /// </summary>
  public static final HtmlTag Unknown = new HtmlTag(0);
  /// <summary>
  /// HTML anchor tag.
  /// </summary>
  public static final HtmlTag A = new HtmlTag(1);
  ///  <summary>
  ///  HTML acronym tag.
  ///  </summary>
  public static final HtmlTag Acronym = new HtmlTag(2);
  ///  <summary>
  ///  HTML address tag.
  ///  </summary>
  public static final HtmlTag Address = new HtmlTag(3);
  ///  <summary>
  ///  HTML area tag.
  ///  </summary>
  public static final HtmlTag Area = new HtmlTag(4);
  ///  <summary>
  ///  HTML bold tag.
  ///  </summary>
  public static final HtmlTag B = new HtmlTag(5);
  ///  <summary>
  ///  HTML base tag.
  ///  </summary>
  public static final HtmlTag Base = new HtmlTag(6);
  ///  <summary>
  ///  HTML basefont tag.
  ///  </summary>
  public static final HtmlTag Basefont = new HtmlTag(7);
  ///  <summary>
  ///  HTML bdo tag.
  ///  </summary>
  public static final HtmlTag Bdo = new HtmlTag(8);
  ///  <summary>
  ///  HTML bgsound tag.
  ///  </summary>
  public static final HtmlTag Bgsound = new HtmlTag(9);
  ///  <summary>
  ///  HTML big tag.
  ///  </summary>
  public static final HtmlTag Big = new HtmlTag(10);
  ///  <summary>
  ///  HTML blockquote tag.
  ///  </summary>
  public static final HtmlTag Blockquote = new HtmlTag(11);
  ///  <summary>
  ///  HTML body tag.
  ///  </summary>
  public static final HtmlTag Body = new HtmlTag(12);
  ///  <summary>
  ///  HTML br tag.
  ///  </summary>
  public static final HtmlTag Br = new HtmlTag(13);
  ///  <summary>
  ///  HTML button tag.
  ///  </summary>
  public static final HtmlTag Button = new HtmlTag(14);
  ///  <summary>
  ///  HTML caption tag.
  ///  </summary>
  public static final HtmlTag Caption = new HtmlTag(15);
  ///  <summary>
  ///  HTML center tag.
  ///  </summary>
  public static final HtmlTag Center = new HtmlTag(16);
  ///  <summary>
  ///  HTML cite tag.
  ///  </summary>
  public static final HtmlTag Cite = new HtmlTag(17);
  ///  <summary>
  ///  HTML code tag.
  ///  </summary>
  public static final HtmlTag Code = new HtmlTag(18);
  ///  <summary>
  ///  HTML col tag.
  ///  </summary>
  public static final HtmlTag Col = new HtmlTag(19);
  ///  <summary>
  ///  HTML colgroup tag.
  ///  </summary>
  public static final HtmlTag Colgroup = new HtmlTag(20);
  ///  <summary>
  ///  HTML dd tag.
  ///  </summary>
  public static final HtmlTag Dd = new HtmlTag(21);
  ///  <summary>
  ///  HTML del tag.
  ///  </summary>
  public static final HtmlTag Del = new HtmlTag(22);
  ///  <summary>
  ///  HTML dfn tag.
  ///  </summary>
  public static final HtmlTag Dfn = new HtmlTag(23);
  ///  <summary>
  ///  HTML dir tag.
  ///  </summary>
  public static final HtmlTag Dir = new HtmlTag(24);
  ///  <summary>
  ///  HTML div tag.
  ///  </summary>
  public static final HtmlTag Div = new HtmlTag(25);
  ///  <summary>
  ///  HTML dl tag.
  ///  </summary>
  public static final HtmlTag Dl = new HtmlTag(26);
  ///  <summary>
  ///  HTML dt tag.
  ///  </summary>
  public static final HtmlTag Dt = new HtmlTag(27);
  ///  <summary>
  ///  HTML em tag.
  ///  </summary>
  public static final HtmlTag Em = new HtmlTag(28);
  ///  <summary>
  ///  HTML embed tag.
  ///  </summary>
  public static final HtmlTag Embed = new HtmlTag(29);
  ///  <summary>
  ///  HTML fieldset tag.
  ///  </summary>
  public static final HtmlTag Fieldset = new HtmlTag(30);
  ///  <summary>
  ///  HTML font tag.
  ///  </summary>
  public static final HtmlTag Font = new HtmlTag(31);
  ///  <summary>
  ///  HTML form tag.
  ///  </summary>
  public static final HtmlTag Form = new HtmlTag(32);
  ///  <summary>
  ///  HTML frame tag.
  ///  </summary>
  public static final HtmlTag Frame = new HtmlTag(33);
  ///  <summary>
  ///  HTML frameset tag.
  ///  </summary>
  public static final HtmlTag Frameset = new HtmlTag(34);
  ///  <summary>
  ///  HTML h1 tag.
  ///  </summary>
  public static final HtmlTag H1 = new HtmlTag(35);
  ///  <summary>
  ///  HTML h2 tag.
  ///  </summary>
  public static final HtmlTag H2 = new HtmlTag(36);
  ///  <summary>
  ///  HTML h3 tag.
  ///  </summary>
  public static final HtmlTag H3 = new HtmlTag(37);
  ///  <summary>
  ///  HTML h4 tag.
  ///  </summary>
  public static final HtmlTag H4 = new HtmlTag(38);
  ///  <summary>
  ///  HTML h5 tag.
  ///  </summary>
  public static final HtmlTag H5 = new HtmlTag(39);
  ///  <summary>
  ///  HTML h6 tag.
  ///  </summary>
  public static final HtmlTag H6 = new HtmlTag(40);
  ///  <summary>
  ///  HTML head tag.
  ///  </summary>
  public static final HtmlTag Head = new HtmlTag(41);
  ///  <summary>
  ///  HTML hr tag.
  ///  </summary>
  public static final HtmlTag Hr = new HtmlTag(42);
  ///  <summary>
  ///  HTML html tag.
  ///  </summary>
  public static final HtmlTag Html = new HtmlTag(43);
  ///  <summary>
  ///  HTML i tag.
  ///  </summary>
  public static final HtmlTag I = new HtmlTag(44);
  ///  <summary>
  ///  HTML iframe tag.
  ///  </summary>
  public static final HtmlTag Iframe = new HtmlTag(45);
  ///  <summary>
  ///  HTML img tag.
  ///  </summary>
  public static final HtmlTag Img = new HtmlTag(46);
  ///  <summary>
  ///  HTML input tag.
  ///  </summary>
  public static final HtmlTag Input = new HtmlTag(47);
  ///  <summary>
  ///  HTML ins tag.
  ///  </summary>
  public static final HtmlTag Ins = new HtmlTag(48);
  ///  <summary>
  ///  HTML isindex tag.
  ///  </summary>
  public static final HtmlTag Isindex = new HtmlTag(49);
  ///  <summary>
  ///  HTML kbd tag.
  ///  </summary>
  public static final HtmlTag Kbd = new HtmlTag(50);
  ///  <summary>
  ///  HTML label tag.
  ///  </summary>
  public static final HtmlTag Label = new HtmlTag(51);
  ///  <summary>
  ///  HTML legend tag.
  ///  </summary>
  public static final HtmlTag Legend = new HtmlTag(52);
  ///  <summary>
  ///  HTML li tag.
  ///  </summary>
  public static final HtmlTag Li = new HtmlTag(53);
  ///  <summary>
  ///  HTML link tag.
  ///  </summary>
  public static final HtmlTag Link = new HtmlTag(54);
  ///  <summary>
  ///  HTML map tag.
  ///  </summary>
  public static final HtmlTag Map = new HtmlTag(55);
  ///  <summary>
  ///  HTML marquee tag.
  ///  </summary>
  public static final HtmlTag Marquee = new HtmlTag(56);
  ///  <summary>
  ///  HTML menu tag.
  ///  </summary>
  public static final HtmlTag Menu = new HtmlTag(57);
  ///  <summary>
  ///  HTML meta tag.
  ///  </summary>
  public static final HtmlTag Meta = new HtmlTag(58);
  ///  <summary>
  ///  HTML nobr tag.
  ///  </summary>
  public static final HtmlTag Nobr = new HtmlTag(59);
  ///  <summary>
  ///  HTML noframes tag.
  ///  </summary>
  public static final HtmlTag Noframes = new HtmlTag(60);
  ///  <summary>
  ///  HTML noscript tag.
  ///  </summary>
  public static final HtmlTag Noscript = new HtmlTag(61);
  ///  <summary>
  ///  HTML object tag.
  ///  </summary>
  public static final HtmlTag Object = new HtmlTag(62);
  ///  <summary>
  ///  HTML ol tag.
  ///  </summary>
  public static final HtmlTag Ol = new HtmlTag(63);
  ///  <summary>
  ///  HTML option tag.
  ///  </summary>
  public static final HtmlTag Option = new HtmlTag(64);
  ///  <summary>
  ///  HTML p tag.
  ///  </summary>
  public static final HtmlTag P = new HtmlTag(65);
  ///  <summary>
  ///  HTML param tag.
  ///  </summary>
  public static final HtmlTag Param = new HtmlTag(66);
  ///  <summary>
  ///  HTML pre tag.
  ///  </summary>
  public static final HtmlTag Pre = new HtmlTag(67);
  ///  <summary>
  ///  HTML q tag.
  ///  </summary>
  public static final HtmlTag Q = new HtmlTag(68);
  ///  <summary>
  ///  HTML rt tag.
  ///  </summary>
  public static final HtmlTag Rt = new HtmlTag(69);
  ///  <summary>
  ///  HTML ruby tag.
  ///  </summary>
  public static final HtmlTag Ruby = new HtmlTag(70);
  ///  <summary>
  ///  HTML s tag.
  ///  </summary>
  public static final HtmlTag S = new HtmlTag(71);
  ///  <summary>
  ///  HTML samp tag.
  ///  </summary>
  public static final HtmlTag Samp = new HtmlTag(72);
  ///  <summary>
  ///  HTML script tag.
  ///  </summary>
  public static final HtmlTag Script = new HtmlTag(73);
  ///  <summary>
  ///  HTML select tag.
  ///  </summary>
  public static final HtmlTag Select = new HtmlTag(74);
  ///  <summary>
  ///  HTML small tag.
  ///  </summary>
  public static final HtmlTag Small = new HtmlTag(75);
  ///  <summary>
  ///  HTML span tag.
  ///  </summary>
  public static final HtmlTag Span = new HtmlTag(76);
  ///  <summary>
  ///  HTML strike tag.
  ///  </summary>
  public static final HtmlTag Strike = new HtmlTag(77);
  ///  <summary>
  ///  HTML strong tag.
  ///  </summary>
  public static final HtmlTag Strong = new HtmlTag(78);
  ///  <summary>
  ///  HTML style tag.
  ///  </summary>
  public static final HtmlTag Style = new HtmlTag(79);
  ///  <summary>
  ///  HTML sub tag.
  ///  </summary>
  public static final HtmlTag Sub = new HtmlTag(80);
  ///  <summary>
  ///  HTML sup tag.
  ///  </summary>
  public static final HtmlTag Sup = new HtmlTag(81);
  ///  <summary>
  ///  HTML table tag.
  ///  </summary>
  public static final HtmlTag Table = new HtmlTag(82);
  ///  <summary>
  ///  HTML tbody tag.
  ///  </summary>
  public static final HtmlTag Tbody = new HtmlTag(83);
  ///  <summary>
  ///  HTML td tag.
  ///  </summary>
  public static final HtmlTag Td = new HtmlTag(84);
  ///  <summary>
  ///  HTML textarea tag.
  ///  </summary>
  public static final HtmlTag Textarea = new HtmlTag(85);
  ///  <summary>
  ///  HTML tfoot tag.
  ///  </summary>
  public static final HtmlTag Tfoot = new HtmlTag(86);
  ///  <summary>
  ///  HTML th tag.
  ///  </summary>
  public static final HtmlTag Th = new HtmlTag(87);
  ///  <summary>
  ///  HTML thead tag.
  ///  </summary>
  public static final HtmlTag Thead = new HtmlTag(88);
  ///  <summary>
  ///  HTML title tag.
  ///  </summary>
  public static final HtmlTag Title = new HtmlTag(89);
  ///  <summary>
  ///  HTML tr tag.
  ///  </summary>
  public static final HtmlTag Tr = new HtmlTag(90);
  ///  <summary>
  ///  HTML tt tag.
  ///  </summary>
  public static final HtmlTag Tt = new HtmlTag(91);
  ///  <summary>
  ///  HTML u tag.
  ///  </summary>
  public static final HtmlTag U = new HtmlTag(92);
  ///  <summary>
  ///  HTML ul tag.
  ///  </summary>
  public static final HtmlTag Ul = new HtmlTag(93);
  ///  <summary>
  ///  HTML var tag.
  ///  </summary>
  public static final HtmlTag Var = new HtmlTag(94);
  ///  <summary>
  ///  HTML wbr tag.
  ///  </summary>
  public static final HtmlTag Wbr = new HtmlTag(95);
  ///  <summary>
  ///  HTML xml tag.
  ///  </summary>
  public static final HtmlTag Xml = new HtmlTag(96);
  
  /**
   * Each value doubles as an index into HtmlTextWriter's tag entry table, which getTagName,
   * setTagKey and renderBeginTag read through getValue(). The constants therefore run from 0 to 96
   * without gaps, and a new tag needs an entry at the same position in that table. Unknown stays
   * at 0 because getTagKey and setTagName fall back to it for names the table does not hold.
   */
  private HtmlTag(final int value)
  {
    // The int is kept by LangEnum and handed back by getValue(), which is the only link between a
    // constant and its table entry.
    super(value);
  }
  
  /**
   * Lets LangEnum build an HtmlTag from a bare int. HtmlTextWriter indexes arrays with getValue(),
   * so an instance whose value lies outside the tag table throws there as soon as it is used.
   */
  @Override
  protected LangEnum newInstance(final int value)
  {
    // Always a new object, never one of the constants. HtmlTextWriter tests for Unknown with a
    // reference comparison, so an instance built here with value 0 is not treated as Unknown by
    // renderBeginTag.
    return new HtmlTag(value);
  }
}
