/*
 * Converts text to int, long, float and double under a chosen set of NumberStyles flags and the
 * culture's NumberFormatInfo. Every public method first runs parseNumber, which strips whitespace,
 * signs, parentheses, percent and currency symbols and writes the remaining digits, a decimal
 * scale and a sign into a NumberBuffer sized to the input. A second step turns that buffer into
 * the target type; for int and long it reads hexadecimal digits when AllowHexSpecifier is set,
 * while float and double always read decimal. The parse methods throw FormatException or
 * OverflowException on failure, while the try methods return a ParseResult with a success flag,
 * though both kinds throw for a null or empty string.
 */
package mana.lang.globalization;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.FormatException;
import mana.lang.IFormatProvider;
import mana.lang.LangDouble;
import mana.lang.LangInteger;
import mana.lang.LangLong;
import mana.lang.LangString;
import mana.lang.OverflowException;
import mana.lang.ParseResult;

public final class NumberParser {
    /**
     * Ten decimal digits is the length of Integer.MAX_VALUE (2147483647), and 19 is the length of
     * Long.MAX_VALUE.
     */
    private final static int IntPrecision = 10;
    private final static int LongPrecision = 19;
    /**
     * Caps on the number of hex digits, four bits each: 8 fill an int and 16 fill a long.
     */
    private final static int HexIntPrecision = 8;
    private final static int HexLongPrecision = 16;

    /**
     * The style is fixed at construction and consulted on every character, so one parser applies
     * one set of rules to all its inputs.
     */
    private NumberStyles style;
    private NumberFormatInfo nfi;

    public NumberParser(NumberStyles style, IFormatProvider provider) {
        if (style == null)
            throw new ArgumentNullException("style");
        this.style = style;
        // The format info supplies the currency symbol and the decimal and group separators that
        // parseNumber matches against.
        this.nfi = NumberFormatInfo.getInstance(provider);
    }

    /**
     * The hex flag decides whether the buffer is read in base 16 or base 10; any rejection after a
     * successful scan, including a value with nonzero digits after the decimal point, surfaces as
     * OverflowException rather than FormatException.
     */
    public int parseInt(String s) {
        int length = LangString.getLength(s);
        if(s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        // Throws FormatException when the text does not fit the style, so the conversion below
        // only sees a filled buffer.
        stringToNumber(s, buffer);
        ParseResult parseResult;
        if (style.contains(NumberStyles.AllowHexSpecifier)) {
            parseResult = hexNumberToInt(buffer);
            if (!parseResult.isSuccess)
                throw OverflowException.buildValue("Integer");
            return LangInteger.unboxing(parseResult.resultValue);
        } else {
            parseResult = numberToInt(buffer);
            if (!parseResult.isSuccess)
                throw OverflowException.buildValue("Integer");
            return LangInteger.unboxing(parseResult.resultValue);
        }
    }

    public long parseLong(String s) {
        int length = LangString.getLength(s);
        if (s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        stringToNumber(s, buffer);
        ParseResult parseResult;
        if (style.contains(NumberStyles.AllowHexSpecifier)) {
            parseResult = hexNumberToLong(buffer);
            if (!parseResult.isSuccess)
                throw OverflowException.buildValue("Long");
            return LangLong.unboxing(parseResult.resultValue);
        } else {
            parseResult = numberToLong(buffer);
            if (!parseResult.isSuccess)
                throw OverflowException.buildValue("Long");
            return LangLong.unboxing(parseResult.resultValue);
        }
    }

    public float parseFloat(String s) {
        int length = LangString.getLength(s);
        if (s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        stringToNumber(s, buffer);

        // The value is computed as a double first; narrowing to float and its range check happen
        // afterwards.
        ParseResult parseResult = numberToDouble(buffer);
        if (!parseResult.isSuccess)
            throw OverflowException.buildValue("Float");

        double parseValue = LangDouble.unboxing(parseResult.resultValue);

        // Values beyond the float range are reported as overflow instead of becoming infinity.
        if (Float.isInfinite((float) parseValue))
            throw OverflowException.buildValue("Float");

        return (float) parseValue;
    }

    public double parseDouble(String s) {
        int length = LangString.getLength(s);
        if(s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");

        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        stringToNumber(s, buffer);

        ParseResult parseResult = numberToDouble(buffer);
        if (!parseResult.isSuccess)
            throw OverflowException.buildValue("Double");
        return LangDouble.unboxing(parseResult.resultValue);
    }

    /**
     * Only null or empty input throws; malformed text or a value out of range yields a result with
     * isSuccess false and 0.
     */
    public ParseResult tryParseInt(String s) {
        int length = LangString.getLength(s);
        if(s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        if (!tryStringToNumber(s, buffer))
            return new ParseResult(false, Integer.valueOf(0));

        if (style.contains(NumberStyles.AllowHexSpecifier)) {
            return hexNumberToInt(buffer);
        }
        return numberToInt(buffer);
    }

    public ParseResult tryParseLong(String s) {
        int length = LangString.getLength(s);
        if (s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        if (!tryStringToNumber(s, buffer))
            return new ParseResult(false, Long.valueOf(0L));

        if (style.contains(NumberStyles.AllowHexSpecifier))
            return hexNumberToLong(buffer);
        else
            return numberToLong(buffer);
    }

    public ParseResult tryParseFloat(String s) {
        int length = LangString.getLength(s);
        if (s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        if(!tryStringToNumber(s, buffer))
            return new ParseResult(false, Float.valueOf(0.0F));
        ParseResult parseResult = numberToDouble(buffer);
        double parseValue = LangDouble.unboxing(parseResult.resultValue);

        // A value that fits a double but not a float, such as 1e39, becomes infinite when narrowed
        // and is reported as a failure with 0.
        if (Float.isInfinite((float) parseValue))
            return new ParseResult(false, Float.valueOf(0.0F));

        return new ParseResult(parseResult.isSuccess, Float.valueOf((float) parseValue));
    }

    public ParseResult tryParseDouble(String s) {
        int length = LangString.getLength(s);
        if (s == null || length == 0)
            throw ArgumentException.buildNullOrEmptyString("s");
        mana.lang.globalization.NumberBuffer buffer = new mana.lang.globalization.NumberBuffer(length);
        if (!tryStringToNumber(s, buffer))
            return new ParseResult(false, Integer.valueOf(0));
        return numberToDouble(buffer);
    }

    private void stringToNumber(String s, mana.lang.globalization.NumberBuffer buffer) {
        if (!parseNumber(s, buffer))
            throw FormatException.buildInvalidString();
    }

    private boolean tryStringToNumber(String s, mana.lang.globalization.NumberBuffer buffer) {
        return parseNumber(s, buffer);
    }

    /**
     * Scans in three passes: a forward pass over leading decoration, a backward pass that shortens
     * sLength past trailing decoration, then the digits in between. It stores digit characters in
     * buffer.digits, counts in buffer.scale the digits before the decimal point, adds the signed
     * exponent to scale, and clears buffer.sign for a minus or parentheses. Under the Number style
     * with ',' groups and '.' decimals, "-1,234.5" gives digits 12345, precision 5, scale 4 and
     * sign false. Returns false on an unexpected character or when no digit is found.
     */
    private boolean parseNumber(String s, mana.lang.globalization.NumberBuffer buffer) {
        int sIndex = 0;
        int sLength = LangString.getLength(s);

        char ch;
        boolean hasSign = false, hasCurrency = false, hasPercent = false;
        String curSymbol = null;
        int curSymbolLength = 0;

        String decimalSeparator = null, groupSeparator = null;

        // The currency symbol is looked for only when the style allows it; otherwise curSymbol
        // stays null and both symbol checks are skipped.
        if(style.contains(NumberStyles.AllowCurrencySymbol)) {
            curSymbol = nfi.currencySymbol;
            curSymbolLength = LangString.getLength(curSymbol);
        }

        // Each pass consumes at most one piece of leading decoration; the first other character
        // ends the loop with sIndex on that character.
        for(; sIndex < sLength; ++sIndex) {
            ch = LangString.getChar(s, sIndex);
            if (isWhite(ch) && style.contains(NumberStyles.AllowLeadingWhite))
                continue;

            // hasSign lets only one sign be taken across the leading, parenthesis and trailing
            // forms, so "--5" and "(-5)" are both rejected.
            if (ch == '-' && !hasSign && style.contains(NumberStyles.AllowLeadingSign)) {
                hasSign = true;
                buffer.sign = false;
                continue;
            }

            if (ch == '+' && !hasSign && style.contains(NumberStyles.AllowLeadingSign)) {
                hasSign = true;
                continue;
            }

            // An opening parenthesis counts only when the last character is ')', which is cut off
            // by shortening sLength, so "(12)" parses as -12.
            if (ch == '(' && LangString.getChar(s, sLength - 1) == ')' && !hasSign && !hasCurrency && !hasPercent &&
                    style.contains(NumberStyles.AllowParentheses)) {
                hasSign = true;
                buffer.sign = false;
                --sLength;
                continue;
            }

            // A percent sign is taken without any style flag, only once and never together with a
            // currency symbol; it changes which separators are used below, not the value.
            if (ch == '%' && !hasPercent && !hasCurrency) {
                hasPercent = true;
                continue;
            }

            if (curSymbol != null &&
                    LangString.matchRegion(s, sIndex, curSymbol, 0, curSymbolLength) &&
                    !hasPercent && !hasCurrency) {
                hasCurrency = true;
                // Jumps to the symbol's last character so the loop's ++sIndex lands just past it.
                sIndex = sIndex + curSymbolLength - 1;
                continue;
            }
            break;
        }

        // Works inward from the end by shrinking sLength, never past sIndex, so the leading and
        // trailing scans never overlap.
        while (sLength > sIndex) {
            ch = LangString.getChar(s, sLength - 1);
            if (isWhite(ch) && style.contains(NumberStyles.AllowTrailingWhite)) {
                --sLength;
                continue;
            }

            if (ch == '-' && !hasSign && style.contains(NumberStyles.AllowTrailingSign)) {
                hasSign = true;
                buffer.sign = false;
                --sLength;
                continue;
            }

            if (ch == '+' && !hasSign && style.contains(NumberStyles.AllowTrailingSign)) {
                hasSign = true;
                --sLength;
                continue;
            }

            if (ch == '%' && !hasPercent && !hasCurrency) {
                hasPercent = true;
                --sLength;
                continue;
            }

            // A trailing symbol is taken only if at least one character remains between sIndex and
            // the symbol.
            if (curSymbol != null && sLength - curSymbolLength > sIndex &&
                    LangString.matchRegion(s, sLength - curSymbolLength, curSymbol, 0, curSymbolLength) &&
                    !hasPercent && !hasCurrency) {
                hasCurrency = true;
                sLength -= curSymbolLength;
                continue;
            }
            break;
        }

        boolean hasDigitSeparator = false, hasExpSeparator = false, expSign = true;
        int exp = 0;

        // Percent separators win over currency ones, and the plain number separators apply when
        // neither symbol was seen.
        if (hasPercent) {
            decimalSeparator = nfi.percentDecimalSeparator;
            groupSeparator = nfi.percentGroupSeparator;
        } else if (hasCurrency) {
            decimalSeparator = nfi.currencyDecimalSeparator;
            groupSeparator = nfi.currencyGroupSeparator;
        } else {
            decimalSeparator = nfi.numberDecimalSeparator;
            groupSeparator = nfi.numberGroupSeparator;
        }
        for(; sIndex < sLength; ++sIndex) {
            ch = LangString.getChar(s, sIndex);
            // By operator precedence a decimal digit is always accepted here, while a hex letter
            // also needs AllowHexSpecifier, no decimal point, no exponent and a positive sign.
            if ((ch >= '0' && ch <= '9') || ((ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F')) &&
                style.contains(NumberStyles.AllowHexSpecifier) && !hasDigitSeparator && !hasExpSeparator &&
                buffer.sign){
                // After an exponent marker, digits build exp in base 10 instead of entering the
                // buffer, so "1.5e3" gives digits 15, scale 1 and exp 3.
                if (hasExpSeparator)
                    exp = exp * 10 + (ch - '0');
                else {
                    // Digits after the decimal point raise precision but not scale, so scale stays
                    // the count of integer digits; leading zeros are kept, so "007" has precision
                    // 3 and scale 3.
                    buffer.digits[buffer.precision++] = ch;
                    if(!hasDigitSeparator)
                        ++buffer.scale;
                }
                continue;
            }

            if(!hasDigitSeparator && !hasExpSeparator && style.contains(NumberStyles.AllowDecimalPoint) &&
                    LangString.matchRegion(s, sIndex, decimalSeparator, 0, LangString.getLength(decimalSeparator))) {
                hasDigitSeparator = true;
                continue;
            }

            if ((ch == 'E' || ch == 'e') && !hasExpSeparator && style.contains(NumberStyles.AllowExponent)) {
                // An exponent marker as the final character fails the parse; a sign right after it
                // is consumed together with it.
                if (sIndex + 1 == sLength)
                    return false;
                hasExpSeparator = true;

                char expSignChar = LangString.getChar(s, sIndex+1);
                if (expSignChar == '-') {
                    expSign = false;
                    sIndex++;
                } else if (expSignChar == '+') {
                    sIndex++;
                }
                continue;
            }

            // Group separators are skipped anywhere before the decimal point or exponent, each
            // match advancing one character.
            if(!hasDigitSeparator && !hasExpSeparator &&
                    LangString.matchRegion(s, sIndex, groupSeparator, 0, LangString.getLength(groupSeparator)))
                continue;
            return false;
        }

        // Text with no digits, such as a lone sign, is rejected here.
        if (buffer.precision == 0)
            return false;

        // Applying exp moves the decimal point, so "1.5e3" ends with scale 4 and "5e2" with digits
        // 5 and scale 3.
        if (expSign)
            buffer.scale += exp;
        else
            buffer.scale -= exp;
        return true;
    }

    /**
     * Requires every digit to lie in the integer part (scale at least precision) and at most 10
     * integer digits. Digits are consumed left to right and positions past precision are filled
     * with zeros, so digits 5 with scale 3 give 5, 50, 500.
     */
    private ParseResult numberToInt(mana.lang.globalization.NumberBuffer buffer) {
        int scale = buffer.scale;
        if(scale>10 || scale<buffer.precision)
            return new ParseResult(false, Integer.valueOf(0));

        int i = 0, n = 0;
        while(--scale>=0) {
            // Comparing against MAX_VALUE / 10 before multiplying keeps the multiply from
            // overflowing; the final added digit can still wrap, which the sign checks below
            // catch.
            if (n > (Integer.MAX_VALUE)/10)
                return new ParseResult(false, Integer.valueOf(0));
            n *= 10;
            if(i!=buffer.precision)
                n += buffer.digits[i++] - '0';
        }
        // For digits 2147483648 the sum wraps to Integer.MIN_VALUE; negating leaves it negative,
        // so "-2147483648" succeeds while the positive form fails the n < 0 test.
        if(!buffer.sign) {
            n = -n;
            if (n > 0)
                return new ParseResult(false, Integer.valueOf(0));
        }
        else {
            if (n < 0)
                return new ParseResult(false, Integer.valueOf(0));
        }
        return new ParseResult(true, Integer.valueOf(n));
    }

    /**
     * Same scheme as numberToInt with a 19-digit limit; failures carry an Integer 0 while success
     * carries a Long.
     */
    private ParseResult numberToLong(mana.lang.globalization.NumberBuffer buffer) {
        int scale = buffer.scale;
        if(scale > 19 || scale<buffer.precision)
            return new ParseResult(false, Integer.valueOf(0));

        int i = 0;
        long n = 0;
        while(--scale>=0) {
            if (n > (Long.MAX_VALUE)/10)
                return new ParseResult(false, Integer.valueOf(0));
            n *= 10L;
            if(i!=buffer.precision)
                n += (long)(buffer.digits[i++] - '0');
        }
        if(!buffer.sign) {
            n = -n;
            if (n > 0)
                return new ParseResult(false, Integer.valueOf(0));
        }
        else {
            if (n < 0)
                return new ParseResult(false, Integer.valueOf(0));
        }
        return new ParseResult(true, Long.valueOf(n));
    }

    /**
     * The digits are read as 0.digits times 10^scale and rounded once to the nearest double.
     * "12.5" has digits 125 and scale 2, so it reads as 0.125E2. "1e-5" has scale -4, so it
     * becomes 0.1E-4. A value beyond the double range fails.
     */
    private ParseResult numberToDouble(mana.lang.globalization.NumberBuffer buffer) {
        double n = Double.parseDouble("0." + LangString.createString(buffer.digits, 0, buffer.precision) + "E" + buffer.scale);
        // An exponent beyond the double range makes Double.parseDouble return infinity, which is
        // reported as failure; very small values round to zero instead.
        if (LangDouble.isInfinity(n))
            return new ParseResult(false, Integer.valueOf(0));
        if(!buffer.sign) {
            n = -n;
            if (n > 0)
                return new ParseResult(false, Integer.valueOf(0));
        }
        else {
            if (n < 0)
                return new ParseResult(false, Integer.valueOf(0));
        }

        return new ParseResult(true, Double.valueOf(n));
    }

    /**
     * Reads up to eight hex digits in either letter case, four bits per digit; scale must reach
     * precision, so no fractional digits. A value with the top bit set, such as "80000000" or
     * "FFFFFFFF", wraps negative and is rejected, so results stay within 0 to 7FFFFFFF.
     */
    private ParseResult hexNumberToInt(mana.lang.globalization.NumberBuffer buffer) {
        int scale = buffer.scale;
        if(scale>HexIntPrecision || scale<buffer.precision)
            return new ParseResult(false, Integer.valueOf(0));

        int i = 0, n = 0;
        while(--scale>=0) {
            if (n > 268435455)
                return new ParseResult(false, Integer.valueOf(0));
            n *= 16;
            if(i!=buffer.precision) {
                // 48 to 57 and 65 to 70 are the ASCII codes of '0' to '9' and 'A' to 'F'; anything
                // else is taken as a lowercase letter, the only other kind parseNumber stores
                // under the hex flag.
                if(buffer.digits[i]>=48 && buffer.digits[i]<=57)
                    n += buffer.digits[i] - '0';
                else if(buffer.digits[i]>=65 && buffer.digits[i]<=70)
                    n += buffer.digits[i] - 'A' + 10;
                else
                    n += buffer.digits[i] - 'a' + 10;
                i++;
            }
        }

        if (n < 0)
            return new ParseResult(false, Integer.valueOf(0));
        else {
            return new ParseResult(true, Integer.valueOf(n));
        }
    }

    /**
     * Same scheme for up to 16 digits; values from 8000000000000000 up wrap negative and fail.
     */
    private ParseResult hexNumberToLong(mana.lang.globalization.NumberBuffer buffer) {
        int scale = buffer.scale;
        if(scale>HexLongPrecision || scale<buffer.precision)
            return new ParseResult(false, Integer.valueOf(0));

        int i = 0;
        long n = 0;
        while(--scale>=0) {
            if (n > 1152921504606846975L)
                return new ParseResult(false, Integer.valueOf(0));
            n *= 16;
            if(i!=buffer.precision) {
                if(buffer.digits[i]>=48 && buffer.digits[i]<=57)
                    n += (long)(buffer.digits[i] - '0');
                else if(buffer.digits[i]>=65 && buffer.digits[i]<=70)
                    n += (long)(buffer.digits[i] - 'A' + 10);
                else
                    n += (long)(buffer.digits[i] - 'a' + 10);
                i++;
            }
        }

        if(n<0)
            return new ParseResult(false, Integer.valueOf(0));
        else {
            return new ParseResult(true, Long.valueOf(n));
        }
    }

    /**
     * Treats space and the control characters 9 to 13 (tab, line feed, vertical tab, form feed,
     * carriage return) as white space; other Unicode spaces are not.
     */
    private boolean isWhite(char ch) {
        if(ch==' ')
            return true;
        if(ch>=9 && ch<=13)
            return true;
        return false;
    }
}
