/*
 * Defines one HtmlAttribute constant per known HTML attribute, each holding a fixed integer from 0
 * to 54 that is passed to LangEnum. HtmlStaticFields uses that integer as the index into its
 * attributeEntries array, whose size DefinedAttributeCount is 55, and registers one name and flag
 * set per constant. Because the constructor is private, the constants and newInstance are the only
 * ways an instance is created.
 */
package mana.web.html;

import mana.lang.LangEnum;

/**
   Enumerates the set of known HTML attributes.
*/
public final class HtmlAttribute
	extends LangEnum
{
	/**
	 * Value 0 is registered in HtmlStaticFields with an empty name, making slot 0 of
	 * attributeEntries the entry for Unknown.
	 */
	public static final HtmlAttribute Unknown = new HtmlAttribute(0);
	public static final HtmlAttribute Accesskey = new HtmlAttribute(1);
	public static final HtmlAttribute Align = new HtmlAttribute(2);
	public static final HtmlAttribute Alt = new HtmlAttribute(3);
	public static final HtmlAttribute Background = new HtmlAttribute(4);
	public static final HtmlAttribute Bgcolor = new HtmlAttribute(5);
	public static final HtmlAttribute Border = new HtmlAttribute(6);
	public static final HtmlAttribute Bordercolor = new HtmlAttribute(7);
	public static final HtmlAttribute Cellpadding = new HtmlAttribute(8);
	public static final HtmlAttribute Cellspacing = new HtmlAttribute(9);
	public static final HtmlAttribute Checked = new HtmlAttribute(10);
	public static final HtmlAttribute Class = new HtmlAttribute(11);
	public static final HtmlAttribute Cols = new HtmlAttribute(12);
	public static final HtmlAttribute Colspan = new HtmlAttribute(13);
	public static final HtmlAttribute Disabled = new HtmlAttribute(14);
	public static final HtmlAttribute For = new HtmlAttribute(15);
	public static final HtmlAttribute Height = new HtmlAttribute(16);
	public static final HtmlAttribute Href = new HtmlAttribute(17);
	public static final HtmlAttribute Id = new HtmlAttribute(18);
	public static final HtmlAttribute Maxlength = new HtmlAttribute(19);
	public static final HtmlAttribute Multiple = new HtmlAttribute(20);
	public static final HtmlAttribute Name = new HtmlAttribute(21);
	public static final HtmlAttribute Nowrap = new HtmlAttribute(22);
	/**
	 * Onchange is 23 and Onclick is 24 even though HtmlStaticFields registers onclick first;
	 * entries are stored by value, not by registration order, so each still lands in its own slot.
	 */
	public static final HtmlAttribute Onchange = new HtmlAttribute(23);
	public static final HtmlAttribute Onclick = new HtmlAttribute(24);
	public static final HtmlAttribute ReadOnly = new HtmlAttribute(25);
	public static final HtmlAttribute Rows = new HtmlAttribute(26);
	public static final HtmlAttribute Rowspan = new HtmlAttribute(27);
	public static final HtmlAttribute Rules = new HtmlAttribute(28);
	public static final HtmlAttribute Selected = new HtmlAttribute(29);
	public static final HtmlAttribute Size = new HtmlAttribute(30);
	public static final HtmlAttribute Src = new HtmlAttribute(31);
	public static final HtmlAttribute Style = new HtmlAttribute(32);
	public static final HtmlAttribute Tabindex = new HtmlAttribute(33);
	public static final HtmlAttribute Target = new HtmlAttribute(34);
	public static final HtmlAttribute Title = new HtmlAttribute(35);
	public static final HtmlAttribute Type = new HtmlAttribute(36);
	public static final HtmlAttribute Valign = new HtmlAttribute(37);
	public static final HtmlAttribute Value = new HtmlAttribute(38);
	public static final HtmlAttribute Width = new HtmlAttribute(39);
	public static final HtmlAttribute Wrap = new HtmlAttribute(40);
	public static final HtmlAttribute Abbr = new HtmlAttribute(41);
	public static final HtmlAttribute AutoComplete = new HtmlAttribute(42);
	public static final HtmlAttribute Axis = new HtmlAttribute(43);
	public static final HtmlAttribute Content = new HtmlAttribute(44);
	public static final HtmlAttribute Coords = new HtmlAttribute(45);
	public static final HtmlAttribute DesignerRegion = new HtmlAttribute(46);
	public static final HtmlAttribute Dir = new HtmlAttribute(47);
	public static final HtmlAttribute Headers = new HtmlAttribute(48);
	public static final HtmlAttribute Longdesc = new HtmlAttribute(49);
	public static final HtmlAttribute Rel = new HtmlAttribute(50);
	public static final HtmlAttribute Scope = new HtmlAttribute(51);
	public static final HtmlAttribute Shape = new HtmlAttribute(52);
	public static final HtmlAttribute Usemap = new HtmlAttribute(53);
	/**
	 * The highest value, 54, is DefinedAttributeCount minus one; a new constant needs the next
	 * value, 55, and a larger count, or registering it would index past the end of
	 * attributeEntries.
	 */
	public static final HtmlAttribute VCardName = new HtmlAttribute(54);

	/**
	 * Private, so code outside this class cannot create values beyond the constants above except
	 * through newInstance.
	 */
	private HtmlAttribute(int value)
	{
		super(value);
	}

	/**
	 * Overrides the LangEnum factory hook so that an instance built from an integer is an
	 * HtmlAttribute; no range check is made here, so any int is accepted.
	 */
	protected LangEnum newInstance(int value)
	{
		return new HtmlAttribute(value);
	}
}
