package mana.lang.text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangException;
import mana.lang.LangString;
import mana.lang.SystemException;

/**
 * <para>
 * Represents a character encoding.
 * </para>
 */
public class Encoding {

	Charset		charset;
	private CharsetEncoder		languageEncoder;
	private CharsetDecoder		languageDecoder;
	private String name;

	Encoding(final String name) {
		this.name = name;
		this.charset = Charset.forName(name);
		this.languageEncoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
		this.languageDecoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	/**
	 * <para>Gets a string containing the name of the character encoding.</para>
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * <para>Obtains an encoder that converts a sequence of Unicode characters into a sequence of bytes.</para>
	 */
	public Encoder getEncoder() {
		return new WrapEncoder(charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE));
	}

	/**
	 * <para>Obtains an decoder that converts a sequence of bytes into a sequence of Unicode characters.</para>
	 */
	public Decoder getDecoder() {
		return new WrapDecoder(charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE));
	}

	/**
	 * <para>Encodes the characters of the specified string into a byte array.</para>
	 * 
	 * @param s Contains the set of characters to encode.
	 * @returns Returns a byte array containing the results of encoding the characters.
	 */
	public byte[] getBytes(final String s){
		try {
			return s.getBytes(languageEncoder.charset().name());
		}
		catch (final Exception ex) {
			throw new SystemException(LangException.getLanguageMessage(ex), ex);
		}
	}
	
	/**
	 * <para>Encodes a set of characters from the specified string into the specified byte array.</para>
	 * 
	 * @param s Contains the set of characters to encode.
	 * @param charIndex The first character to encode.
	 * @param charCount The number of characters to encode.
	 * @param bytes The byte array to contain the resulting sequence of bytes.
	 * @param byteIndex The index at which to start writing the resulting sequence of bytes.
	 * @returns Returns the factual number of bytes produced by encoding the characters.
	 */
	public int getBytes(final String s, final int charIndex, final int charCount, final byte[] bytes, final int byteIndex) {
		if (s == null) {
			throw new ArgumentNullException("s");
		}

		return this.getBytes(LangString.toCharArray(s), charIndex, charCount, bytes, byteIndex);
	}

	/**
	 * <para>Encodes a set of characters from the specified string into to a byte.</para>
	 * 
	 * @param chars The string containing the set of characters to encode.
	 * @returns Returns an byte array containing the results of encoding the specified set of characters.
	 */
	public byte[] getBytes(final char[] chars) {
		if (chars == null) {
			throw new ArgumentNullException("chars");
		}

		return this.getBytes(chars, 0, LangArray.getLength(chars));
	}

	/**
	 * <para>Encodes a set of characters from the specified string into to a byte.</para>
	 * 
	 * @param chars The string containing the set of characters to encode.
	 * @param index The index of the first character to encode.
	 * @param count The number of characters to encode.
	 * @returns Returns an byte array containing the results of encoding the specified set of characters.
	 */
	public byte[] getBytes(final char[] chars, final int index, final int count) {
		final byte[] bytes = new byte[this.getMaxByteCount(count)];

		final int factByteCount = this.getBytes(chars, index, count, bytes, 0);
		if (factByteCount < LangArray.getLength(bytes)) {
			final byte[] factBytes = new byte[factByteCount];
			LangArray.copy(bytes, factBytes, factByteCount);
			return factBytes;
		}

		return bytes;
	}

	/**
	 * <para>Encodes a set of characters from the specified string into the specified byte array.</para>
	 * 
	 * @param chars Contains the set of characters to encode.
	 * @param charIndex The first character to encode.
	 * @param charCount The number of characters to encode.
	 * @param bytes The byte array to contain the resulting sequence of bytes.
	 * @param byteIndex The index at which to start writing the resulting sequence of bytes.
	 * @returns Returns the factual number of bytes produced by encoding the characters.
	 */
	@SuppressWarnings("unused")
	public int getBytes(final char[] chars, final int charIndex, final int charCount, final byte[] bytes, final int byteIndex) {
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

		languageEncoder.reset();
		
		final ByteBuffer bb = ByteBuffer.wrap(bytes, byteIndex, LangArray.getLength(bytes) - byteIndex);
		final CharBuffer cb = CharBuffer.wrap(chars, charIndex, charCount);
		
		CoderResult cr = languageEncoder.encode(cb, bb, true);
		
		if (cr.isOverflow()) {
			throw ExceptionBuilder.buildEncodingConversionOverflowBytes("bytes");
		}
		
		cr = languageEncoder.flush(bb);
		
		return bb.position() - byteIndex;
	}

	/**
	 * <para>Decodes a byte array into a set of characters.</para>
	 * 
	 * @param bytes The byte array containing the sequence of bytes to decode.
	 * @returns A character array containing the decoded characters.
	 */
	public char[] getChars(final byte[] bytes) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		return this.getChars(bytes, 0, LangArray.getLength(bytes));
	}

	/**
	 * <para>Decodes a byte array into a set of characters.</para>
	 * 
	 * @param bytes The byte array containing the sequence of bytes to decode.
	 * @param index The index of the first byte to decode.
	 * @param count The number of bytes to decode.
	 * @returns A character array containing the decoded characters.
	 */
	public char[] getChars(final byte[] bytes, final int index, final int count) {
		final char[] chars = new char[this.getMaxCharCount(count)];

		final int factCharCount = this.getChars(bytes, index, count, chars, 0);
		if (factCharCount < LangArray.getLength(chars)) {
			final char[] factChars = new char[factCharCount];
			LangArray.copy(chars, factChars, factCharCount);
			return factChars;
		}

		return chars;
	}

	/**
	 * <para>Decodes a byte array into a set of characters.</para>
	 * 
	 * @param bytes The byte array containing the sequence of bytes to decode.
	 * @param byteIndex The index of the first byte to decode.
	 * @param byteCount The number of bytes to decode.
	 * @param chars The character array to contain the resulting set of characters.
	 * @param charIndex The index at which to start writing the resulting set of characters.
	 * @returns Returns the factual number of characters produced by decoding the bytes.
	 */
	@SuppressWarnings("unused")
	public int getChars(final byte[] bytes, final int byteIndex, final int byteCount, final char[] chars, final int charIndex) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (chars == null) {
			throw new ArgumentNullException("chars");
		}

		if (byteIndex < 0 || byteIndex > LangArray.getLength(bytes)) {
			throw ArgumentOutOfRangeException.buildIndex("byteIndex", byteIndex);
		}

		if (byteCount < 0 || byteIndex + byteCount > LangArray.getLength(bytes)) {
			throw ArgumentOutOfRangeException.buildCount("byteCount", byteCount);
		}

		if (charIndex < 0 || charIndex > LangArray.getLength(chars)) {
			throw ArgumentOutOfRangeException.buildIndex("charIndex", charIndex);
		}

		if (byteCount == 0) {
			return 0;
		}

		languageDecoder.reset();
		
		final ByteBuffer bb = ByteBuffer.wrap(bytes, byteIndex, byteCount);
		final CharBuffer cb = CharBuffer.wrap(chars, charIndex, LangArray.getLength(chars) - charIndex);
		
		CoderResult cr = languageDecoder.decode(bb, cb, true);
		
		if (cr.isOverflow()) {
			throw ExceptionBuilder.buildEncodingConversionOverflowChars("chars");
		}
		
		cr = languageDecoder.flush(cb);
		
		return cb.position() - charIndex;
	}
	
	/**
	 * Get string from bytes array.
	 */
	public String getString(final byte[] bytes) {
		return this.getString(bytes, 0, LangArray.getLength(bytes));
	}

	/**
	 * Get string from bytes array.
	 */
	public String getString(final byte[] bytes, final int index, final int count) {
		try {
			return new String(bytes, index, count, languageDecoder.charset().name());
		}
		catch (final Exception ex) {
			throw new SystemException(LangException.getLanguageMessage(ex), ex);
		}
	}

	/**
	 * <para>Calculates the maximum number of bytes produced by encoding the specified number of characters.</para>
	 * 
	 * @param charCount The number of characters to encode.
	 * @returns The maximum number of bytes produced by encoding the specified number of characters.
	 */
	public int getMaxByteCount(final int charCount) {
		if (charCount < 0) {
			throw ArgumentOutOfRangeException.buildNonNegative("charCount", charCount);
		}

		return (int)(languageEncoder.maxBytesPerChar() * charCount);
	}

	/**
	 * <para>Calculates the maximum number of characters produced by decoding the specified number of bytes.</para>
	 * 
	 * @param byteCount The number of bytes to decode.
	 * @returns The maximum number of characters produced by decoding the specified number of bytes.
	 */
	public int getMaxCharCount(final int byteCount) {
		if (byteCount < 0) {
			throw ArgumentOutOfRangeException.buildNonNegative("byteCount", byteCount);
		}

		return (int)(languageDecoder.maxCharsPerByte() * byteCount);
	}

	/**
	 * <para>Gets a sequence of bytes that identifies the encoding.</para>
	 * 
	 * @returns An array of bytes.
	 */
	public byte[] getPreamble() {
		return new byte[0];
	}
	
}
