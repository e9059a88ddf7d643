/*
 * Maps type names such as "SP:TextBox" to WebControl classes and their HTML tags, and creates
 * controls by name. Three hashtables hold name to class, class to name, and name to tag. initClass
 * builds them on the first call to any public method and registers the built-in controls. Every
 * public method is synchronized on the class, so lookups and registrations never interleave.
 * Registration rejects a duplicate name, a class not assignable to WebControl, and a tag that is
 * neither an HtmlTag nor a String.
 */
package mana.web.page;

import mana.lang.ArgumentException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangType;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.web.html.HtmlTag;

/**
 * Permet d'instancier des contrôles web.
 */
public class ControlFactory {
	/**
	 * All three tables are filled on first use by initClass. Every public method checks
	 * controlTypeFromName before reading them, under the class lock, so a request never sees them
	 * half filled.
	 */
	private static Dictionary controlTypeFromName;
	private static Dictionary nameFromControlType;
	private static Dictionary htmlTagFromName;

   /**
    * Créé un contrôle.
    */
	public static synchronized WebControl createControl(String typeName) {
		if (controlTypeFromName == null) {
			initClass();
		}
		// For a registered name the cast always holds, because registerControlType accepts only
		// WebControl subclasses.
		return (WebControl) LangType.createInstance(getControlType(typeName));
	}

	/**
    * Obtient le nom associé au type de contrôle.
    */
	public static synchronized String getControlTypeName(Class controlType) {
		if (controlTypeFromName == null) {
			initClass();
		}
		// Returns null for a class that was never registered.
		Object typeName = nameFromControlType.get(controlType);
		if (typeName != null) {
			return (String) typeName;
		}
		return null;
	}

	/**
    * Obtient le type de contrôle associé.
    */
	public static synchronized Class getControlType(String typeName) {
		if (controlTypeFromName == null) {
			initClass();
		}
		Object controlType = controlTypeFromName.get(typeName);
		if (controlType != null) {
			return (Class) controlType;
		}
		return null;
	}

   /**
    * Obtient l'étiquette HTML associée.
    */
	public static synchronized Object getHtmlTag(String typeName) {
		if (controlTypeFromName == null) {
			initClass();
		}
		return htmlTagFromName.get(typeName);
	}

   /**
    * Enregistre un type de contrôle web.
    */
	public static synchronized void registerControlType(String typeName, Class controlType,
		Object htmlTag) {
		if (controlTypeFromName == null) {
			initClass();
		}
		// Only the name is checked for duplicates; the same class may be registered under several
		// names, and the reverse table then holds the name registered last.
		if (controlTypeFromName.containsKey(typeName)) {
			throw ArgumentException.buildDuplicateName("typeName",
				typeName, ControlFactory.class);
		}
		if (!LangType.isAssignableFrom(WebControl.class, controlType)) {
			throw ArgumentOutOfRangeException.buildNotAssignable("controlType",
				WebControl.class);
		}
		// An empty String is accepted, as the built-in "Head" entry uses.
		if (!(htmlTag instanceof HtmlTag) && !(htmlTag instanceof String)) {
			throw new ArgumentException("htmlTag");
		}
		controlTypeFromName.set(typeName, controlType);
		nameFromControlType.set(controlType, typeName);
		htmlTagFromName.set(typeName, htmlTag);
	}

	/**
	 * The tables are created before any registration, so the registerControlType calls below find
	 * controlTypeFromName non-null and do not call initClass again; they run under the lock the
	 * caller already holds.
	 */
	private static void initClass() {
		controlTypeFromName = new Hashtable();
		nameFromControlType = new Hashtable();
		htmlTagFromName = new Hashtable();
		registerControlType("Head", HeaderControl.class, "");
		registerControlType("SP:Label", Label.class, HtmlTag.Span);
		registerControlType("SP:TextBox", TextBox.class, HtmlTag.Input);
		registerControlType("SP:Button", Button.class, HtmlTag.Input);
		registerControlType("SP:CheckBox", CheckBox.class, HtmlTag.Input);
		registerControlType("SP:RadioButton", RadioButton.class, HtmlTag.Input);
		registerControlType("SP:HyperLink", Hyperlink.class, HtmlTag.A);
		registerControlType("SP:DateTimePicker", DateTimePicker.class, HtmlTag.Input);
		registerControlType("SP:DropDownList", DropDownList.class, HtmlTag.Select);
		registerControlType("SP:DropDownTree", DropDownTree.class, HtmlTag.Div);
		registerControlType("SP:ListBox", ListBox.class, HtmlTag.Select);
		registerControlType("SP:TreeView", TreeView.class, HtmlTag.Div);
		registerControlType("SP:Table", Table.class, HtmlTag.Table);
		registerControlType("SP:TableRow", TableRow.class, HtmlTag.Tr);
		registerControlType("SP:TableCell", TableCell.class, HtmlTag.Td);
		registerControlType("SP:Grid", Grid.class, HtmlTag.Table);
	}
}
