package mana.web.page;

import mana.lang.LangString;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

/**
 * Représente un contrôle button.
 */
 public class Button extends WebControl implements ICommand {
    private String _text;
    private String _commandName;
    private String _commandArgument;

    /**
    * Evènement click.
    */
	private String _click;

    /**
    * Evènement command.
    */
	protected String _command;

    /**
     * Construit une nouvelle instance.
     */
    public Button() {
        super(HtmlTag.Button);
        _text = "";
        _commandName = "";
        _commandArgument = "";
    }

    /**
    * Obtient le texte de l'objet.
    */
    public String getText() {
        return _text;
    }
    /**
    * Définit le texte de l'objet.
    */
    public void setText(String value) {
        if (value == null) {
        	value = "";
        }
    	_text = value;
    }

   /**
    * Obtient le nom de la commande.
    */
    public String getCommandName() {
        return _commandName;
   	}

   /**
    * Définit le nom de la commande.
    */
   	public void setCommandName(String value) {
        if (value == null) {
        	value = "";
        }
    	_commandName = value;
   	}

    /**
    * Obtient l'argument de la commande.
    */
    public String getCommandArgument() {
        return _commandArgument;
   	}

   /**
    * Définit l'argument de la commande.
    */
   	public void setCommandArgument(String value) {
        if (value == null) {
        	value = "";
        }
    	_commandArgument = value;
   	}

   /**
   * Obtient l'évènement click.
   */
   public String click() {
        return _click;
    }

    /**
    * Obtient l'évènement command.
    */
    public String command() {
        return _command;
    }

   /**
   * Effectue l'initialisation des attributs de l'objet.
   */
	protected void addAttributesToRender(HtmlTextWriter writer) {
        // The type is always "button", so the element never submits a form by itself. The postback
        // comes only from the onclick script.
        writer.addAttribute(HtmlAttribute.Type, "button"); 
		String eventArgument;
        // The event argument is the command name, joined to the argument with '$' when an argument
        // is set. Name "Sort" and argument "Price" give "Sort$Price"; an empty argument gives just
        // "Sort".
        if (LangString.getLength(_commandArgument) != 0) {
        	eventArgument = new StringBuilder(_commandName).append('$').
                append(_commandArgument).toString();
		} else {
			eventArgument = _commandName;
		}
        // An onclick attribute already set on the control wins. The postback script is added only
        // when none exists.
        if (!hasAttributes()
            || !getAttributes().containsKey("onclick")) {
            writer.addAttribute(HtmlAttribute.Onclick,
            	Page.getPostBack(getName(), eventArgument));
        }
        super.addAttributesToRender(writer);
	}

	/**
    * Effectue le rendu du contrôle.
    */
    protected void renderContent(HtmlTextWriter writer) {        
		// Child controls replace the text as content. The text is written only when there are no
		// children.
		if (hasControls()) {
			super.renderContent(writer);
		} else {
        	writer.write(_text);
		}
    }

}
