/*
 * Adapts a java.nio CharsetEncoder to the Encoder contract. getBytes checks the ranges, then
 * encodes a char range into a caller byte array, using the space from byteIndex to the end of that
 * array. It encodes with endOfInput false and returns the number of bytes written.
 */
package mana.lang.text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangMath;

class WrapEncoder extends Encoder {
    private CharsetEncoder languageEncoder;

    WrapEncoder(CharsetEncoder languageEncoder) {
        this.languageEncoder = languageEncoder;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        // The per-char ratio is rounded up, e.g. 3.0 bytes per char and 4 chars give 12.
        return (int) LangMath.ceiling(this.languageEncoder.maxBytesPerChar() * charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (charIndex < 0 || charIndex > LangArray.getLength(chars)) {
            throw ArgumentOutOfRangeException.buildIndex("charIndex", charIndex);
        }

        if (charCount < 0 || charIndex + charCount > LangArray.getLength(chars)) {
            throw ArgumentOutOfRangeException.buildCount("charCount", charCount);
        }

        if (byteIndex < 0 || byteIndex > LangArray.getLength(bytes)) {
            throw ArgumentOutOfRangeException.buildIndex("byteIndex", byteIndex);
        }

        if (charCount == 0) {
            return 0;
        }

        CharBuffer cb = CharBuffer.wrap(chars, charIndex, charCount);
        ByteBuffer bb = ByteBuffer.wrap(bytes, byteIndex, bytes.length - byteIndex);

        // Unlike the decoder wrapper, this does not reset after the call, so the wrapped encoder's
        // state carries into the next call until reset is called.
        CoderResult cr = this.languageEncoder.encode(cb, bb, false);

        if (cr.isOverflow()) {
            //The conversion process did not have enough room in the output byte array
            //to store the results of the conversion.
            throw ExceptionBuilder.buildEncodingConversionOverflowBytes("bytes");
        }

        // For example, byteIndex 4 and a final position of 7 means 3 bytes were written.
        return bb.position() - byteIndex;
    }

    @Override
    public void reset() {
        this.languageEncoder.reset();
    }
}
