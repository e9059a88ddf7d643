/*
 * Hidden input whose text round-trips through the form: render writes it as the value and
 * loadPostData reads it back from the posted fields.
 */
package mana.web.page;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class HiddenField extends Control implements IPostBackDataHandler {

	private String text = "";

	public HiddenField() {
	}

	/**
	 * Looks the posted value up by getName(); an absent field resets the text to an empty string.
	 */
	public void loadPostData(StringDictionary postDatas) {
		String str = postDatas.get(getName());
		if (str != null)
			text = str;
		else
			text = "";
	}

	public void render(HtmlTextWriter writer) {
		String uniqueName = getUniqueName();
		writer.addAttribute(HtmlAttribute.Type, "hidden");
		if (uniqueName != null) {
			writer.addAttribute(HtmlAttribute.Name, uniqueName);
			writer.addAttribute(HtmlAttribute.Id, uniqueName);
		}
		// An empty text gives no value attribute at all.
		if (LangString.getLength(text) != 0)
			writer.addAttribute(HtmlAttribute.Value, text);
		writer.renderBeginTag(HtmlTag.Input);
		writer.renderEndTag();
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		if (value == null)
			throw new ArgumentNullException("value");
		text = value;
	}

}
