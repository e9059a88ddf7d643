/*
 * Defines the CSS attributes the web layer knows as enum-style singletons on LangEnum, each
 * carrying a fixed integer value. The values run without gaps from 0 (Unknown) to 43 (ZIndex),
 * which lets CssStaticFields use them as indexes into its 44-slot entry array. A new attribute
 * therefore needs the next free number, and that array size has to grow with it.
 */
package mana.web.css;

import mana.lang.LangEnum;

public final class CssAttribute extends LangEnum
{
	/**
	 * Value 0, registered in CssStaticFields with an empty name, so it fills slot 0 of the entry
	 * table.
	 */
	public static final CssAttribute Unknown;
	public static final CssAttribute BackgroundColor;
	public static final CssAttribute BackgroundImage;
	public static final CssAttribute BorderCollapse;
	public static final CssAttribute BorderColor;
	public static final CssAttribute BorderStyle;
	public static final CssAttribute BorderWidth;
	public static final CssAttribute Color;
	public static final CssAttribute Cursor;
	public static final CssAttribute Direction;
	public static final CssAttribute Display;
	public static final CssAttribute Filter;
	public static final CssAttribute FontFamily;
	public static final CssAttribute FontSize;
	public static final CssAttribute FontStyle;
	public static final CssAttribute FontVariant;
	public static final CssAttribute FontWeight;
	public static final CssAttribute Height;
	public static final CssAttribute Left;
	public static final CssAttribute ListStyleImage;
	public static final CssAttribute ListStyleType;
	public static final CssAttribute Margin;
	public static final CssAttribute MarginBottom;
	public static final CssAttribute MarginLeft;
	public static final CssAttribute MarginRight;
	public static final CssAttribute MarginTop;
	/**
	 * Overflow takes 26 and its axis variants take 27 and 28; CssStaticFields registers them in a
	 * different order, but the slot comes from these values, not from call order.
	 */
	public static final CssAttribute Overflow;
	public static final CssAttribute OverflowX;
	public static final CssAttribute OverflowY;
	public static final CssAttribute Padding;
	public static final CssAttribute PaddingBottom;
	public static final CssAttribute PaddingLeft;
	public static final CssAttribute PaddingRight;
	public static final CssAttribute PaddingTop;
	public static final CssAttribute Position;
	public static final CssAttribute TextAlign;
	public static final CssAttribute TextDecoration;
	public static final CssAttribute TextOverflow;
	public static final CssAttribute Top;
	public static final CssAttribute VerticalAlign;
	public static final CssAttribute Visibility;
	public static final CssAttribute WhiteSpace;
	public static final CssAttribute Width;
	public static final CssAttribute ZIndex;
	
	static {
		Unknown = new CssAttribute(0);
		BackgroundColor = new CssAttribute(1);
		BackgroundImage = new CssAttribute(2);
		BorderCollapse = new CssAttribute(3);
		BorderColor = new CssAttribute(4);
		BorderStyle = new CssAttribute(5);
		BorderWidth = new CssAttribute(6);
		Color = new CssAttribute(7);
		Cursor = new CssAttribute(8);
		Direction = new CssAttribute(9);
		Display = new CssAttribute(10);
		Filter = new CssAttribute(11);
		FontFamily = new CssAttribute(12);
		FontSize = new CssAttribute(13);
		FontStyle = new CssAttribute(14);
		FontVariant = new CssAttribute(15);
		FontWeight = new CssAttribute(16);
		Height = new CssAttribute(17);
		Left = new CssAttribute(18);
		ListStyleImage = new CssAttribute(19);
		ListStyleType = new CssAttribute(20);
		Margin = new CssAttribute(21);
		MarginBottom = new CssAttribute(22);
		MarginLeft = new CssAttribute(23);
		MarginRight = new CssAttribute(24);
		MarginTop = new CssAttribute(25);
		Overflow = new CssAttribute(26);
		OverflowX = new CssAttribute(27);
		OverflowY = new CssAttribute(28);
		Padding = new CssAttribute(29);
		PaddingBottom = new CssAttribute(30);
		PaddingLeft = new CssAttribute(31);
		PaddingRight = new CssAttribute(32);
		PaddingTop = new CssAttribute(33);
		Position = new CssAttribute(34);
		TextAlign = new CssAttribute(35);
		TextDecoration = new CssAttribute(36);
		TextOverflow = new CssAttribute(37);
		Top = new CssAttribute(38);
		VerticalAlign = new CssAttribute(39);
		// Visibility, WhiteSpace and Width are numbered 40, 41 and 42 here even though
		// CssStaticFields registers Width before WhiteSpace.
		Visibility = new CssAttribute(40);
		WhiteSpace = new CssAttribute(41);
		Width = new CssAttribute(42);
		ZIndex = new CssAttribute(43);
	}
	
	/**
	 * The constructor is private, so new values come only from this class's static block and
	 * newInstance.
	 */
	private CssAttribute(int value) {
		super(value);
	}
	
	@Override
	protected LangEnum newInstance(int value) {
		return new CssAttribute(value);
	}
}
