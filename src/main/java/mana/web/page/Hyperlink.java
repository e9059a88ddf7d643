/*
 * Anchor that either posts back through a script call or links to a URL. It shows an optional
 * image followed by its text, and carries a command name and argument through ICommand.
 */
package mana.web.page;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class Hyperlink extends WebControl implements ICommand {

	public static final String ConfigurationType = "hyperlink";
	public static final String ConfigurationText = "text";
	public static final String ConfigurationCommandName = "commandName";
	public static final String ConfigurationCommandArgument = "commandArgument";

	private String text = "";
	private String commandName = "";
	private String commandArgument = "";
	private String postMethod = "";
	private String imageUrl = "";
	private String navigateUrl = "";
	private String target = "";

	public Hyperlink() {
		super(HtmlTag.A);
	}

	public String getText() {
		return text;
	}

	/**
	 * Unlike setTarget, the text, command, image and navigate setters throw on null rather than
	 * storing an empty string.
	 */
	public void setText(String value) {
		if (value == null)
			throw new ArgumentNullException("value");
		text = value;
	}

	public String getCommandName() {
		return commandName;
	}

	public void setCommandName(String value) {
		if (value == null)
			throw new ArgumentNullException("value");
		commandName = value;
	}

	public String getCommandArgument() {
		return commandArgument;
	}

	public void setCommandArgument(String value) {
		if (value == null)
			throw new ArgumentNullException("value");
		commandArgument = value;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String value) {
		if (value == null)
			throw new ArgumentNullException("value");
		imageUrl = value;
	}

	public String getNavigateUrl() {
		return navigateUrl;
	}

	public void setNavigateUrl(String value) {
		if (value == null)
			throw new ArgumentNullException("value");
		navigateUrl = value;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String value) {
		if (value == null)
			value = "";
		target = value;
	}

	/**
	 * A non-empty postMethod wins: the href becomes a __doPostMethod call with that name and no
	 * target is written. Otherwise the href is navigateUrl, or "#" when that is empty, and target
	 * is added only when set. Base attributes follow in both cases.
	 */
	protected void addAttributesToRender(HtmlTextWriter writer) {
		if (LangString.getLength(postMethod) != 0)
			writer.addAttribute(HtmlAttribute.Href, "javascript:__doPostMethod('" + postMethod + "')");
		else {
			if (LangString.getLength(navigateUrl) != 0)
				writer.addAttribute(HtmlAttribute.Href, navigateUrl);
			else
				writer.addAttribute(HtmlAttribute.Href, "#");
			if (LangString.getLength(target) != 0)
				writer.addAttribute(HtmlAttribute.Target, target);
		}
		super.addAttributesToRender(writer);
	}

	/**
	 * When imageUrl is set, an img tag is written before the text.
	 */
	protected void renderContent(HtmlTextWriter writer) {
		if (LangString.getLength(imageUrl) != 0) {
			writer.writeBeginTag("img");
			writer.writeAttribute("src", imageUrl, true);
			writer.write("/>");
		}
		writer.write(text);
	}

}
