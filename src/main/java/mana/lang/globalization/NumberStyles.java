/*
 * Defines the flag values that NumberParser tests with contains: each single flag is a distinct
 * bit, and the named combinations are built by OR-ing those bits. A single flag enables one kind
 * of decoration or digit form, such as surrounding whitespace, a sign, a decimal point or a
 * currency symbol, while each combination describes a common input format. Instances come from
 * these constants or from newInstance, since the constructor is private.
 */
package mana.lang.globalization;

import mana.lang.LangEnum;

public final class NumberStyles extends LangEnum {
    public static final NumberStyles None = new NumberStyles(0x00000000);
    public static final NumberStyles AllowLeadingWhite = new NumberStyles(0x00000001);
    public static final NumberStyles AllowTrailingWhite = new NumberStyles(0x00000002);
    public static final NumberStyles AllowLeadingSign = new NumberStyles( 0x00000004);
    public static final NumberStyles AllowTrailingSign = new NumberStyles(0x00000008);
    public static final NumberStyles AllowParentheses = new NumberStyles(0x00000010);
    public static final NumberStyles AllowDecimalPoint = new NumberStyles(0x00000020);
    public static final NumberStyles AllowThousands = new NumberStyles(0x00000040);
    public static final NumberStyles AllowExponent = new NumberStyles(0x00000080);
    public static final NumberStyles AllowCurrencySymbol = new NumberStyles(0x00000100);
    /**
     * Switches integer parsing to base 16 and lets the letters a to f through as digits.
     */
    public static final NumberStyles AllowHexSpecifier = new NumberStyles(0x00000200);

    /**
     * Any combines every single flag except AllowHexSpecifier, so it accepts decimal input with
     * all decorations and exponents but never hex digits.
     */
    public static final NumberStyles Any = new NumberStyles(AllowLeadingWhite.getValue() |
                                                            AllowTrailingWhite.getValue() |
                                                            AllowLeadingSign.getValue() |
                                                            AllowTrailingSign.getValue() |
                                                            AllowParentheses.getValue() |
                                                            AllowDecimalPoint.getValue() |
                                                            AllowThousands.getValue() |
                                                            AllowExponent.getValue() |
                                                            AllowCurrencySymbol.getValue());

    /**
     * Currency is Any without AllowExponent, so "$1e3"-style input is rejected while parentheses
     * and a currency symbol are allowed.
     */
    public static final NumberStyles Currency = new NumberStyles(AllowLeadingWhite.getValue() |
                                                                 AllowTrailingWhite.getValue() |
                                                                 AllowLeadingSign.getValue() |
                                                                 AllowTrailingSign.getValue() |
                                                                 AllowParentheses.getValue() |
                                                                 AllowDecimalPoint.getValue() |
                                                                 AllowThousands.getValue() |
                                                                 AllowCurrencySymbol.getValue());

    /**
     * Float permits whitespace, a leading sign, a decimal point and an exponent, but none of the
     * trailing sign, parentheses, thousands or currency flags.
     */
    public static final NumberStyles Float = new NumberStyles(AllowLeadingWhite.getValue() |
                                                              AllowTrailingWhite.getValue() |
                                                              AllowLeadingSign.getValue() |
                                                              AllowDecimalPoint.getValue() |
                                                              AllowExponent.getValue());

    /**
     * Integer allows only surrounding whitespace and a leading sign, as in " -42 ".
     */
    public static final NumberStyles Integer = new NumberStyles(AllowLeadingWhite.getValue() |
                                                                AllowTrailingWhite.getValue() |
                                                                AllowLeadingSign.getValue());

    /**
     * Number adds a trailing sign, decimal point and thousands to Integer but no exponent, so
     * "1e3" fails when 'e' reaches the digit loop.
     */
    public static final NumberStyles Number = new NumberStyles(AllowLeadingWhite.getValue() |
                                                            AllowTrailingWhite.getValue() |
                                                            AllowLeadingSign.getValue() |
                                                            AllowTrailingSign.getValue() |
                                                            AllowDecimalPoint.getValue() |
                                                            AllowThousands.getValue());

    /**
     * HexNumber has no sign flags, so a '-' before the hex digits is rejected; whitespace at both
     * ends is still allowed.
     */
    public static final NumberStyles HexNumber = new NumberStyles(AllowLeadingWhite.getValue() |
                                                                        AllowTrailingWhite.getValue() |
                                                                        AllowHexSpecifier.getValue());


    private NumberStyles(int value) {
        super(value);
    }

    /**
     * Builds a NumberStyles for any int, including combined bit values that match none of the
     * constants above.
     */
    @Override
    protected LangEnum newInstance(int value) {
        return new NumberStyles(value);
    }
}
