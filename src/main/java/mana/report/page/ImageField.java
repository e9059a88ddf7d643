/*
 * Stores settings for an image field rendered as an img element: sources, source types and formats
 * for its alternate text and image URL. Setters reject null, and every field starts null because
 * the constructor sets none of them.
 */
package mana.report.page;

import mana.lang.ArgumentNullException;
import mana.web.html.HtmlTag;

public class ImageField extends FieldControl {

	private String alternateTextSource;
	private FieldSourceType alternateTextSourceType;
	private String alternateTextFormat;
	private String imageUrlSource;
	private FieldSourceType imageUrlSourceType;
	private String imageUrlFormat;
	
	public ImageField() {
		super(HtmlTag.Img);
	}
	
	public String getAlternateTextSource() { return this.alternateTextSource; }
	public void setAlternateTextSource(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		this.alternateTextSource = value;
	}
	
	public String getImageUrlFormat() { return this.imageUrlFormat; }
	public void setImageUrlFormat(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		this.imageUrlFormat = value;
	}
	
	public String getImageUrlSource() { return this.imageUrlSource; }
	public void setImageUrlSource(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		this.imageUrlSource = value;
	}
	
}
