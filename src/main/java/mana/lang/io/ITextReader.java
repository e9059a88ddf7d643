/*
 * Character source contract offering single chars, array fills, one line or all remaining text.
 */
package mana.lang.io;

public interface ITextReader {

    public void close();

    public int read();

    public int read(char[] buffer);

    public int read(char[] buffer, int index, int count);

    public String readLine();

    public String readToEnd();

}
