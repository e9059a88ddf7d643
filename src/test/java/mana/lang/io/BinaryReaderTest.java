/*
 * Writes values with BinaryWriter into memory and reads them back with BinaryReader in the same
 * order. It covers strings, chars, numbers, booleans, short reads and reading past the end.
 */
package mana.lang.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import mana.lang.LangString;

public class BinaryReaderTest {

    /**
     * Lets each test pass a lambda that writes its values.
     */
    private interface Writes {
        void to(BinaryWriter writer);
    }

    private static BinaryReader roundTrip(Writes writes) {
        MemoryOutputStream output = new MemoryOutputStream();
        writes.to(new BinaryWriter(output));
        // The reader gets the writer's bytes, so reads must follow the order of the writes.
        return new BinaryReader(new MemoryInputStream(((ByteArrayOutputStream) output.getLanguageOutputStream()).toByteArray()));
    }

    @Test
    public void stringsKeepTheirLengthAndText() {
        // 300 three-byte chars span several 128-byte chunks, cutting characters apart.
        String longText = LangString.repeat("数据", 150);
        BinaryReader reader = roundTrip(writer -> {
            writer.write("héllo 中文");
            // An empty string must round-trip as empty and leave the next string readable.
            writer.write("");
            writer.write(longText);
            // The int after the strings only reads back as 7 if each string's length prefix was
            // consumed exactly.
            writer.write(7);
        });
        assertEquals("héllo 中文", reader.readString());
        assertEquals("", reader.readString());
        assertEquals(longText, reader.readString());
        assertEquals(7, reader.readInt());
    }

    @Test
    public void charsReadBackWhole() {
        BinaryReader reader = roundTrip(writer -> {
            writer.write('é');
            writer.write('中');
            writer.write(new char[] { 'a', 'b', 'c' });
        });
        assertEquals('é', reader.readChar());
        assertEquals('中', reader.readChar());
        // Five chars are requested but only three were written, so only those three come back.
        assertArrayEquals(new char[] { 'a', 'b', 'c' }, reader.readChars(5));
    }

    @Test
    public void numbersReadBackUnchanged() {
        BinaryReader reader = roundTrip(writer -> {
            writer.write(-7);
            writer.write(123456789012L);
            writer.write((short) -2);
            writer.write(2.5f);
            writer.write(-0.125);
            writer.write(true);
        });
        assertEquals(-7, reader.readInt());
        assertEquals(123456789012L, reader.readLong());
        assertEquals((short) -2, reader.readShort());
        assertEquals(2.5f, reader.readFloat());
        assertEquals(-0.125, reader.readDouble());
        assertEquals(true, reader.readBoolean());
    }

    @Test
    public void endOfStreamStopsReading() {
        BinaryReader reader = roundTrip(writer -> writer.write(new byte[] { 1, 2, 3 }));
        // Ten bytes are requested but only three are available, and those three are returned.
        assertArrayEquals(new byte[] { 1, 2, 3 }, reader.readBytes(10));
        // A short is two bytes and readInt needs four, so the read fails with an IOException.
        assertThrows(IOException.class, () -> roundTrip(writer -> writer.write((short) 1)).readInt());
    }
}
