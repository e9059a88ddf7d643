package mana.graph;

import mana.lang.LangEnum;

/**
 * Represents the anchor type of the drawing context position in a text string.
 */
public final class TextAnchorType extends LangEnum
{
    // Enum members.

    /**
     * The drawing context position is in the beginning of a text string.
     */
    public final static TextAnchorType Start = new TextAnchorType(1);

    /**
     * The drawing context position is in the middle of a text string.
     */
    public final static TextAnchorType Middle = new TextAnchorType(2);

    /**
     * The drawing context position is in the end of a text string.
     */
    public final static TextAnchorType End = new TextAnchorType(3);

    /**
     * Initializes a new instance of the <code>TextAnchorType</code> class from the specified value.
     * 
     * @param value A value to wrap as <code>TextAnchorType</code> {@link LangEnum} value.
     */
    private TextAnchorType(int value)
    {
        // The constructor is private, so Start, Middle and End (values 1, 2 and 3) are the only
        // shared instances. Further instances come only from newInstance.
        super(value);
    }

    /**
     * Wraps the specified value as a <code>LangEnum</code> value.
     * 
     * @param value A value to wrap.
     * @return A <code>LangEnum</code> object that represents the wrapped value.
     */
    @Override
    protected LangEnum newInstance(int value)
    {
        // This lets LangEnum wrap any int as a TextAnchorType, and values outside 1 to 3 are not
        // rejected here.
        return new TextAnchorType(value);
    }

}
