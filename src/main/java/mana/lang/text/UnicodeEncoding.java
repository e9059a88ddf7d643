/*
 * Provides UTF-16 in either byte order, named by the matching charset, with a preamble that is the
 * byte order mark for that order; the default constructor picks little-endian.
 */
package mana.lang.text;

public class UnicodeEncoding extends Encoding {
    private boolean bigEndian;

    public UnicodeEncoding() {
        this(false, true);
    }

    public UnicodeEncoding(boolean bigEndian, boolean byteOrderMark) {
        super(bigEndian ? "utf-16be" : "utf-16le");
        this.bigEndian = bigEndian;
    }

    @Override
    public byte[] getPreamble() {
        if (bigEndian) {
            return new byte[]{(byte) 0xfe, (byte) 0xff};
        } else {
            return new byte[]{(byte) 0xff, (byte) 0xfe};
        }
    }
}
