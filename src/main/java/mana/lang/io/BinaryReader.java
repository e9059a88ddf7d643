/*
 * Decodes little-endian shorts, ints and longs, plus floats, doubles, booleans, raw bytes, chars
 * and length-prefixed strings, from an InputStream, matching the integers and string prefixes
 * BinaryWriter writes. init sizes the shared buffers from the Encoding: byteBuffer holds
 * fixed-width values for fillBuffer, while charBytes, charBuffer and singleChar, created on first
 * use, hold text for one Decoder whose undecoded trailing bytes carry over between reads. Every
 * public read checks that the stream is still set, and close clears it along with the buffers, so
 * any read after close throws a reader-closed exception. Strings are prefixed with their encoded
 * byte count in the 7-bit format of read7BitEncodedInt.
 */
package mana.lang.io;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangString;
import mana.lang.text.Decoder;
import mana.lang.text.Encoding;
import mana.lang.text.LangStringBuilder;
import mana.lang.text.UnicodeEncoding;
import mana.lang.text.Utf8Encoding;

/**
 * 读取二进制数据的文件流，使用指定的字符编码
 */
public class BinaryReader {
    /**
     * Caps the bytes read per pass when decoding text: charBytes holds this many, and charBuffer
     * is sized for the chars that many bytes can decode to.
     */
    private static final int MaxCharBytesSize = 128;

    /**
     * Null once close has run; each read checks it and throws a reader-closed exception.
     */
    protected InputStream _InputStream;
    /**
     * True only for UnicodeEncoding, so that char reads fetch two bytes per char instead of one.
     */
    private boolean twoBytesPerChar;
    /**
     * Holds the raw bytes of one fixed-width value; init makes it at least 16 bytes long, so an
     * 8-byte long or double always fits.
     */
    private byte[] byteBuffer;
    /**
     * Staging area for text decoding, created on first use; bytes of a character left undecoded by
     * one pass sit at its start, and the next read writes after them.
     */
    private byte[] charBytes;
    private char[] charBuffer;
    private char[] singleChar;
    private Decoder decoder;
    /**
     * The chars that MaxCharBytesSize bytes can decode to in this encoding; it sizes charBuffer in
     * readString.
     */
    private int maxCharsSize;

    /**
     * 初始化 BinaryReader 类的新实例
     * @param input 要读取的输入流
     */
    public BinaryReader(InputStream input) {
        // Defaults to UTF-8.
        this.init(input, new Utf8Encoding());
    }

    /**
     * 初始化 BinaryReader 类的新实例
     * @param input 要读取的输入流
     * @param encoding 指定的字符编码
     */
    public BinaryReader(InputStream input, Encoding encoding) {
        this.init(input, encoding);
    }

    /**
     * 关闭当前阅读器
     */
    public void close() {
        // Closes the underlying stream only if it is still set, so a second close only clears
        // fields that are already null.
        if (this._InputStream != null) _InputStream.close();
        this._InputStream = null;
        this.byteBuffer = null;
        this.decoder = null;
        this.charBytes = null;
        this.singleChar = null;
        this.charBuffer = null;
    }

    /**
     * 从输入流读取下一个字符，并提升流的位置
     * @return 下一个字符
     */
    public int read() {
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        // Returns -1 at end of stream rather than throwing; readChar turns that -1 into an
        // end-of-stream exception.
        return this.internalReadOneChar();
    }

    /**
     * 从流中读取指定的字节数，并将它们写入字节数组
     * @param buffer 保存从流中读取的字节的缓冲区数组
     * @param index 缓冲区中开始存储读取数据的位置
     * @param count 要读取的字节数
     * @return 读入缓冲区的字节数，可能小于请求的字节数
     */
    public int read(byte[] buffer, int index, int count) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0 || index >= LangArray.getLength(buffer))
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        if (count < 0 || index + count > LangArray.getLength(buffer))
            throw ArgumentOutOfRangeException.buildCount("count", count);
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        // Passes straight to the stream, so one call may return fewer bytes than count; readBytes
        // loops until count is reached instead.
        return this._InputStream.read(buffer, index, count);
    }

    /**
     * 从流中读取指定的字符数，并将它们写入字符数组
     * @param buffer 保存从流中读取的字符的缓冲区数组
     * @param index 缓冲区中开始存储读取数据的位置
     * @param count 要读取的字符数
     * @return 读入缓冲区的字符数，可能小于请求的字符数
     */
    public int read(char[] buffer, int index, int count) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0 || index >= LangArray.getLength(buffer))
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        if (count < 0 || index + count > LangArray.getLength(buffer))
            throw ArgumentOutOfRangeException.buildCount("count", count);
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        // Decodes up to count chars; fewer come back only when the stream ends.
        return this.internalReadChars(buffer, index, count);
    }

    /**
     * 从当前流中读取 1 个字节，并提升流的位置
     * @return 如果字节为非零，则为 true；否则为 false
     */
    public boolean readBoolean() {
        // fillBuffer(1) throws at end of stream, so false means a zero byte was actually read.
        this.fillBuffer(1);
        if (this.byteBuffer[0] != 0)
            return true;
        return false;
    }

    /**
     * 读取来自当前流的字节并提升流的位置
     * @return 从当前流中读取的字节
     */
    public byte readByte() {
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        int num = this._InputStream.read();
        // -1 marks end of stream; any other value from 0 to 255 is narrowed to a signed byte.
        if (num == -1) throw ExceptionBuilder.buildReadBeyondEof();
        return (byte) num;
    }

    /**
     * 从当前流中读取指定的字节数，并将它们存储到字节数组中
     * @param count 要读取的字节数。此值必须为 0 或非负数
     * @return 一个字节数组，其中包含从基础流中读取的字节数
     */
    public byte[] readBytes(int count) {
        if (count < 0)
            throw ArgumentOutOfRangeException.buildNonNegative("count", count);
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        byte[] buffer = new byte[count];
        int offset = 0;
        // The stream may return fewer bytes than asked for, so the loop keeps reading at the next
        // offset and asks only for what is still missing, until count is reached or the stream
        // returns nothing.
        do {
            int readByteCount = this._InputStream.read(buffer, offset, count);
            if (readByteCount <= 0) break;
            offset += readByteCount;
            count -= readByteCount;
        } while (count > 0);
        // At end of stream the result is trimmed: asking for 10 bytes when 6 remain returns a
        // 6-byte array.
        if (offset != LangArray.getLength(buffer)) {
            byte[] dst = new byte[offset];
            LangArray.copy(buffer, 0, dst, 0, offset);
            buffer = dst;
        }
        return buffer;
    }

    /**
     * 从基础流中读取下一个字符，并提升流的当前位置
     * @return 下一个字符
     */
    public char readChar() {
        int num = this.read();
        if (num == -1) throw ExceptionBuilder.buildReadBeyondEof();
        return (char) num;
    }

    /**
     * 从当前流中读取指定的字符数并从字符数组中返回数据
     * @param count 要读取的字符数。此值必须为 0 或非负数
     * @return 字符数组，包含从流中读取的指定字符
     */
    public char[] readChars(int count) {
        if (count < 0)
            throw ArgumentOutOfRangeException.buildNonNegative("count", count);
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        char[] buffer = new char[count];
        int readCharCount = this.internalReadChars(buffer, 0, count);
        // Trimmed in the same way when the stream ends before count chars are decoded.
        if (readCharCount != count) {
            char[] dst = new char[readCharCount];
            LangArray.copy(buffer, 0, dst, 0, readCharCount);
            buffer = dst;
        }
        return buffer;
    }

    /**
     * 读取 2 个字节字并提升流的当前位置 2 个字节
     * @return 从当前流中读取的内容作为 16 位有符号整数
     */
    public short readShort() {
        this.fillBuffer(2);
        // Little-endian: bytes 0x34 then 0x12 give 0x1234. Masking with 0xFF stops a negative byte
        // from sign-extending into the high bits.
        return (short) ((this.byteBuffer[0] & 0xFF) | (this.byteBuffer[1] & 0xFF) << 8);
    }

    /**
     * 从当前流中读取 4 个字节并使流的位置前移 4 个字节
     * @return 从当前流中读取的内容作为 32 位有符号整数
     */
    public int readInt() {
        this.fillBuffer(4);
        return (this.byteBuffer[0] & 0xFF) | (this.byteBuffer[1] & 0xFF) << 8 | (this.byteBuffer[2] & 0xFF) << 16 | (this.byteBuffer[3] & 0xFF) << 24;
    }

    /**
     * 从当前流中读取 8 个字节并提升流的当前位置 8 个字节
     * @return 从当前流中读取的内容作为 64 位有符号整数
     */
    public long readLong() {
        this.fillBuffer(8);
        int lowInt = (this.byteBuffer[0] & 0xFF) | (this.byteBuffer[1] & 0xFF) << 8 | (this.byteBuffer[2] & 0xFF) << 16 | (this.byteBuffer[3] & 0xFF) << 24;
        int hightInt = (this.byteBuffer[4] & 0xFF) | (this.byteBuffer[5] & 0xFF) << 8 | (this.byteBuffer[6] & 0xFF) << 16 | (this.byteBuffer[7] & 0xFF) << 24;
        // Each half is masked with 0xFFFFFFFFL when widened; without the mask, a low half such as
        // 0x80000000 would sign-extend and set all of the upper 32 bits.
        return ((long) lowInt & 0XFFFFFFFFL) | (((long) hightInt & 0XFFFFFFFFL) << 32);
    }

    /**
     * 从当前流中读取 4 个字节并使流的位置前移 4 个字节
     * @return 从当前流中读取的内容作为 Float
     */
    public float readFloat() {
        this.fillBuffer(4);
        int intBits = (this.byteBuffer[0] & 0xFF) | (this.byteBuffer[1] & 0xFF) << 8 | (this.byteBuffer[2] & 0xFF) << 16 | (this.byteBuffer[3] & 0xFF) << 24;
        return LangFloat.intBitsToFloat(intBits);
    }

    /**
     * 从当前流中读取 8 个字节并提升流的当前位置 8 个字节
     * @return 从当前流中读取的内容作为 Double
     */
    public double readDouble() {
        this.fillBuffer(8);
        int lowInt = (this.byteBuffer[0] & 0xFF) | (this.byteBuffer[1] & 0xFF) << 8 | (this.byteBuffer[2] & 0xFF) << 16 | (this.byteBuffer[3] & 0xFF) << 24;
        int hightInt = (this.byteBuffer[4] & 0xFF) | (this.byteBuffer[5] & 0xFF) << 8 | (this.byteBuffer[6] & 0xFF) << 16 | (this.byteBuffer[7] & 0xFF) << 24;
        long longBits = ((long) lowInt & 0XFFFFFFFFL) | (((long) hightInt & 0XFFFFFFFFL) << 32);
        return LangDouble.longBitsToDouble(longBits);
    }

    /**
     * 读取以长度为前缀的字符串，并提升流的当前位置
     * @return 从当前流中读取的下一个字符串
     */
    public String readString() {
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        // The prefix is the string's encoded length in bytes, not in chars, matching what
        // BinaryWriter.write(String) writes.
        int capacity = this.read7BitEncodedInt();
        // A negative length comes from a five-byte prefix whose last byte sets the sign bit.
        if (capacity < 0)
            throw ExceptionBuilder.buildInvalidStringLength("BinaryReader", capacity);
        if (capacity == 0) return "";
        if (this.charBytes == null) charBytes = new byte[MaxCharBytesSize];
        if (this.charBuffer == null) charBuffer = new char[this.maxCharsSize];
        LangStringBuilder sb = null;
        int num = 0;
        int left = 0;
        do {
            int count;
            // Takes the smaller of the bytes still owed and the room left after the carried-over
            // bytes: with a capacity of 300 and nothing carried, the first pass reads 128.
            if (capacity - num > MaxCharBytesSize - left) {
                count = MaxCharBytesSize - left;
            }
            else {
                count = capacity - num;
            }
            // Reads at most 128 bytes per pass, so a long string is decoded in chunks into
            // charBuffer. The bytes of a character cut off by the previous chunk go first.
            int byteCount = this._InputStream.read(this.charBytes, left, count);
            // A stream that ends mid-string is an error here, unlike read(char[], ...), which
            // returns a partial count.
            if (byteCount <= 0) {
                throw ExceptionBuilder.buildReadBeyondEof();
            }
            int length = this.decoder.getChars(this.charBytes, 0, left + byteCount, this.charBuffer, 0);
            // The whole string arrived in the first read, so it is built straight from charBuffer
            // without a builder.
            if (num == 0 && byteCount == capacity) return LangString.createString(charBuffer, 0, length);
            if (sb == null) sb = new LangStringBuilder(capacity);
            sb.append(this.charBuffer, 0, length);
            // num counts only newly read bytes, so carried-over bytes are not counted twice toward
            // capacity.
            num += byteCount;
            // left is the count of trailing bytes that decoder.getRemaining reports as not yet
            // decoded; the next read writes after them.
            left = this.decoder.getRemaining(this.charBytes, 0);
        } while (num < capacity);
        return sb.toString();
    }

    /**
     * Reads a base-128 int: each byte gives 7 bits, lowest group first, and a set high bit means
     * another byte follows. Bytes 0xAC, 0x02 give 44 + 2*128 = 300. At most five bytes are read,
     * and a fifth byte that still has its continuation bit set throws a format exception.
     */
    protected int read7BitEncodedInt() {
        int intValue = 0;
        int readedBit = 0;
        byte byteValue;
        do {
            if (readedBit == 5 * 7) {
                throw ExceptionBuilder.buildBad7BitInt();
            }
            byteValue = this.readByte();
            intValue |= (byteValue & 0x7F) << readedBit;
            readedBit += 7;
        } while ((byteValue & 0x80) != 0);
        return intValue;
    }

    /**
     * Fills byteBuffer[0..numBytes) from the stream or throws; numBytes must not exceed the
     * buffer's length, which init makes at least 16.
     */
    protected void fillBuffer(int numBytes) {
        int offset = 0;
        int byteValue = 0;
        if (this._InputStream == null)
            throw ExceptionBuilder.buildReaderClosed("BinaryReader");
        // A single byte uses the one-byte read, where -1 marks end of stream.
        if (numBytes == 1) {
            byteValue = this._InputStream.read();
            if (byteValue == -1) {
                throw ExceptionBuilder.buildReadBeyondEof();
            }
            this.byteBuffer[0] = (byte) byteValue;
            return;
        }
        // Loops because the stream can return fewer bytes than asked for; a zero or negative count
        // before numBytes are in throws, so callers never get a partly filled value.
        do {
            byteValue = this._InputStream.read(this.byteBuffer, offset, numBytes - offset);
            if (byteValue <= 0) {
                throw ExceptionBuilder.buildReadBeyondEof();
            }
            offset += byteValue;
        } while (offset < numBytes);
    }

    /**
     * Returns count, or when the stream ends first, the number of chars decoded so far.
     */
    private int internalReadChars(char[] buffer, int index, int count) {
        if (this.charBytes == null) this.charBytes = new byte[MaxCharBytesSize];
        int curReadCharCount = 0;
        int curReadByteCount = 0;
        int remainCount = count;
        int left = 0;
        while (remainCount > 0) {
            // One byte is requested per char, two for UnicodeEncoding, capped at 128 with the
            // bytes of a character cut off by the previous read, which go first.
            curReadByteCount = remainCount;
            if (this.twoBytesPerChar) curReadByteCount <<= 1;
            if (curReadByteCount > MaxCharBytesSize - left) curReadByteCount = MaxCharBytesSize - left;
            curReadByteCount = this._InputStream.read(this.charBytes, left, curReadByteCount);
            if (curReadByteCount <= 0) return count - remainCount;
            // Chars land at index, which then moves on by the number decoded; a pass that
            // completes only part of a character decodes zero chars and loops again.
            curReadCharCount = this.decoder.getChars(this.charBytes, 0, left + curReadByteCount, buffer, index);
            left = this.decoder.getRemaining(this.charBytes, 0);
            remainCount -= curReadCharCount;
            index += curReadCharCount;
        }
        return count;
    }

    /**
     * Returns the next char, or -1 if the stream ends before the first byte of a unit.
     */
    private int internalReadOneChar() {
        if (this.charBytes == null) this.charBytes = new byte[MaxCharBytesSize];
        if (this.singleChar == null) this.singleChar = new char[1];
        int charCount = 0;
        int byteCount = 0;
        int left = 0;
        // Feeds the decoder one unit at a time, after the bytes it left undecoded, until it yields
        // a char, so a character spread over several bytes still comes back as one.
        while (charCount == 0) {
            if (this.twoBytesPerChar) {
                byteCount = 2;
            }
            else {
                byteCount = 1;
            }
            int byteValue = this._InputStream.read();
            this.charBytes[left] = (byte) byteValue;
            if (byteValue == -1) byteCount = 0;
            if (byteCount == 2) {
                byteValue = this._InputStream.read();
                this.charBytes[left + 1] = (byte) byteValue;
                // A two-byte unit cut short by end of stream is passed to the decoder with its one
                // byte.
                if (byteValue == -1) byteCount = 1;
            }
            if (byteCount == 0) return -1;
            charCount = this.decoder.getChars(this.charBytes, 0, left + byteCount, this.singleChar, 0);
            left = this.decoder.getRemaining(this.charBytes, 0);
        }
        if (charCount == 0) return -1;
        return this.singleChar[0];
    }

    /**
     * Rejects a null stream or encoding, then derives sizes from the encoding: maxCharsSize for
     * charBuffer, and a byteBuffer sized to the encoding's per-char byte maximum but no smaller
     * than 16.
     */
    private void init(InputStream input, Encoding encoding) {
        if (input == null)
            throw new ArgumentNullException("input");
        if (encoding == null)
            throw new ArgumentNullException("encoding");
        this._InputStream = input;
        this.decoder = encoding.getDecoder();
        this.maxCharsSize = encoding.getMaxCharCount(MaxCharBytesSize);
        int maxByteCount = encoding.getMaxByteCount(1);
        if (maxByteCount < 16) maxByteCount = 16;
        this.byteBuffer = new byte[maxByteCount];
        this.twoBytesPerChar = encoding instanceof UnicodeEncoding;
    }
}
