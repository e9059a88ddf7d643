package mana.lang.text;

/**
 * <para>
 * Converts sequences of bytes into Unicode strings and characters.
 * </para>
 */
public abstract class Decoder {

	public abstract int getMaxCharCount(final int byteCount);

	public abstract int getChars(final byte[] bytes, final int byteIndex, final int byteCount, final char[] chars, final int charIndex);

	public abstract String replacement();

	public abstract void setReplacement(final String replacement);

	public abstract boolean hasRemaining();

	public abstract int getRemaining(final byte[] input, final int index);

	public abstract void reset();

}
