/*
 * Byte sink contract: single bytes, whole arrays or array slices, plus flush and close.
 */
package mana.lang.io;

public interface IOutputStream {

    public void close();

    public void flush();

    public void write(byte value);

    public void write(byte[] buffer);

    public void write(byte[] buffer, int index, int count);

}
