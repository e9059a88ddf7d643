package mana.lang.globalization;

/**
 * Holds a format string with its digit counts; both indexes start at -1.
 */
class NumberFormatSet {
    String format;
    int intDigits;
    int decimalDigits;
    /**
     * The '#' before the first integer '0', and the '#' after the last fraction '0'.
     */
    int optionalIntDigits;
    int optionalDecimalDigits;
    int expDigits;
    int decimalIndex = -1;
    int expIndex = -1;
}
