/*
 * Reads a whole CSS file into memory and yields one CssRule per read() call through a
 * character-level state machine. charIndex carries over between calls, so each read continues just
 * after the previous rule's closing bracket. dataIndex marks where the current selector, property
 * or value began, and getData cuts that span with trailing whitespace trimmed. close drops the
 * buffer, so read must not be called after it.
 */
package mana.web.css;

import mana.lang.ArgumentException;
import mana.lang.LangArray;
import mana.lang.LangChar;
import mana.lang.LangString;
import mana.lang.io.InputStreamReader;

public class CssReader implements ICssReader
{
	private static final char LeftBracket = '{';
    private static final char RightBracket = '}';
    private static final char Semicolon = ';';
    private static final char Colon = ':';
    
	private char[] charArray;
    private int charLength;
    private int charIndex;
    /**
     * Start of the token in progress; it is set only at a non-whitespace character, so leading
     * spaces are never part of a token.
     */
    private int dataIndex;

	public CssReader(String fileName)
	{
        if (fileName == null || LangString.getLength(fileName)==0)
        {
            throw ArgumentException.buildNullOrEmptyString("fileName");
        }
        
        InputStreamReader inputReader = new InputStreamReader(fileName);
        charArray = LangString.toCharArray(inputReader.readToEnd());
        inputReader.close();
        charIndex = 0;
        charLength = LangArray.getLength(charArray);
    }
	
	/**
	 * Takes the text from dataIndex up to the character before charIndex, trimming trailing
	 * whitespace, e.g. "p {" with '{' at index 2 gives "p".
	 */
	private String getData()
	{
		int i = charIndex - 1;
		
        // Stopping at dataIndex keeps at least one character, which is never whitespace because
        // dataIndex is set on a non-space.
        while (i > dataIndex && LangChar.isWhiteSpace(charArray[i]))
        {
        	i--;
        }

        return LangString.createString(charArray, dataIndex, i + 1 - dataIndex);
	}
	
	public void close()
	{
		charArray = null;
	}

	public CssRule read()
	{
		// Once the previous call consumed the last character, this reports end of input
		// immediately.
		if (charIndex==charLength)
        {
            return null;
        }
		
		// Each call starts a fresh rule in waitRead, so leftover state from a previous call can't
		// leak into it.
		CssReadState readState = CssReadState.waitRead;
		CssRule cssRule = new CssRule();
		String property = null;
		
		while (charIndex < charLength)
        {
            char c = charArray[charIndex];

            if (readState == CssReadState.waitRead)
            {
                if (!LangChar.isWhiteSpace(c))
                {
                    dataIndex = charIndex;
                    readState = CssReadState.readSelector;
                }
            }
            else if (readState == CssReadState.readSelector)
            {
                if (c==LeftBracket)
                {
                    cssRule.setSelector(getData());
                    readState = CssReadState.waitProperty;
                }
            }
            else if (readState == CssReadState.waitProperty)
            {
                // A '}' while waiting for a property ends the rule, so "a{}" yields a rule with
                // selector "a" and no properties.
                if (c==RightBracket)
                {
                    break;
                }

                if (!LangChar.isWhiteSpace(c))
                {
                    dataIndex = charIndex;
                    readState = CssReadState.readProperty;
                }
            }
            else if (readState == CssReadState.readProperty)
            {
                // In "p {color:red}" the colon sits at index 8 and the property token starts at 3,
                // so getData returns "color".
                if (c==Colon)
                {
                    property = getData();
                    readState = CssReadState.waitValue;
                }
            }
            else if (readState == CssReadState.waitValue)
            {
                if (!LangChar.isWhiteSpace(c))
                {
                    dataIndex = charIndex;
                    readState = CssReadState.readValue;
                }
            }
            else if (readState == CssReadState.readValue)
            {
                if (c == Semicolon)
                {
                    cssRule.set(property, getData());
                    readState = CssReadState.waitProperty;
                }
                else if (c==RightBracket)
                {
                    // the last declaration may end at '}' without ';'
                    cssRule.set(property, getData());
                    break;
                }
            }

            charIndex++;
        }

        // step past the closing bracket so the next rule starts after it
        if (charIndex < charLength)
        {
            charIndex++;
        }
		
		// Trailing whitespace after the last rule never leaves waitRead, so the selector stays ""
		// and null is returned, the same result as end of input.
		if (LangString.getLength(cssRule.getSelector())==0)
        {
            return null;
        }
        else
        {
            return cssRule;
        }
    }
}
