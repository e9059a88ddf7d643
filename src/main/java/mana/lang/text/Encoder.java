/*
 * Abstract base for converters from characters to bytes: subclasses supply sizing, encoding and
 * reset, while the base class stores a remaining count that only subclasses can set.
 */
package mana.lang.text;

import mana.lang.ArgumentOutOfRangeException;

/**
 * <para>
 * Converts sequences of Unicode strings and characters into bytes.
 * </para>
 */
public abstract class Encoder {

	private int	remainingValue;

	public abstract int getMaxByteCount(final int charCount);

	public abstract int getBytes(final char[] chars, final int charIndex, final int charCount, final byte[] bytes, int byteIndex);

	public int remaining() {
		return this.remainingValue;
	}

	public abstract void reset();

	protected void setRemaining(final int value) {
		// Negative counts are rejected.
		if (value < 0) {
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		}
		this.remainingValue=value;
	}

}
