/*
 * Base for controls that render as one HTML element: render opens the tag, writes the content (the
 * child controls by default) and closes the tag. Styling state defaults to empty strings,
 * Color.Empty, BorderStyle.Notset, a tab index of zero and no font. Before the tag opens,
 * addAttributesToRender turns only the values that differ from those defaults into HTML attributes
 * and CSS style entries on the writer, so they attach to that tag. The element is either an
 * HtmlTag value or, when built from a string, a custom tag name. Helpers also resolve a bound data
 * object and flatten a loaded Query into rows keyed by field name.
 */
package mana.web.page;

import mana.graph.Color;
import mana.graph.Font;
import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.collections.ArrayList;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.StringDictionary;
import mana.lang.collections.IDictionaryIterator;
import mana.lang.collections.List;
import mana.report.query.DataFieldCollection;
import mana.report.query.Query;
import mana.web.css.CssAttribute;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public abstract class WebControl extends Control
{
	/**
	 * HtmlTag.Unknown means the element is written with _tagName instead.
	 */
	private HtmlTag _tagKey;

	private String _tagName;

	private boolean _visible;

	private boolean _enabled;

	private String _styleClass;

	private String _style;

	private String _accessKey;

	private short _tabIndex;

	private String _width;

	private String _height;

	private String _toolTip;

	private Color _backColor;

	private Color _foreColor;

	private BorderStyle _borderStyle;

	private String _borderWidth;

	private Color _borderColor;

	private Font _font;

	/**
	 * Extra attributes written verbatim; stays null until getAttributes is called.
	 */
	private Dictionary<String, String> _attributes;

	public WebControl(HtmlTag tag)
	{
		_tagKey = tag;
		_tagName = "";
		_visible = true;
		_enabled = true;
		_styleClass = "";
		_style = "";
		_accessKey = "";
		_tabIndex = 0;
		_width = "";
		_height = "";
		_toolTip = "";
		// Color.Empty and BorderStyle.Notset serve as unset markers, compared by identity when
		// attributes are rendered.
		_backColor = Color.Empty;
		_foreColor = Color.Empty;
		_borderStyle = BorderStyle.Notset;
		_borderWidth = "";
		_borderColor = Color.Empty;
	}

	public WebControl(String sTagName)
	{
		// The defaults are set first; the Unknown key then makes renderBeginTag use this name.
		this(HtmlTag.Unknown);
		_tagName = sTagName;
	}

	public void render(HtmlTextWriter writer)
	{
		// Subclasses override these three steps; attributes must be queued in renderBeginTag
		// before the tag is written.
		renderBeginTag(writer);
		renderContent(writer);
		renderEndTag(writer);
	}

	public void copyTo(Object control)
	{
	}

	/**
	 * The data object, or the page's object under its name (a report query) when it is a string.
	 */
	protected Object resolveDataObject()
	{
		Object dataObject = getDataObject();
		// Only a string is looked up, and only when the control is on a page; otherwise the
		// object, string or not, is returned as is.
		if ((dataObject instanceof String) && (getPage() != null))
			return getPage().getDataObject((String)dataObject);
		return dataObject;
	}

	/**
	 * The resolved data object; a query is loaded and gives its rows.
	 */
	protected Object loadDataRows()
	{
		Object dataObject = resolveDataObject();
		if (dataObject instanceof Query)
		{
			((Query)dataObject).loadData();
			// loadData runs first because getRows reads the row count and values from the loaded
			// query; any object that is not a Query is returned unchanged.
			return getRows((Query)dataObject);
		}
		return dataObject;
	}

	/**
	 * The loaded rows of the query, each a dictionary from field name to value.
	 */
	protected static List<Hashtable<String, Object>> getRows(Query query)
	{
		List<Hashtable<String, Object>> rows = new ArrayList<Hashtable<String, Object>>();
		DataFieldCollection fields = query.getFields();
		// setRowIndex moves the query to each row before its values are read; with two rows and
		// fields A and B the result is two tables, each holding keys A and B, in row order.
		for (int i = 0, count = query.getRowCount(); i < count; i++)
		{
			query.setRowIndex(i);
			Hashtable<String, Object> row = new Hashtable<String, Object>();
			for (int j = 0; j < fields.count(); j++)
				row.set(fields.get(j).getName(), query.getValue(fields.get(j).getName()));
			rows.add(row);
		}
		return rows;
	}

	public boolean hasAttributes()
	{
		// Checks without creating the dictionary.
		if (_attributes == null || _attributes.count() == 0)
			return false;
		return true;
	}

	public boolean getVisible()
	{
		return _visible;
	}

	public void setVisible(boolean visible)
	{
		_visible = visible;
	}

	public boolean getEnabled()
	{
		return _enabled;
	}

	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	public String getStyleClass()
	{
		return _styleClass;
	}

	public void setStyleClass(String value)
	{
		if (value == null)
			value = "";
		_styleClass = value;
	}

	public String getStyle()
	{
		return _style;
	}

	public void setStyle(String value)
	{
		if (value == null)
			value = "";
		_style = value;
	}

	public String getAccessKey()
	{
		return _accessKey;
	}

	public void setAccessKey(String value)
	{
		if (value == null)
			value = "";
		_accessKey = value;
	}

	public short getTabIndex()
	{
		return _tabIndex;
	}

	public void setTabIndex(short value)
	{
		_tabIndex = value;
	}

	public String getWidth()
	{
		return _width;
	}

	public void setWidth(String value)
	{
		if (value == null)
			value = "";
		_width = value;
	}

	public String getHeight()
	{
		return _height;
	}

	public void setHeight(String value)
	{
		if (value == null)
			value = "";
		_height = value;
	}

	public String getToolTip()
	{
		return _toolTip;
	}

	public void setToolTip(String value)
	{
		if (value == null)
			value = "";
		_toolTip = value;
	}

	public Color getBackColor()
	{
		return _backColor;
	}

	public void setBackColor(Color value)
	{
		// Null is rejected; Color.Empty is the value that leaves the color out of the output.
		if (value == null)
			throw new ArgumentNullException("value");
		_backColor = value;
	}

	public Color getForeColor()
	{
		return _foreColor;
	}

	public void setForeColor(Color value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		_foreColor = value;
	}

	public BorderStyle getBorderStyle()
	{
		return _borderStyle;
	}

	public void setBorderStyle(BorderStyle value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		_borderStyle = value;
	}

	public String getBorderWidth()
	{
		return _borderWidth;
	}

	public void setBorderWidth(String value)
	{
		_borderWidth = value;
	}

	public Color getBorderColor()
	{
		return _borderColor;
	}

	public void setBorderColor(Color value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		_borderColor = value;
	}

	/**
	 * Created on first use without a size, so only what the caller sets is rendered.
	 */
	public Font getFont()
	{
		if (_font == null)
		{
			_font = new Font();
			_font.setSize(0);
		}
		return _font;
	}

	public Dictionary<String, String> getAttributes()
	{
		// Created lazily, so controls that never ask for attributes keep none.
		if (_attributes == null)
			_attributes = new StringDictionary();
		return _attributes;
	}

	protected void renderBeginTag(HtmlTextWriter writer)
	{
		addAttributesToRender(writer);
		// A custom name is used only when no known tag was given.
		if (_tagKey != HtmlTag.Unknown)
			writer.renderBeginTag(_tagKey);
		else
			writer.renderBeginTag(_tagName);
	}

	protected void renderContent(HtmlTextWriter writer)
	{
		renderChildren(writer);
	}

	protected void renderEndTag(HtmlTextWriter writer)
	{
		writer.renderEndTag();
	}

	protected void addAttributesToRender(HtmlTextWriter writer)
	{
		// The control's name, when present, becomes the element id.
		if (LangString.getLength(getName()) != 0)
			writer.addAttribute(HtmlAttribute.Id, getName());
		if (LangString.getLength(_accessKey) != 0)
			writer.addAttribute(HtmlAttribute.Accesskey, _accessKey);
		if (_backColor != Color.Empty)
			writer.addStyleAttribute(CssAttribute.BackgroundColor, Color.toHtml(_backColor));
		if (_borderColor != Color.Empty)
			writer.addStyleAttribute(CssAttribute.BorderColor, Color.toHtml(_borderColor));
		// A width with style Notset defaults the style to solid, so a width of "1px" gives
		// border-width:1px and border-style:solid.
		if (LangString.getLength(_borderWidth) != 0)
		{
			writer.addStyleAttribute(CssAttribute.BorderWidth, _borderWidth);
			if (_borderStyle == BorderStyle.Notset)
				writer.addStyleAttribute(CssAttribute.BorderStyle, "solid");
			else
				writer.addStyleAttribute(CssAttribute.BorderStyle, _borderStyle.getName());
		}
		else if (_borderStyle != BorderStyle.Notset)
		{
			writer.addStyleAttribute(CssAttribute.BorderStyle, _borderStyle.getName());
		}
		if (LangString.getLength(_styleClass) != 0)
			writer.addAttribute(HtmlAttribute.Class, _styleClass);
		if (LangString.getLength(_style) != 0)
			writer.addAttribute(HtmlAttribute.Style, _style);
		if (!_enabled)
			writer.addAttribute(HtmlAttribute.Disabled, "disabled");
		if (LangString.getLength(_width) != 0)
			writer.addStyleAttribute(CssAttribute.Width, _width);
		if (LangString.getLength(_height) != 0)
			writer.addStyleAttribute(CssAttribute.Height, _height);
		if (_foreColor != Color.Empty)
			writer.addStyleAttribute(CssAttribute.Color, Color.toHtml(_foreColor));
		// Zero means no tab index, so no attribute is written.
		if (_tabIndex != 0)
			writer.addAttribute(HtmlAttribute.Tabindex, LangInteger.toString(_tabIndex));
		if (LangString.getLength(_toolTip) != 0)
			writer.addAttribute(HtmlAttribute.Title, _toolTip);
		// Only a font obtained through getFont is rendered; its default size of zero is skipped
		// below.
		if (_font != null)
		{
			// Font names are joined with commas into one font-family value.
			if (LangArray.getLength(_font.getNames()) != 0)
				writer.addStyleAttribute(CssAttribute.FontFamily, LangString.concat(_font.getNames(), ','));
			if (_font.getSize() != 0)
				writer.addStyleAttribute(CssAttribute.FontSize, LangFloat.toString(_font.getSize()));
			if (_font.getBold())
				writer.addStyleAttribute(CssAttribute.FontWeight, "bold");
			if (_font.getItalic())
				writer.addStyleAttribute(CssAttribute.FontStyle, "italic");
			// The flags build one value: underline with strikeout gives "underline line-through".
			String textDecoration = "";
			if (_font.getUnderline())
				textDecoration = "underline";
			if (_font.getOverline())
				textDecoration += " overline";
			if (_font.getStrikeout())
				textDecoration += " line-through";
			if (LangString.getLength(textDecoration) != 0)
				writer.addStyleAttribute(CssAttribute.TextDecoration, textDecoration);
		}
		// Entries added through getAttributes are written last, after all computed attributes,
		// with keys and values cast to String.
		if (_attributes != null)
		{
			final IDictionaryIterator enumerator = _attributes.getIterator();
			while (enumerator.moveNext())
				writer.addAttribute((String)enumerator.getKey(), (String)enumerator.getValue());
		}
	}

	protected void setTagKey(HtmlTag value)
	{
		// Lets a subclass change the element after construction; setting Unknown switches
		// rendering to _tagName.
		_tagKey = value;
	}
}
