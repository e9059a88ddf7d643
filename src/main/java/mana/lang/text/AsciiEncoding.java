package mana.lang.text;

/**
 * <para>
 * Represents a character encoding of ASCII characters.
 * </para>
 */
public class AsciiEncoding extends Encoding {

	/**
	 * <para>Initializes a new instance of the AsciiEncoding class.</para>
	 */
	public AsciiEncoding() {
		super("us-ascii");
	}
}
