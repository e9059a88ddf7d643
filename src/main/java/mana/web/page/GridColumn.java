/*
 * Base for grid columns: holds header text, which Grid writes into its header rows, a visible flag
 * that starts true, and a CSS class; the string setters turn null into an empty string.
 */
package mana.web.page;

public abstract class GridColumn {

	private String headerText = "";
	private boolean visible = true;
	private String itemCssClass = "";

	protected GridColumn() {
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String value) {
		if (value == null)
			value = "";
		headerText = value;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean value) {
		visible = value;
	}

	public String getItemCssClass() {
		return itemCssClass;
	}

	public void setItemCssClass(String value) {
		if (value == null)
			value = "";
		itemCssClass = value;
	}

}
