/*
 * Adapts a java.nio CharsetDecoder to the Decoder contract, decoding byte ranges into
 * caller-supplied char arrays. getChars decodes with endOfInput false, so bytes of an incomplete
 * trailing sequence stay unconsumed. It copies those bytes into remainingBytes and resets the
 * wrapped decoder, so no state is kept inside that decoder between calls. hasRemaining and
 * getRemaining let the caller fetch the leftover bytes to put in front of its next input, and
 * reset discards them.
 */
package mana.lang.text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangMath;
import mana.lang.LangString;

class WrapDecoder extends Decoder {
    private static final String DefaultReplacement = "?";

    private CharsetDecoder languageDecoder;
    /**
     * Bytes left undecoded by the last getChars call, or null when that call consumed all of its
     * input.
     */
    private byte[] remainingBytes;

    WrapDecoder(CharsetDecoder languageDecoder) {
        this.languageDecoder = languageDecoder;
        this.setReplacement(DefaultReplacement);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        // The per-byte ratio is rounded up, e.g. a ratio of 1.0 and 7 bytes gives 7.
        return (int) LangMath.ceiling(this.languageDecoder.maxCharsPerByte() * byteCount);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        int byteLen = LangArray.getLength(bytes);

        if (byteIndex < 0 || byteIndex > byteLen) {
            throw ArgumentOutOfRangeException.buildIndex("byteIndex", byteIndex);
        }

        if (byteCount < 0 || byteIndex + byteCount > byteLen) {
            throw ArgumentOutOfRangeException.buildCount("byteCount", byteCount);
        }

        if (charIndex < 0 || charIndex > LangArray.getLength(chars)) {
            throw ArgumentOutOfRangeException.buildIndex("charIndex", charIndex);
        }

        if (byteCount == 0) {
            return 0;
        }

        ByteBuffer bb = ByteBuffer.wrap(bytes, byteIndex, byteCount);
        // The output window runs from charIndex to the end of chars, so only that free space
        // decides whether the result overflows.
        CharBuffer cb = CharBuffer.wrap(chars, charIndex, chars.length - charIndex);

        CoderResult cr = this.languageDecoder.decode(bb, cb, false);

        if (cr.isOverflow()) {
            throw ExceptionBuilder.buildEncodingConversionOverflowChars("chars");
        }

        // The chars written are the buffer position's advance past charIndex.
        int charCount = cb.position() - charIndex;

        int remaining = bb.remaining();

        // Resetting after every call keeps partial-sequence state out of the wrapped decoder; the
        // leftover bytes below carry it instead.
        this.languageDecoder.reset();

        if (remaining > 0) {
            this.remainingBytes = new byte[remaining];

            // The unconsumed bytes are the last remaining bytes of the input range. For example,
            // byteIndex 0, byteCount 10 and remaining 2 copy bytes 8 and 9.
            LangArray.copy(bytes, byteIndex + byteCount - remaining, this.remainingBytes, 0, remaining);
        } else {
            this.remainingBytes = null;
        }

        return charCount;
    }

    @Override
    public String replacement() {
        return this.languageDecoder.replacement();
    }

    @Override
    public void setReplacement(String value) {
        // Null or empty text is rejected before it reaches the wrapped decoder; the replacement is
        // used only where that decoder's error action is REPLACE.
        if (value == null || LangString.getLength(value) == 0) {
            throw ArgumentException.buildNullOrEmptyString("value");
        }

        this.languageDecoder.replaceWith(value);
    }

    @Override
    public boolean hasRemaining() {
        if (this.remainingBytes == null) {
            return false;
        }

        return true;
    }

    @Override
    public int getRemaining(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        int byteLen = LangArray.getLength(bytes);

        if (index < 0 || index >= byteLen) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }

        if (this.remainingBytes == null) {
            return 0;
        }

        int remaining = LangArray.getLength(this.remainingBytes);

        if (index < 0 || index + remaining > byteLen) {
            throw ArgumentException.buildArrayTooSmall("bytes");
        }

        // Copying does not clear remainingBytes, so repeated calls return the same bytes until the
        // next getChars or reset.
        LangArray.copy(this.remainingBytes, 0, bytes, index, remaining);

        return remaining;
    }

    @Override
    public void reset() {
        this.languageDecoder.reset();

        this.remainingBytes = null;
    }
}
