package mana.lang.io;

/**
 * Byte input contract; the offset/count read fills a slice of buffer.
 */
public interface IInputStream {

    public void close();

    public int read();

    public int read(byte[] buffer);

    public int read(byte[] buffer, int offset, int count);

    public long skip(long count);

}
