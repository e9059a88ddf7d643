/*
 * Character sink contract: chars, arrays or slices, whole or partial strings, and line ends with
 * or without preceding text, plus flush and close.
 */
package mana.lang.io;

public interface ITextWriter {

    public void close();

    public void flush();

    public void write(char value);

    public void write(char[] buffer);

    public void write(char[] buffer, int index, int count);

    public void write(String value);

    public void write(String value, int index, int length);

    public void writeLine();

    public void writeLine(String value);

}
