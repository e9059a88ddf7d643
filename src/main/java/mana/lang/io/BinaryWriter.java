/*
 * Encodes primitives, raw bytes, chars and length-prefixed strings onto an OutputStream, writing
 * shorts, ints and longs low byte first. init stores the stream and one Encoding with its Encoder.
 * Text goes through the Encoding, except long strings, which the Encoder writes in chunks through
 * a 256-byte buffer created on the first string write. smallByteBuffer is reused for every
 * fixed-width value, so one instance carries state from call to call. Each string is preceded by
 * its encoded byte count in the 7-bit format that BinaryReader.read7BitEncodedInt reads.
 */
package mana.lang.io;

import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangString;
import mana.lang.text.Encoder;
import mana.lang.text.Encoding;
import mana.lang.text.Utf8Encoding;

/**
 * 以二进制形式将基元类型写入流，并支持用特定的编码写入字符串。
 */
public class BinaryWriter {
    /**
     * Size of largeByteBuffer; strings whose encoding is longer than this are written in chunks.
     */
    private static final int LargeByteBufferSize = 256;

    protected OutputStream _outputStream;
    private char[] oneCharBuffer;
    /**
     * Scratch space for fixed-width values; its 16 bytes cover the 8 that a long needs.
     */
    private byte[] smallByteBuffer;
    private byte[] largeByteBuffer;
    /**
     * Chars per chunk, chosen so that one chunk's bytes always fit in largeByteBuffer.
     */
    private int maxCharCount;
    private Encoder encoder;
    private Encoding encoding;

    /**
     * For subclasses: sets UTF-8 and the buffers but leaves _outputStream null, so a subclass must
     * assign the stream before any write.
     */
    protected BinaryWriter() {
        this.oneCharBuffer = new char[1];
        this.smallByteBuffer = new byte[16];
        this.encoding = new Utf8Encoding();
        this.encoder = this.encoding.getEncoder();
    }

    /**
     * 初始化 BinaryWriter 类的新实例
     * @param output 输出流
     */
    public BinaryWriter(OutputStream output) {
        this.init(output, new Utf8Encoding());
    }

    /**
     * 初始化 BinaryWriter 类的新实例
     * @param output 输出流
     * @param encoding 编码
     */
    public BinaryWriter(OutputStream output, Encoding encoding) {
        this.init(output, encoding);
    }

    /**
     * 关闭当前写入器
     */
    public void close() {
        // Only closes the stream; the writer's fields stay set.
        this._outputStream.close();
    }

    /**
     * 将此流的所有缓冲中转移数据写入该流
     */
    public void flush() {
        this._outputStream.flush();
    }

    /**
     * 将布尔值写入当前流，并根据所写入的字节数提升流的当前位置
     * @param value 要写入的布尔值（0 或 1）
     */
    public void write(boolean value) {
        if (value)
            this.smallByteBuffer[0] = 1;
        else
            this.smallByteBuffer[0] = 0;
        // readBoolean treats any non-zero byte as true, so the 1 written here reads back as true.
        this._outputStream.write(this.smallByteBuffer, 0, 1);
    }

    /**
     * 将一个无符号字节写入当前流，并将此流的位置提升一个字节
     * @param value 要写入的无符号字节
     */
    public void write(byte value) {
        this._outputStream.write(value);
    }

    /**
     * 将字节数组写入基础流
     * @param buffer 包含要写入的数据的字节数组
     */
    public void write(byte[] buffer) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        this._outputStream.write(buffer, 0, LangArray.getLength(buffer));
    }

    /**
     * 将区域字节数组写入基础流
     * @param buffer 包含要写入的数据的字节数组
     * @param index 缓冲区中要开始写入的起始点
     * @param count 要写入的字节数
     */
    public void write(byte[] buffer, int index, int count) {
        // The arguments go to the stream's write without checks here.
        this._outputStream.write(buffer, index, count);
    }

    /**
     * 将 Unicode 字符写入当前流，并根据所使用的 Encoding 提升流的位置，并提前使用的字节数
     * @param ch 要写入的非代理项 Unicode 字符
     */
    public void write(char ch) {
        this.oneCharBuffer[0] = ch;
        // Routes through write(char[]) so the char is encoded with this writer's Encoding; a char
        // that needs more than one byte produces several.
        this.write(this.oneCharBuffer);
    }

    /**
     * 将字符数组写入当前流，根据 Encoding 中使用的编码和写入流中的特定字符，提升流的当前位置
     * @param chars 包含要写入的数据的字符数组
     */
    public void write(char[] chars) {
        if (chars == null)
            throw new ArgumentNullException("chars");
        byte[] buffer = this.encoding.getBytes(chars, 0, LangArray.getLength(chars));
        this._outputStream.write(buffer, 0, LangArray.getLength(buffer));
    }

    /**
     * 将字符数组写入当前流，根据 Encoding 中使用的编码和写入流中的特定字符，提升流的当前位置
     * @param chars 包含要写入的数据的字符数组
     * @param index 数组中开始写入的起始点
     * @param count 要写入的字符数
     */
    public void write(char[] chars, int index, int count) {
        byte[] buffer = this.encoding.getBytes(chars, index, count);
        this._outputStream.write(buffer, 0, LangArray.getLength(buffer));
    }

    /**
     * 将二字节有符号整数写入当前流，并将流位置提前二个字节。
     * @param value 要写入的二字节有符号整数
     */
    public void write(short value) {
        // Low byte first: 0x1234 writes 0x34, then 0x12.
        this.smallByteBuffer[0] = (byte) value;
        this.smallByteBuffer[1] = (byte) ((value >> 8) & 0xFF);
        this._outputStream.write(this.smallByteBuffer, 0, 2);
    }

    /**
     * 将四字节有符号整数写入当前流，并将流位置提前四个字节。
     * @param value 要写入的四字节有符号整数
     */
    public void write(int value) {
        this.smallByteBuffer[0] = (byte) value;
        this.smallByteBuffer[1] = (byte) ((value >> 8) & 0xFF);
        this.smallByteBuffer[2] = (byte) ((value >> 16) & 0xFF);
        this.smallByteBuffer[3] = (byte) ((value >> 24) & 0xFF);
        this._outputStream.write(this.smallByteBuffer, 0, 4);
    }

    /**
     * 将八字节有符号整数写入当前流，并提高该流 8 个字节的位置
     * @param value 要写入的八字节有符号整数
     */
    public void write(long value) {
        this.smallByteBuffer[0] = (byte) value;
        this.smallByteBuffer[1] = (byte) ((value >> 8) & 0xFF);
        this.smallByteBuffer[2] = (byte) ((value >> 16) & 0xFF);
        this.smallByteBuffer[3] = (byte) ((value >> 24) & 0xFF);
        this.smallByteBuffer[4] = (byte) ((value >> 32) & 0xFF);
        this.smallByteBuffer[5] = (byte) ((value >> 40) & 0xFF);
        this.smallByteBuffer[6] = (byte) ((value >> 48) & 0xFF);
        this.smallByteBuffer[7] = (byte) ((value >> 56) & 0xFF);
        this._outputStream.write(this.smallByteBuffer, 0, 8);
    }

    /**
     * 将 4 字节浮点值写入当前流，并根据所写入的字节数提升流的当前位置
     * @param value 要写入的 4 字节浮点值
     */
    public void write(float value) {
        byte[] bytes = LangFloat.toBytes(value);
        this._outputStream.write(bytes, 0, 4);
    }

    /**
     * 将 8 字节浮点值写入当前流，并根据所写入的字节数提升流的当前位置
     * @param value 要写入的 8 字节浮点值
     */
    public void write(double value) {
        byte[] bytes = LangDouble.toBytes(value);
        this._outputStream.write(bytes, 0, 8);
    }

    /**
     * 将长度前缀字符串写入当前流，并根据所使用的 Encoding 和要写入流的字符提升流的当前位置
     * @param value 要写入的值
     */
    public void write(String value) {
        if (value == null)
            throw new ArgumentNullException("value");
        // The prefix needs the exact byte count, so the whole string is encoded once just to
        // measure it.
        int byteCount = LangArray.getLength(this.encoding.getBytes(value));
        this.write7BitEncodedInt(byteCount);
        if (this.largeByteBuffer == null) {
            largeByteBuffer = new byte[BinaryWriter.LargeByteBufferSize];
            // If getMaxByteCount(1) returned 3, for example, each chunk would hold 85 chars, at
            // most 255 bytes.
            this.maxCharCount = BinaryWriter.LargeByteBufferSize / this.encoding.getMaxByteCount(1);
        }
        // When the string is longer than the buffer, its chars are split into chunks of
        // maxCharCount, and the Encoder writes out each chunk as soon as it is encoded.
        if (byteCount > BinaryWriter.LargeByteBufferSize) {
            int writedCharCount = 0;
            int curCharCount;
            char[] chars = LangString.toCharArray(value);
            for (int i = LangString.getLength(value); i > 0; i -= curCharCount) {
                if (i > this.maxCharCount) {
                    curCharCount = this.maxCharCount;
                }
                else {
                    curCharCount = i;
                }
                int curByteCount = this.encoder.getBytes(chars, writedCharCount, curCharCount, this.largeByteBuffer, 0);
                this._outputStream.write(this.largeByteBuffer, 0, curByteCount);
                writedCharCount += curCharCount;
            }
            return;
        }
        // byteCount is at most 256 here, so the whole string encodes into largeByteBuffer in one
        // go.
        this.encoding.getBytes(value, 0, LangString.getLength(value), this.largeByteBuffer, 0);
        this._outputStream.write(this.largeByteBuffer, 0, byteCount);
    }

    /**
     * Writes 7 bits per byte, lowest group first, setting 0x80 on every byte except the last: 300
     * writes 0xAC, then 0x02.
     */
    protected void write7BitEncodedInt(int value) {
        if (value < 0) {
            // A negative value is taken as unsigned 32-bit so that the loop runs; it always takes
            // five bytes, which BinaryReader reads back as the same negative int.
            long num = (long) value & 0XFFFFFFFFL;
            while (num >= 128) {
                this.write((byte) (num | 0x80));
                num >>= 7;
            }
            this.write((byte) num);
        }
        else {
            while (value >= 128) {
                this.write((byte) (value | 0x80));
                value >>= 7;
            }
            this.write((byte) value);
        }
    }

    /**
     * Throws on a null stream or encoding; largeByteBuffer is left for write(String) to create.
     */
    private void init(OutputStream output, Encoding encoding) {
        this.oneCharBuffer = new char[1];
        if (output == null)
            throw new ArgumentNullException("output");
        if (encoding == null)
            throw new ArgumentNullException("encoding");
        this._outputStream = output;
        this.smallByteBuffer = new byte[16];
        this.encoding = encoding;
        this.encoder = encoding.getEncoder();
    }
}
