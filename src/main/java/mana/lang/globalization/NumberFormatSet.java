package mana.lang.globalization;

/**
 * Holds a format string with its digit counts; both indexes start at -1.
 */
class NumberFormatSet {
    String format;
    int intDigits;
    int decimalDigits;
    int expDigits;
    int decimalIndex = -1;
    int expIndex = -1;
}
