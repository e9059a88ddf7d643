/*
 * Image element whose src is its image URL; setting null stores an empty string.
 */
package mana.web.page;

import mana.lang.LangString;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class Image extends WebControl {

	private String _imageUrl = "";

	public Image() {
		super(HtmlTag.Img);
	}

	public String getImageUrl() {
		return _imageUrl;
	}

	public void setImageUrl(String value) {
		if (value == null)
			value = "";
		_imageUrl = value;
	}

	/**
	 * Base attributes go first; src is added only for a non-empty URL, so an unset image gets no
	 * src attribute.
	 */
	protected void addAttributesToRender(HtmlTextWriter writer) {
		super.addAttributesToRender(writer);

		if (LangString.getLength(_imageUrl) > 0)
			writer.addAttribute(HtmlAttribute.Src, _imageUrl);
	}

}
