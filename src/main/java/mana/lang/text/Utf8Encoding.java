/*
 * Provides UTF-8; the preamble is always the three-byte UTF-8 byte order mark.
 */
package mana.lang.text;

public class Utf8Encoding extends Encoding {
    public Utf8Encoding() {
        this(true);
    }

    public Utf8Encoding(boolean byteOrderMark) {
        super("utf-8");
    }

    @Override
    public byte[] getPreamble() {
        return new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
    }
}
