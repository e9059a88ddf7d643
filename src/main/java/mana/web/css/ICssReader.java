package mana.web.css;

/**
 * Source of CSS rules, read one at a time and closed by the caller when finished.
 */
public abstract interface ICssReader
{
	/**
	 * Reads the next rule in the stream.
	 * 
	 * @return  The next Rule in the stream.
	 */
	CssRule read();

	/**
	 * Closes the reader.
	 */
	void close();
}
