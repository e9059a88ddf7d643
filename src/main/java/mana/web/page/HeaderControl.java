/*
 * Renders a childless element: the tag given at construction plus any string attributes, with
 * nothing between the begin and end tags.
 */
package mana.web.page;

import mana.lang.collections.IDictionaryIterator;
import mana.lang.collections.StringDictionary;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class HeaderControl extends Control {

	private HtmlTag _tagKey;
	private StringDictionary _attributes;

	protected HeaderControl(HtmlTag _tagKey) {
		this._tagKey = _tagKey;
	}

	/**
	 * Attributes are handed to the writer before the begin tag so they are written onto that tag.
	 */
	public void render(HtmlTextWriter writer) {
		addAttributesToRender(writer);
		writer.renderBeginTag(_tagKey);
		writer.renderEndTag();
	}

	public StringDictionary getAttributes() {
		if (_attributes == null)
			_attributes = new StringDictionary();
		return _attributes;
	}

	/**
	 * True once getAttributes has been called, even if no attribute was ever set.
	 */
	public boolean hasAttributes() {
		if (_attributes == null)
			return false;
		return true;
	}

	public HtmlTag getTagKey() {
		return _tagKey;
	}

	protected ControlCollection createControlCollection() {
		return new EmptyControlCollection(this);
	}

	void addAttributesToRender(HtmlTextWriter writer) {
		if (_attributes != null) {
			IDictionaryIterator enumerator = _attributes.getIterator();
			while (enumerator.moveNext())
				writer.addAttribute((String)enumerator.getKey(), (String)enumerator.getValue());
		}
	}

}
