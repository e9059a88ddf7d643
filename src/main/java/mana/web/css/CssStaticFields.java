/*
 * Builds lookup tables that describe every CssAttribute: an array indexed by the attribute's
 * integer value and a hashtable keyed by its lowercase CSS name. Each entry also carries two
 * flags; background-image and list-style-image are marked both encode and URL, font-family is
 * marked encode only, and all others are marked neither. All 44 values from 0 to 43 are registered
 * once each, so every array slot is filled after construction.
 */
package mana.web.css;

import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

public class CssStaticFields
{
    /**
     * Must equal the number of CssAttribute values, because entries are stored at index
     * key.getValue(); a value of 44 or more would fall outside the array.
     */
    static final int DefinedAttributeCount = 44;

    CssAttributeEntry[] attributeEntries;
    Dictionary attributeEntryFromName;

    CssStaticFields()
    {
        attributeEntries = new CssAttributeEntry[DefinedAttributeCount];
        // The hashtable is sized to the same count, since exactly one name is added per attribute.
        attributeEntryFromName = new Hashtable(DefinedAttributeCount);

        // Unknown is stored under the empty name, so looking up "" returns the Unknown entry.
        registerAttribute("", CssAttribute.Unknown, false, false);
        registerAttribute("background-color", CssAttribute.BackgroundColor, false, false);
        registerAttribute("background-image", CssAttribute.BackgroundImage, true, true);
        registerAttribute("border-collapse", CssAttribute.BorderCollapse, false, false);
        registerAttribute("border-color", CssAttribute.BorderColor, false, false);
        registerAttribute("border-style", CssAttribute.BorderStyle, false, false);
        registerAttribute("border-width", CssAttribute.BorderWidth, false, false);
        registerAttribute("color", CssAttribute.Color, false, false);
        registerAttribute("cursor", CssAttribute.Cursor, false, false);
        registerAttribute("direction", CssAttribute.Direction, false, false);
        registerAttribute("display", CssAttribute.Display, false, false);
        registerAttribute("filter", CssAttribute.Filter, false, false);
        registerAttribute("font-family", CssAttribute.FontFamily, true, false);
        registerAttribute("font-size", CssAttribute.FontSize, false, false);
        registerAttribute("font-style", CssAttribute.FontStyle, false, false);
        registerAttribute("font-variant", CssAttribute.FontVariant, false, false);
        registerAttribute("font-weight", CssAttribute.FontWeight, false, false);
        registerAttribute("height", CssAttribute.Height, false, false);
        registerAttribute("left", CssAttribute.Left, false, false);
        registerAttribute("list-style-image", CssAttribute.ListStyleImage, true, true);
        registerAttribute("list-style-type", CssAttribute.ListStyleType, false, false);
        registerAttribute("margin", CssAttribute.Margin, false, false);
        registerAttribute("margin-bottom", CssAttribute.MarginBottom, false, false);
        registerAttribute("margin-left", CssAttribute.MarginLeft, false, false);
        registerAttribute("margin-right", CssAttribute.MarginRight, false, false);
        registerAttribute("margin-top", CssAttribute.MarginTop, false, false);
        // Registration order doesn't matter: overflow-x comes before overflow here, yet each entry
        // lands in the slot given by its own key value.
        registerAttribute("overflow-x", CssAttribute.OverflowX, false, false);
        registerAttribute("overflow-y", CssAttribute.OverflowY, false, false);
        registerAttribute("overflow", CssAttribute.Overflow, false, false);
        registerAttribute("padding", CssAttribute.Padding, false, false);
        registerAttribute("padding-bottom", CssAttribute.PaddingBottom, false, false);
        registerAttribute("padding-left", CssAttribute.PaddingLeft, false, false);
        registerAttribute("padding-right", CssAttribute.PaddingRight, false, false);
        registerAttribute("padding-top", CssAttribute.PaddingTop, false, false);
        registerAttribute("position", CssAttribute.Position, false, false);
        registerAttribute("text-align", CssAttribute.TextAlign, false, false);
        registerAttribute("text-decoration", CssAttribute.TextDecoration, false, false);
        registerAttribute("text-overflow", CssAttribute.TextOverflow, false, false);
        registerAttribute("top", CssAttribute.Top, false, false);
        registerAttribute("vertical-align", CssAttribute.VerticalAlign, false, false);
        registerAttribute("visibility", CssAttribute.Visibility, false, false);
        registerAttribute("width", CssAttribute.Width, false, false);
        registerAttribute("white-space", CssAttribute.WhiteSpace, false, false);
        registerAttribute("z-index", CssAttribute.ZIndex, false, false);
    }

    void registerAttribute(String name, CssAttribute key, boolean isEncode, boolean isUrl)
    {
        // attribute names are stored in lowercase
        name = LangString.toLower(name);

        CssAttributeEntry entry = new CssAttributeEntry(name, key, isEncode, isUrl);
        // Registering the same key twice would replace the earlier entry in this slot.
        attributeEntries[key.getValue()] = entry;
        // Names are lowered before storing, so lookups must use lowercase names such as "z-index".
        attributeEntryFromName.set(name, entry);
    }
}
