/*
 * Builds, in one constructor pass, the lookup tables that map HTML tag and attribute names to
 * their enum keys and back. Each registerTag or registerAttribute call lowercases the name, wraps
 * it with its key and flags in an entry object, and stores that entry twice: in an array slot
 * indexed by the key's integer value, and in a Dictionary keyed by the lowercase name. The arrays
 * serve key-to-entry lookups and the dictionaries serve name-to-entry lookups, so both are filled
 * by the same call to keep them in step. The tag tables exist before the constructor body runs,
 * while the attribute tables are created inside it just ahead of their registrations.
 */
package mana.web.html;

import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

class HtmlStaticFields
{
	/**
	 * Matches the 97 registerTag calls in the constructor; every HtmlTag value registered must be
	 * below this, or the array store throws.
	 */
	static final int DefinedTagCount = 97;
	/**
	 * Matches the 55 HtmlAttribute constants (values 0 to 54) and the 55 registerAttribute calls.
	 */
	static final int DefinedAttributeCount = 55;

	/**
	 * Field initializers run before the constructor body, so this array and tagEntryFromName are
	 * ready when the first registerTag call stores into them.
	 */
	HtmlTagEntry[] tagEntries = new HtmlTagEntry[DefinedTagCount];
	Dictionary tagEntryFromName = new Hashtable(DefinedTagCount);
	/**
	 * Left null until the constructor assigns them, which it does right before the first
	 * registerAttribute call.
	 */
	HtmlAttributeEntry[] attributeEntries;
	Dictionary attributeEntryFromName;

	/**
	 * The registrations below depend on one another only through the shared tables; call order
	 * does not decide array positions, which come from the key values.
	 */
	HtmlStaticFields()
	{
		// The empty name pairs with HtmlTag.Unknown; because it is not self-closing, registerTag
		// gives it the closing text "</>".
		this.registerTag("", HtmlTag.Unknown, false);
		this.registerTag("a", HtmlTag.A, false);
		this.registerTag("acronym", HtmlTag.Acronym, false);
		this.registerTag("address", HtmlTag.Address, false);
		// True marks a self-closing tag: registerTag gives it the closing text " />" instead of a
		// matching end tag, as for area, base, img, input, meta and the other entries passed true.
		this.registerTag("area", HtmlTag.Area, true);
		this.registerTag("b", HtmlTag.B, false);
		this.registerTag("base", HtmlTag.Base, true);
		this.registerTag("basefont", HtmlTag.Basefont, true);
		this.registerTag("bdo", HtmlTag.Bdo, false);
		this.registerTag("bgsound", HtmlTag.Bgsound, true);
		this.registerTag("big", HtmlTag.Big, false);
		this.registerTag("blockquote", HtmlTag.Blockquote, false);
		this.registerTag("body", HtmlTag.Body, false);
		this.registerTag("br", HtmlTag.Br, false);
		this.registerTag("button", HtmlTag.Button, false);
		this.registerTag("caption", HtmlTag.Caption, false);
		this.registerTag("center", HtmlTag.Center, false);
		this.registerTag("cite", HtmlTag.Cite, false);
		this.registerTag("code", HtmlTag.Code, false);
		this.registerTag("col", HtmlTag.Col, true);
		this.registerTag("colgroup", HtmlTag.Colgroup, false);
		this.registerTag("del", HtmlTag.Del, false);
		this.registerTag("dd", HtmlTag.Dd, false);
		this.registerTag("dfn", HtmlTag.Dfn, false);
		this.registerTag("dir", HtmlTag.Dir, false);
		this.registerTag("div", HtmlTag.Div, false);
		this.registerTag("dl", HtmlTag.Dl, false);
		this.registerTag("dt", HtmlTag.Dt, false);
		this.registerTag("em", HtmlTag.Em, false);
		this.registerTag("embed", HtmlTag.Embed, true);
		this.registerTag("fieldset", HtmlTag.Fieldset, false);
		this.registerTag("font", HtmlTag.Font, false);
		this.registerTag("form", HtmlTag.Form, false);
		this.registerTag("frame", HtmlTag.Frame, true);
		this.registerTag("frameset", HtmlTag.Frameset, false);
		this.registerTag("h1", HtmlTag.H1, false);
		this.registerTag("h2", HtmlTag.H2, false);
		this.registerTag("h3", HtmlTag.H3, false);
		this.registerTag("h4", HtmlTag.H4, false);
		this.registerTag("h5", HtmlTag.H5, false);
		this.registerTag("h6", HtmlTag.H6, false);
		this.registerTag("head", HtmlTag.Head, false);
		this.registerTag("hr", HtmlTag.Hr, true);
		this.registerTag("html", HtmlTag.Html, false);
		this.registerTag("i", HtmlTag.I, false);
		this.registerTag("iframe", HtmlTag.Iframe, false);
		this.registerTag("img", HtmlTag.Img, true);
		this.registerTag("input", HtmlTag.Input, true);
		this.registerTag("ins", HtmlTag.Ins, false);
		this.registerTag("isindex", HtmlTag.Isindex, true);
		this.registerTag("kbd", HtmlTag.Kbd, false);
		this.registerTag("label", HtmlTag.Label, false);
		this.registerTag("legend", HtmlTag.Legend, false);
		this.registerTag("li", HtmlTag.Li, false);
		this.registerTag("link", HtmlTag.Link, true);
		this.registerTag("map", HtmlTag.Map, false);
		this.registerTag("marquee", HtmlTag.Marquee, false);
		this.registerTag("menu", HtmlTag.Menu, false);
		this.registerTag("meta", HtmlTag.Meta, true);
		this.registerTag("nobr", HtmlTag.Nobr, false);
		this.registerTag("noframes", HtmlTag.Noframes, false);
		this.registerTag("noscript", HtmlTag.Noscript, false);
		this.registerTag("object", HtmlTag.Object, false);
		this.registerTag("ol", HtmlTag.Ol, false);
		this.registerTag("option", HtmlTag.Option, false);
		this.registerTag("p", HtmlTag.P, false);
		this.registerTag("param", HtmlTag.Param, false);
		this.registerTag("pre", HtmlTag.Pre, false);
		this.registerTag("ruby", HtmlTag.Ruby, false);
		this.registerTag("rt", HtmlTag.Rt, false);
		this.registerTag("q", HtmlTag.Q, false);
		this.registerTag("s", HtmlTag.S, false);
		this.registerTag("samp", HtmlTag.Samp, false);
		this.registerTag("script", HtmlTag.Script, false);
		this.registerTag("select", HtmlTag.Select, false);
		this.registerTag("small", HtmlTag.Small, false);
		this.registerTag("span", HtmlTag.Span, false);
		this.registerTag("strike", HtmlTag.Strike, false);
		this.registerTag("strong", HtmlTag.Strong, false);
		this.registerTag("style", HtmlTag.Style, false);
		this.registerTag("sub", HtmlTag.Sub, false);
		this.registerTag("sup", HtmlTag.Sup, false);
		this.registerTag("table", HtmlTag.Table, false);
		this.registerTag("tbody", HtmlTag.Tbody, false);
		this.registerTag("td", HtmlTag.Td, false);
		this.registerTag("textarea", HtmlTag.Textarea, false);
		this.registerTag("tfoot", HtmlTag.Tfoot, false);
		this.registerTag("th", HtmlTag.Th, false);
		this.registerTag("thead", HtmlTag.Thead, false);
		this.registerTag("title", HtmlTag.Title, false);
		this.registerTag("tr", HtmlTag.Tr, false);
		this.registerTag("tt", HtmlTag.Tt, false);
		this.registerTag("u", HtmlTag.U, false);
		this.registerTag("ul", HtmlTag.Ul, false);
		this.registerTag("var", HtmlTag.Var, false);
		this.registerTag("wbr", HtmlTag.Wbr, true);
		this.registerTag("xml", HtmlTag.Xml, false);

		// Allocated here rather than at declaration; registerAttribute writes into both, so moving
		// these lines below the calls would cause a NullPointerException on the first call.
		this.attributeEntries = new HtmlAttributeEntry[DefinedAttributeCount];
		this.attributeEntryFromName = new Hashtable(DefinedAttributeCount);
		// The two booleans are isEncode then isUrl, stored unchanged on the entry; Unknown gets
		// neither flag.
		this.registerAttribute("", HtmlAttribute.Unknown, false, false);
		this.registerAttribute("accesskey", HtmlAttribute.Accesskey, true, false);
		this.registerAttribute("align", HtmlAttribute.Align, false, false);
		this.registerAttribute("alt", HtmlAttribute.Alt, true, false);
		// background, href and src are the entries with both flags set.
		this.registerAttribute("background", HtmlAttribute.Background, true, true);
		this.registerAttribute("bgcolor", HtmlAttribute.Bgcolor, false, false);
		this.registerAttribute("border", HtmlAttribute.Border, false, false);
		this.registerAttribute("bordercolor", HtmlAttribute.Bordercolor, false, false);
		this.registerAttribute("cellpadding", HtmlAttribute.Cellpadding, false, false);
		this.registerAttribute("cellspacing", HtmlAttribute.Cellspacing, false, false);
		this.registerAttribute("checked", HtmlAttribute.Checked, false, false);
		this.registerAttribute("class", HtmlAttribute.Class, true, false);
		this.registerAttribute("cols", HtmlAttribute.Cols, false, false);
		this.registerAttribute("colspan", HtmlAttribute.Colspan, false, false);
		this.registerAttribute("disabled", HtmlAttribute.Disabled, false, false);
		this.registerAttribute("for", HtmlAttribute.For, false, false);
		this.registerAttribute("height", HtmlAttribute.Height, false, false);
		this.registerAttribute("href", HtmlAttribute.Href, true, true);
		this.registerAttribute("id", HtmlAttribute.Id, false, false);
		this.registerAttribute("maxlength", HtmlAttribute.Maxlength, false, false);
		this.registerAttribute("multiple", HtmlAttribute.Multiple, false, false);
		this.registerAttribute("name", HtmlAttribute.Name, false, false);
		this.registerAttribute("nowrap", HtmlAttribute.Nowrap, false, false);
		// Registered in a different order from the Onclick and Onchange values; this has no effect
		// on placement because the slot comes from key.getValue().
		this.registerAttribute("onclick", HtmlAttribute.Onclick, true, false);
		this.registerAttribute("onchange", HtmlAttribute.Onchange, true, false);
		this.registerAttribute("readonly", HtmlAttribute.ReadOnly, false, false);
		this.registerAttribute("rows", HtmlAttribute.Rows, false, false);
		this.registerAttribute("rowspan", HtmlAttribute.Rowspan, false, false);
		this.registerAttribute("rules", HtmlAttribute.Rules, false, false);
		this.registerAttribute("selected", HtmlAttribute.Selected, false, false);
		this.registerAttribute("size", HtmlAttribute.Size, false, false);
		this.registerAttribute("src", HtmlAttribute.Src, true, true);
		this.registerAttribute("style", HtmlAttribute.Style, false, false);
		this.registerAttribute("tabindex", HtmlAttribute.Tabindex, false, false);
		this.registerAttribute("target", HtmlAttribute.Target, false, false);
		this.registerAttribute("title", HtmlAttribute.Title, true, false);
		this.registerAttribute("type", HtmlAttribute.Type, false, false);
		this.registerAttribute("valign", HtmlAttribute.Valign, false, false);
		this.registerAttribute("value", HtmlAttribute.Value, true, false);
		this.registerAttribute("width", HtmlAttribute.Width, false, false);
		this.registerAttribute("wrap", HtmlAttribute.Wrap, false, false);
		this.registerAttribute("abbr", HtmlAttribute.Abbr, false, false);
		this.registerAttribute("autocomplete", HtmlAttribute.AutoComplete, false, false);
		this.registerAttribute("axis", HtmlAttribute.Axis, false, false);
		this.registerAttribute("content", HtmlAttribute.Content, false, false);
		this.registerAttribute("coords", HtmlAttribute.Coords, false, false);
		this.registerAttribute("designerregion", HtmlAttribute.DesignerRegion, false, false);
		this.registerAttribute("dir", HtmlAttribute.Dir, false, false);
		this.registerAttribute("headers", HtmlAttribute.Headers, false, false);
		// longdesc is the only entry with isUrl set but isEncode clear.
		this.registerAttribute("longdesc", HtmlAttribute.Longdesc, false, true);
		this.registerAttribute("rel", HtmlAttribute.Rel, false, false);
		this.registerAttribute("scope", HtmlAttribute.Scope, false, false);
		this.registerAttribute("shape", HtmlAttribute.Shape, false, false);
		this.registerAttribute("usemap", HtmlAttribute.Usemap, false, false);
		this.registerAttribute("vcardname", HtmlAttribute.VCardName, false, false);
	}

	/**
	 * Builds the closing markup from isSelfClosing: for "div" it is "</div>", and for a
	 * self-closing tag such as "img" it is " />". The entry stores the lowercase name, while the
	 * closing text uses the name as passed; every name given in the constructor is already
	 * lowercase, so the two agree.
	 */
	void registerTag(
		String name,
		HtmlTag key,
		boolean isSelfClosing)
	{
		String lowerName = LangString.toLower(name);
		String closing;
		if (isSelfClosing)
		{
			closing = " />";
		}
		else
		{
			closing = "</" + name + '>';
		}
		HtmlTagEntry tagEntry = new HtmlTagEntry(
			lowerName, key, isSelfClosing, closing);
		// A second registration with the same key value would replace this slot, leaving the array
		// and the dictionary pointing at different entries for the older name.
		tagEntries[key.getValue()] = tagEntry;
		tagEntryFromName.set(lowerName, tagEntry);
	}

	/**
	 * Works like registerTag but builds no closing text; the dictionary key is always the
	 * lowercased form of the name, so a lookup has to use that form to find the entry.
	 */
	void registerAttribute(
		String name,
		HtmlAttribute key,
		boolean isEncode,
		boolean isUrl)
	{
		// Reassigns the parameter so that the entry and the dictionary share the same lowercased
		// string; for example, "VCardName" would be stored as "vcardname".
		name = LangString.toLower(name);
		HtmlAttributeEntry attributeEntry = new HtmlAttributeEntry(
			name, key, isEncode, isUrl);
		// The key value picks the slot: HtmlAttribute.Href (17) goes to attributeEntries[17], and
		// a value of 55 or more would throw ArrayIndexOutOfBoundsException.
		attributeEntries[key.getValue()] = attributeEntry;
		attributeEntryFromName.set(name, attributeEntry);
	}
}
