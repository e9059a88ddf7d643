/*
 * Holds string constants for the report stylesheet's resource path and for the style class names
 * that report tables, lists, list headers, list items and prompts can reference.
 */
package mana.report;

public class DefaultStyle {
	
	public static final String StyleFile = "/report/reportStyle.css";
	public static final String TableStyle = "Table";
	public static final String ListStyle = "List";
	public static final String ListHeaderStyle = "ListHeader";
	public static final String ListItemStyle = "ListItem";
	public static final String PromptCaptionStyle = "PromptCaption";
	public static final String TextPromptStyle = "TextPrompt";
	public static final String ValuePromptStyle = "ValuePrompt";
	
}
