package mana.web.page;

import mana.lang.collections.StringDictionary;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

/**
 * Représente une case à cocher autonome.
 */
 public class CheckBox extends WebControl implements IPostBackDataHandler {
    private String text;
    private boolean checkedValue;

    /**
     * Construit une nouvelle instance.
     */
    public CheckBox() {
        super(HtmlTag.Input);
        text = "";
        checkedValue = false;
    }

    /**
    * Obtient le texte affiché.
    */
    public String getText() {
        return text;
    }
    /**
    * Définit le texte affiché.
    */
    public void setText(String value) {
        if (value == null) {
        	value = "";
        }
    	text = value;
    }

	/**
    * Obtient une valeur indiquant si l'objet est coché.
    */
	public boolean getChecked() {
    	return checkedValue;
    }
    public void setChecked(boolean value) {
    	checkedValue = value;
    }

    /**
    * A box is posted under its name only when it is checked.
    */
    public void loadPostData(StringDictionary postDatas) {
    	checkedValue = postDatas.containsKey(getName());
    }

   /**
    * Effectue le rendu du contrôle sur le HtmlTextWriter spécifié.
    */
	public void render(HtmlTextWriter writer) {
		// The label is written after the input element. Its for attribute is set to the control
		// name.
		super.render(writer);
		writer.addAttribute(HtmlAttribute.For, getName());
        writer.renderBeginTag(HtmlTag.Label);
        writer.write(text);
        writer.renderEndTag();
	}

	/**
	 * The input attributes are added before the base attributes.
	 */
	protected void addAttributesToRender(HtmlTextWriter writer) {
		addInputAttributesToRender(writer);
		super.addAttributesToRender(writer);
	}

    /**
     * Name is the control name. The checked attribute is written only when the box is set.
     */
    protected void addInputAttributesToRender(HtmlTextWriter writer) {
        writer.addAttribute(HtmlAttribute.Type, "checkbox");
        writer.addAttribute(HtmlAttribute.Name, getName());
		if (checkedValue) {
        	writer.addAttribute(HtmlAttribute.Checked, "checked");
        }
    }

}
