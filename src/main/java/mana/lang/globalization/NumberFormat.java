package mana.lang.globalization;

import mana.lang.FormatException;
import mana.lang.IFormatProvider;
import mana.lang.LangArray;
import mana.lang.LangChar;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangMath;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

/**
 * Supports format <i>standard numeric format strings</i> 
 * and <i>custom numeric format strings</i>.
 */
public final class NumberFormat {
	
	//region Define formats initialize.

	/**
	 * Gets a new instance from a format string.
	 * If the format is defined, return the same instance.
	 * 
	 * @param format The number format string.
	 */
	public static NumberFormat getFormat(String format) {
		// Instances are cached per format string and built with a null provider. Every caller of
		// the same string shares one object.
		NumberFormat nFormat = (NumberFormat) definedFormats.get(format);
		if (nFormat == null) {
			nFormat = new NumberFormat(format, null);
			definedFormats.set(format, nFormat);
		}
		return nFormat;
	}

	private static Dictionary definedFormats = new Hashtable(); //For improve performance.
    /**
     * These are the default significant digits for 'G' when no precision is given. An int holds at
     * most 10 decimal digits and a long 19.
     */
    private static final int IntPrecision = 10;
    private static final int LongPrecision = 19;
    private static final int FloatPrecision = 7;
    private static final int DoublePrecision = 15;
    /**
     * A 32-bit int needs 8 hex digits and a 64-bit long needs 16.
     */
    private static final int HexIntPrecision = 8;
    private static final int HexLongPrecision = 16;
	
	//endregion
	
	//region Instance initialize.

	/**
	 * Constructs a new <code>NumberFormat</code> object.
	 * 
	 * @param format A <i>standard numeric format string</i> or 
	 * <i>custom numeric format string</i>. Its value can be null.
	 * @param provider The format information about the number format.
	 * Its value can be null.
	 */
	public NumberFormat(String format, IFormatProvider provider) {
        // A null or empty format behaves as "G".
        if (format == null || LangString.getLength(format) == 0) {
            positiveFormatSet.format = "G";
        } else {
            positiveFormatSet.format = format;
        }
        // The format info must be set before parsing, because the parse methods read its
        // separators and digit counts.
        nfi = NumberFormatInfo.getInstance(provider);
		standardFormatChar = '\0';

        parseStandardFormat();
        // Custom parsing runs only when the format was not recognised as standard.
        if (standardFormatChar == '\0') parseCustomFormat();
	}

	/**
	 * The current format set.
	 */
	private NumberFormatSet positiveFormatSet = new NumberFormatSet();		
	
	/** 
	 * The custom format for the negative number.
	 */
	private NumberFormatSet negativeFormatSet;
	
	/** 
	 * The custom format for the zero number.
	 */
	private NumberFormatSet zeroFormatSet;

	/** 
	 * The standard format. Default is '\0'.
	 */
	private char standardFormatChar;
	
	/**
	 * The information about the number format. 
	 * This is related to the format provider.
	 */
	private NumberFormatInfo nfi;
	
	private String decimalSeparator;
	private String groupSeparator;
	private int[] groupSizes;
	
	/**
	 * Amplifier after number scale adjust.
	 * The scale amplifier affect the number before format.
	 */
    private int scaleAmplifier;
	
	//endregion
	
	//region Format methods.

	/**
	 * Formats the value.
	 * 
	 * @param value An integer to use to be formatted.
	 */
	public String formatInt(int value) {
		//Process hex format.
		if (standardFormatChar == 'X' || standardFormatChar == 'x')
			return formatIntHexNumber(value);
		
		NumberBuffer buffer = intToBuffer(value);
		return formatNumber(buffer, IntType);
	}

	/**
	 * Formats the value.
	 * 
	 * @param value A long to use to be formatted.
	 */
	public String formatLong(long value) {
		//Process hex format.
		if (standardFormatChar == 'X' || standardFormatChar == 'x')
			return formatLongHexNumber(value);
		
		NumberBuffer buffer = longToBuffer(value);
		return formatNumber(buffer, LongType);
	}

	private static final int IntType = 0;
	private static final int LongType = 1;
	private static final int FloatType = 2;
	private static final int DoubleType = 3;

	/**
	 * Formats the value.
	 * 
	 * @param value A float to use to be formatted.
	 */
	public String formatFloat(float value) {
        // Hex and 'D' apply only to integers.
        if (standardFormatChar == 'X' || standardFormatChar == 'x' 
        		|| standardFormatChar == 'D' || standardFormatChar == 'd')
            throw new FormatException();
        // NaN and infinities return the culture symbols before any digit formatting.
        if (LangFloat.isNaN(value))
            return nfi.naNSymbol;
        if (LangFloat.isPositiveInfinity(value))
            return nfi.positiveInfinitySymbol;
        if (LangFloat.isNegativeInfinity(value))
        	return nfi.negativeInfinitySymbol;
        
        // The shortest text that reads back as the value, such as "3.14159" or "1.0E10", gives
        // the digits. formatNumber rounds them to the digits that the format shows.
        char[] str = Float.toString(value).toCharArray();
        NumberBuffer buffer = floatToBuffer(str);
        return formatNumber(buffer, FloatType);
	}
	
	/**
	 * Formats the value.
	 * 
	 * @param value A double to use to be formatted.
	 */
	public String formatDouble(double value) {
        if (standardFormatChar == 'X' || standardFormatChar == 'x' 
        		|| standardFormatChar == 'D' || standardFormatChar == 'd')
            throw new FormatException();
        if (LangDouble.isNaN(value))
            return nfi.naNSymbol;
        if (LangDouble.isPositiveInfinity(value))
            return nfi.positiveInfinitySymbol;
        if (LangDouble.isNegativeInfinity(value))
        	return nfi.negativeInfinitySymbol;
        
        char[] str = Double.toString(value).toCharArray();
        NumberBuffer buffer = floatToBuffer(str);
        return formatNumber(buffer, DoubleType);
	}
	
	//endregion
	
	//region Private formatting methods.
	
    private NumberFormatSet getFormatSet(NumberBuffer buffer, int numberType) {
    	NumberFormatSet formatSet;
    	//Decide number format set.
        if (standardFormatChar == 'G' || standardFormatChar == 'g') {
        	// 'G' builds a new set on every call, because the pattern depends on the value's scale
        	// and precision.
        	formatSet = new NumberFormatSet();
            formatSet.intDigits = 1;
            formatSet.decimalIndex = 1;
            
            //Decide integer digits count for 'G' format.
            int gMaxPrecision;
            if (positiveFormatSet.intDigits == 0) {
            	if (numberType == IntType) {
            		gMaxPrecision = IntPrecision;
                } else if (numberType == LongType) {
                	gMaxPrecision = LongPrecision;
                } else if (numberType == FloatType) {
                	gMaxPrecision = FloatPrecision;
                } else { //DoublePrecise.
                	gMaxPrecision = DoublePrecision;
                }
            } else {
            	gMaxPrecision = positiveFormatSet.intDigits;
            }
            roundNumber(buffer, gMaxPrecision);
            //Decide custom format for 'G' format.
            if (buffer.scale > -5 && buffer.scale < gMaxPrecision) {
            	// A value has fraction digits when scale < precision - 1. For 12.5 (precision 3,
            	// scale 1) this builds "0.#". The count of '#' is clipped when precision exceeds
            	// gMaxPrecision.
            	if (buffer.scale < buffer.precision - 1) {
            		if (gMaxPrecision < buffer.precision) //Clip the float value by precise.
            			formatSet.format = "0." + 
            					LangString.repeat('#', gMaxPrecision - buffer.scale - 1);
            		else
            			formatSet.format = "0." + LangString.repeat('#', buffer.precision - buffer.scale - 1);
            	} else {
            		// Integers get no decimal part, and -1 suppresses the separator.
            		formatSet.format = "0";
            		formatSet.decimalIndex = -1;
            	} 
            } else { //Eg: 0.##############E+00 
            	formatSet.format = "0." + LangString.repeat('#', gMaxPrecision - 1);
            	// "0." plus gMaxPrecision - 1 '#' is gMaxPrecision + 1 chars long, so the exponent
            	// letter sits at that index. With 7 that is "0.######E+00" and index 8.
            	formatSet.expIndex = gMaxPrecision + 1;
            	formatSet.expDigits = 2;
            	formatSet.format = formatSet.format +
            			(standardFormatChar == 'G' ? "E" : "e") + "+00";              
            }
            //END-decide custom format for 'G' format.
        } else {
        	formatSet = buffer.sign ? positiveFormatSet : negativeFormatSet;
        	// Rounds to the digits that the section shows. A value that is or becomes zero takes
        	// the zero section.
        	roundNumber(buffer, (formatSet.expIndex != -1 ? formatSet.intDigits : buffer.scale + 1)
        			+ formatSet.decimalDigits + formatSet.optionalDecimalDigits);
			if (buffer.precision == 0) 
				formatSet = zeroFormatSet;
        }
        return formatSet;
    }
    
    private String formatNumber(NumberBuffer buffer, int numberType) {
        // The amplifier shifts the decimal point before formatting. 'P' and each '%' add 2, which
        // multiplies by 100. The buffer is built fresh for each call, so changing it here is
        // local.
        buffer.scale += scaleAmplifier;
    
        NumberFormatSet formatSet = getFormatSet(buffer, numberType);    	

        int formatLength = LangString.getLength(formatSet.format);
        int outputLength = formatLength + 1; //First char is for '-' sign.

        //Decide output char array length.
        if (formatSet.expIndex != -1) {
        	//{'+' or '-'} and up to 3 exp digits.
            outputLength += 4; 
        } else if (buffer.scale > 0) {
        	//Number digits count beyond the placeholders.
            outputLength += buffer.scale + 1; 
        }
        if (groupSeparator != null) {
            //Group separator count, at most one after each integer digit.
            outputLength += (formatLength + (buffer.scale > 0 ? buffer.scale + 1 : 0)) * LangString.getLength(groupSeparator);
        }
        //Decimal character '.'.
        if (formatSet.decimalIndex != -1) 
        	outputLength += LangString.getLength(decimalSeparator);
        //Create output char array.
        char[] outputBuffer = new char[outputLength];

        int formatIndex = 0;
        int outputIndex = 0;
        int digitIndex = 0;
        int exp = 0;
        
        char quoteCh = '\0';
        // A negative value starts with '-' unless a negative section or pattern of its own shows
        // it.
        if (!buffer.sign && (formatSet != negativeFormatSet || negativeFormatSet == positiveFormatSet))
        	outputBuffer[outputIndex++] = '-';
        //Adjust scale and exp digit index.
        if (formatSet.expIndex != -1) {
            // This moves all but intDigits leading digits into the exponent. For 12345 (scale 4)
            // with intDigits 1, exp becomes 4 and scale becomes 0.
            exp = buffer.scale - formatSet.intDigits + 1;
            buffer.scale -= exp;
        }
        // This is the number of integer-part digits. A negative scale (value below 1) or zero has
        // none.
        int availableDigits;
        if (buffer.scale < 0 || buffer.precision == 0)
            availableDigits = 0;
        else
            availableDigits = buffer.scale + 1;
        int intPlaceholders = formatSet.intDigits + formatSet.optionalIntDigits;
        for (; formatIndex < formatLength; formatIndex++) {
            char ch = LangString.getChar(formatSet.format, formatIndex);
            // Text inside quotes is copied as is, and the quote characters themselves are not
            // printed.
            if (quoteCh != '\0') {
                if (ch == quoteCh)
                    quoteCh = '\0';
                else
                	outputBuffer[outputIndex++] = ch;
            } else if (ch == '\'' || ch == '\"') {
                quoteCh = ch;
            } else if (ch == '\\') {
            	// A backslash prints the next character literally. A trailing backslash prints
            	// nothing.
            	formatIndex++;
                if (formatIndex < formatLength)
                	outputBuffer[outputIndex++] = LangString.getChar(formatSet.format, formatIndex);
            } else if (formatIndex == formatSet.expIndex) { //Exponent part.
            	outputBuffer[outputIndex++] = ch;
                ch = LangString.getChar(formatSet.format, formatIndex + 1);
                // "E+0" always shows the exponent's sign, "E0" and "E-0" only a minus.
                if (exp < 0)
                	outputBuffer[outputIndex++] = '-';
                else if (ch == '+')
                	outputBuffer[outputIndex++] = '+';
                if (ch != '0') formatIndex++;
                if (exp < 0) exp = -exp;
                int availableExpDigits;
                if (exp > 99) availableExpDigits = 3;
                else if (exp > 9) availableExpDigits = 2;
                else availableExpDigits = 1;
            	int expIndex;
                if (availableExpDigits < formatSet.expDigits)
                	expIndex = formatSet.expDigits;
                else
                	expIndex = availableExpDigits;
                outputIndex += expIndex;
                formatIndex += formatSet.expDigits;
                // The digits are written from the last one back.
                for (int i = 1; i <= expIndex; i++, exp /= 10)
                	outputBuffer[outputIndex - i] = (char) (exp % 10 + '0');
            } else {
                if (ch == '.') {
                    // At the decimal point, switch to the fraction. For 12.345 (precision 5, scale
                    // 1), three fraction digits are available, starting at digit index 2.
                    availableDigits = buffer.precision - buffer.scale - 1;
                    digitIndex = buffer.scale + 1;
                } else if (ch == '0' || ch == '#') {
                    if (formatSet.decimalIndex != -1 && formatIndex > formatSet.decimalIndex) {
                        // The separator is written lazily before the first fraction placeholder.
                        // It appears only if the format has a '0' there or fraction digits exist,
                        // so "0.##" on an integer prints no separator.
                        if (formatIndex == formatSet.decimalIndex + 1 && (formatSet.decimalDigits > 0 || availableDigits > 0))
                            outputIndex += outputString(outputBuffer, outputIndex, decimalSeparator);

                        // Up to the last '0' every placeholder shows a digit; a later '#' only
                        // while digits remain.
                        if (digitIndex >= buffer.precision && digitIndex - buffer.scale > formatSet.decimalDigits) {
                        	continue;
                        } else if (digitIndex < 0 || digitIndex >= buffer.precision) {
                            outputBuffer[outputIndex++] = '0';
                        } else {
                            outputBuffer[outputIndex++] = buffer.digits[digitIndex];
                        }
                        digitIndex++;
                    } else {
                        // The placeholder stands for the digit at power position intPlaceholders -
                        // digitIndex - 1, and the first one also writes every higher digit, so
                        // 12345 with format "0" still prints all five digits. Where the value has
                        // no digit, positions below intDigits pad with a zero and '#' prints
                        // nothing.
                        int position = intPlaceholders - digitIndex - 1;
                        for (int p = digitIndex == 0 && availableDigits > position ? availableDigits - 1 : position; p >= position; p--) {
                            if (p < availableDigits || p < formatSet.intDigits) {
                                int index = buffer.scale - p;
                                outputBuffer[outputIndex++] = index >= 0 && index < buffer.precision ? buffer.digits[index] : '0';
                                // A group separator follows each digit that closes a group.
                                if (groupSeparator != null && p > 0 && isGroupEnd(p))
                                    outputIndex += outputString(outputBuffer, outputIndex, groupSeparator);
                            }
                        }
                        digitIndex++;
                    }
                } else {
                    outputBuffer[outputIndex++] = ch;
                }
            }
        }
        return LangString.createString(outputBuffer, 0, outputIndex);
    }

    /**
     * Copies the string data to the output buffer.
     */
    private int outputString(char[] output, int index, String s) {
    	int length = LangString.getLength(s);
    	// Returns the number of chars written, so the caller can advance its index.
    	if (length == 1) {
    		output[index] = LangString.getChar(s, 0);
    	} else {
    		LangString.copyTo(s, 0, output, index, length);
    	}
    	return length;
    }

    /**
     * Tells whether the digit at the power position closes a group. The last group size repeats,
     * and a size of 0 ends the grouping.
     */
    private boolean isGroupEnd(int position) {
    	int end = 0;
    	for (int i = 0; ; i++) {
    		int size = groupSizes[i < LangArray.getLength(groupSizes) ? i : LangArray.getLength(groupSizes) - 1];
    		if (size == 0) return false;
    		end += size;
    		if (end >= position) return end == position;
    	}
    }

    /**
     * Rounds half away from zero to count digits and drops trailing zeros. A value that becomes
     * zero keeps no digits and is positive.
     */
    private void roundNumber(NumberBuffer buffer, int count) {
    	int index = count;
    	if (index >= 0 && index < buffer.precision && buffer.digits[index] >= '5') {
    		while (index > 0 && buffer.digits[index - 1] == '9') index--;
    		if (index == 0) { //Eg: 99.96 to 100.0.
    			buffer.digits[index++] = '1';
    			buffer.scale++;
    		} else {
    			buffer.digits[index - 1]++;
    		}
    	} else if (index > buffer.precision) {
    		index = buffer.precision;
    	} else if (index < 0) {
    		index = 0;
    	}
    	while (index > 0 && buffer.digits[index - 1] == '0') index--;
    	buffer.precision = index;
    	if (index == 0) {
    		buffer.sign = true;
    		buffer.scale = 0;
    	}
    }
    
	//endregion
    
	//region Private methods for create instance.
    
    private void parseStandardFormat() {    
    	int precision = getStandardPrecision();    	
        if (precision == -1) return; //Not the standard format.

        String positivePattern = null; //For currency and number,
        String negativePattern = null; //For currency and number,
        boolean isExp = false;
        // "C" takes the culture's digits, while "C0" asks for none.
        boolean hasPrecision = LangString.getLength(positiveFormatSet.format) > 1;
    	this.standardFormatChar = LangString.getChar(positiveFormatSet.format, 0);
        positiveFormatSet.intDigits = 1;
        
        switch (standardFormatChar) {
        	case 'C':
        	case 'c': { //Currency format.
		    	// Without a precision, the culture's currency digits are used.
		    	if (!hasPrecision) precision = nfi.currencyDecimalDigits;
		    	positiveFormatSet.decimalDigits = precision;
		    	positivePattern = replaceOnlyChar(nfi.currencyPositivePattern, '$', escapeText(nfi.currencySymbol));
		    	negativePattern = replaceOnlyChar(nfi.currencyNegativePattern, '$', escapeText(nfi.currencySymbol));
		    	decimalSeparator = nfi.currencyDecimalSeparator;
		    	groupSeparator= nfi.currencyGroupSeparator;
		    	groupSizes = nfi.currencyGroupSizes; 
	            break;
	    	}
        	case 'D':
        	case 'd':
	        	if (precision > 0) positiveFormatSet.intDigits = precision;
        		break;
        	case 'E':
        	case 'e':
        		isExp = true;
        		// Without a precision, the exponent format shows 6 fraction digits.
        		if (!hasPrecision) precision = 6;
        		positiveFormatSet.decimalDigits = precision;
		    	decimalSeparator = nfi.numberDecimalSeparator;
	            break;
        	case 'F':
        	case 'f':
		    	if (!hasPrecision) precision = nfi.numberDecimalDigits;
		    	positiveFormatSet.decimalDigits = precision;
		    	decimalSeparator = nfi.numberDecimalSeparator;
	            break;
        	case 'G':
        	case 'g':
	        	positiveFormatSet.intDigits = precision;
		    	decimalSeparator = nfi.numberDecimalSeparator;
            	break;
        	case 'N':
        	case 'n':
		    	if (!hasPrecision) precision = nfi.numberDecimalDigits;
		    	positiveFormatSet.decimalDigits = precision;
		    	positivePattern = "n";
		    	negativePattern = nfi.numberNegativePattern;
		    	decimalSeparator = nfi.numberDecimalSeparator;
		    	groupSeparator = nfi.numberGroupSeparator;
		    	groupSizes = nfi.numberGroupSizes;
	            break;
        	case 'P':
        	case 'p': {
		    	if (!hasPrecision) precision = nfi.percentDecimalDigits;
		    	positiveFormatSet.decimalDigits = precision;
		    	// Percent values are multiplied by 100 through the scale shift.
		    	scaleAmplifier = 2;
		    	positivePattern = nfi.percentPositivePattern;
		    	negativePattern = nfi.percentNegativePattern;
		    	decimalSeparator = nfi.percentDecimalSeparator;
		    	groupSeparator = nfi.percentGroupSeparator;
		    	groupSizes = nfi.percentGroupSizes;
            	break;
        	}
        	case 'X':
        	case 'x':
	        	positiveFormatSet.intDigits = precision;
        		break;
        	default: throw new FormatException();
        }
        
        if (standardFormatChar == 'G' || standardFormatChar == 'g' || standardFormatChar == 'X' ||
        	standardFormatChar == 'x') return;
        // This builds the equivalent custom pattern. "F2" with intDigits 1 gives "0.00", and "E3"
        // gives "0.000E+000".
        String format = LangString.repeat('0', positiveFormatSet.intDigits);
        if (positiveFormatSet.decimalDigits > 0)
        	format += "." + LangString.repeat('0', positiveFormatSet.decimalDigits);
        if (isExp) {
        	format += standardFormatChar + "+000";
            positiveFormatSet.expDigits = 3;
        }
        
        negativeFormatSet = new NumberFormatSet();
        // The culture pattern has its 'n' replaced by the built pattern. The negative set is a
        // separate object, so the digit counts are copied.
        if (positivePattern != null) {
        	positiveFormatSet.format = replaceOnlyChar(positivePattern, 'n', format);
        	negativeFormatSet.format = replaceOnlyChar(negativePattern, 'n', format);
        	negativeFormatSet.intDigits = positiveFormatSet.intDigits;
        	negativeFormatSet.decimalDigits = positiveFormatSet.decimalDigits;
        	negativeFormatSet.expDigits = positiveFormatSet.expDigits;
        } else {
        	positiveFormatSet.format = format;
        	negativeFormatSet = positiveFormatSet;
        }
        
        zeroFormatSet = positiveFormatSet;   
        int decimalOffset = LangString.indexOf(format, '.');
        positiveFormatSet.decimalIndex = positivePattern == null || decimalOffset == -1 ? decimalOffset
        		: indexOfUnescaped(positivePattern, 'n') + decimalOffset;
        positiveFormatSet.expIndex = isExp ? LangString.indexOf(positiveFormatSet.format, standardFormatChar) : -1;
        if (negativeFormatSet != positiveFormatSet) {
        	negativeFormatSet.decimalIndex = decimalOffset == -1 ? -1 : indexOfUnescaped(negativePattern, 'n') + decimalOffset;
        	negativeFormatSet.expIndex = isExp ? LangString.indexOf(negativeFormatSet.format, standardFormatChar) : -1;
        }     
    }
    
    private void parseCustomFormat() {
    	int length = LangString.getLength(positiveFormatSet.format);
        int semicolonIndex1 = -1;
        int semicolonIndex2 = -1;
        char quoteCh = '\0';        

        for (int index = 0; index < length; index++) {
        	char ch = LangString.getChar(positiveFormatSet.format, index);
            if (quoteCh != '\0') {
                if (ch == quoteCh)
                    quoteCh = '\0';
                continue;
            }

            if (ch == '\'' || ch == '\"') {
                quoteCh = ch;
                continue;
            }

            // Up to two unquoted ';' split the format into positive;negative;zero sections.
            // Scanning stops at a third. "0;(0);-" gives "0", "(0)" and "-".
            if (ch == ';') {
                if (semicolonIndex1 == -1) {
                    semicolonIndex1 = index;
                    continue;
                }

                if (semicolonIndex2 != -1)
                    break;

                semicolonIndex2 = index;
            }
        }

        if (semicolonIndex1 != -1) {
            if (semicolonIndex2 == -1) {
                negativeFormatSet = new NumberFormatSet();
                negativeFormatSet.format = LangString.substring(positiveFormatSet.format, semicolonIndex1 + 1);
                positiveFormatSet.format = LangString.substring(positiveFormatSet.format, 0, semicolonIndex1);
                // With a single ';', zero values reuse the positive section.
                zeroFormatSet = positiveFormatSet;
            } else {
                zeroFormatSet = new NumberFormatSet();
                zeroFormatSet.format = LangString.substring(positiveFormatSet.format, semicolonIndex2 + 1);
                negativeFormatSet = new NumberFormatSet();
                negativeFormatSet.format = LangString.substring(
                		LangString.substring(positiveFormatSet.format, 0, semicolonIndex2), semicolonIndex1 + 1);
                positiveFormatSet.format = LangString.substring(positiveFormatSet.format, 0, semicolonIndex1);
            }
        } else {
        	negativeFormatSet = positiveFormatSet;
        	zeroFormatSet = positiveFormatSet;
        }
        
        parseFormatSet(positiveFormatSet);
        if (negativeFormatSet != positiveFormatSet) parseFormatSet(negativeFormatSet);
        if (zeroFormatSet != positiveFormatSet) parseFormatSet(zeroFormatSet);
        // Custom formats always take the number decimal separator, whatever the sections contain.
        decimalSeparator = nfi.numberDecimalSeparator;
    }
    
    private void parseFormatSet(NumberFormatSet formatSet) {
        int decimalPlaceholders = 0;
        char quoteCh = '\0';
        boolean hasZero = false;
        boolean openExp = false;
        boolean expFinished = false;
        int amplifier = 0;

    	int length = LangString.getLength(formatSet.format);
        char[] newFormat = new char[length];
        int newIndex = 0;
        for (int index = 0; index < length; index++) {
        	char ch = LangString.getChar(formatSet.format, index);
            if (quoteCh != '\0') {
                if (ch == quoteCh)
                    quoteCh = '\0';
                newFormat[newIndex++] = ch;                
                continue;
            }
            
            // Once exponent digits end, any further '0' is dropped from the rebuilt format.
            if (openExp) {
            	if (!expFinished) {
            		if (ch == '0') {
            			newFormat[newIndex++] = ch;
                        formatSet.expDigits++;
                        continue;
                    } else {
                    	expFinished = true;
                    }
            	} else if (ch == '0') {
            		continue;
            	}
            }
            
            switch (ch) {
            	case '\"':
            	case '\'':
            		quoteCh = ch;
            		break;
                case '\\':            	
                    newFormat[newIndex++] = ch;                
                    // The backslash is kept together with the escaped character, so formatNumber
                    // sees the escape again and prints that character literally.
                    index++;
                    if (index < length) ch = LangString.getChar(formatSet.format, index);
                    else continue;
                    break;
            	case 'e':
            	case 'E':
                    // "E0", "E+0" and "E-0" start exponent digits. Only the first marker is
                    // recorded, and later markers are dropped.
                    if (index + 1 < length && LangString.getChar(formatSet.format, index + 1) == '0') {
	                    openExp = true;
	                    if (formatSet.expIndex == -1) 
	                        formatSet.expIndex = newIndex;
	                    else
	                    	continue;
                    } else if (index + 2 < length && (LangString.getChar(formatSet.format, index + 1) == '+' || LangString.getChar(formatSet.format, index + 1) == '-') &&
                    		LangString.getChar(formatSet.format, index + 2) == '0') {
                        openExp = true;
                        if (formatSet.expIndex == -1) { 
                            formatSet.expIndex = newIndex;
                        } else {
                            continue;
                        }
                        // The sign is kept after the letter, for formatNumber to read.
                        newFormat[newIndex++] = ch;
                        ch = LangString.getChar(formatSet.format, ++index);
                    }
            		break;
                case '%':
                    // Each '%' adds 2 to the section's amplifier, so "%%" scales by 10000. The
                    // largest section amount scales positive, negative and zero values alike.
                    amplifier += 2;
                    break;
                case ',':
                	// A ',' before the decimal point turns on grouping with the number group
                	// separator. The commas there are dropped.
                	if (formatSet.decimalIndex == -1) {
	                    if (groupSeparator == null) {
	                        groupSeparator = nfi.numberGroupSeparator;
	                        groupSizes = nfi.numberGroupSizes;
	                    }
	                    continue;
                	}
                    break;
                case '.':
                    // Only the first '.' is the decimal point. Later ones are dropped.
                    if (formatSet.decimalIndex == -1) {
                        formatSet.decimalIndex = newIndex;
                    } else
                    	continue;
                    break;
                case '0':
                    if (formatSet.decimalIndex == -1) {
                    	if (!hasZero) hasZero = true;
                        formatSet.intDigits++;
                    } else {
                        formatSet.decimalDigits++;
                        // A '#' after the decimal point counts toward decimalDigits only when a
                        // later '0' follows it. ".#0" gives 2 and ".0#" gives 1.
                        if (decimalPlaceholders != 0) {
                            formatSet.decimalDigits += decimalPlaceholders;
                            decimalPlaceholders = 0;
                        }
                    }
                    break;
                case '#':
                    if (formatSet.decimalIndex != -1) {
                        decimalPlaceholders++;
                    } else {
                    	// A '#' before the decimal point counts as an integer digit only after a
                    	// '0' has been seen. "0#" gives intDigits 2, while "#0" gives 1.
                    	if (hasZero)
                    		formatSet.intDigits++;
                    	else
                    		formatSet.optionalIntDigits++;
                    }
                    break;
            }
            newFormat[newIndex++] = ch;
        }
        if (amplifier > scaleAmplifier) scaleAmplifier = amplifier;
        formatSet.optionalDecimalDigits = decimalPlaceholders;
        formatSet.format = LangString.createString(newFormat, 0, newIndex);
    }
    
    /**
     * If the standard format is singular, return a number as the precision for that format.
     */
    private int getStandardPrecision() {
    	int length = LangString.getLength(positiveFormatSet.format);
    	// The constructor replaces an empty format with "G", so index 0 always exists.
    	char ch0 = LangString.getChar(positiveFormatSet.format, 0);
        // A letter alone or followed by one or two digits is a standard format. The result is 0 to
        // 99, or -1 otherwise. "N2" gives 2. "C" and "C0" both give 0; parseStandardFormat tells
        // them apart by length.
        switch (length) {
            case 1: //'E' or 'G' or other letter.
                if (LangChar.isLetter(ch0)) return 0;
            	break;
            case 2: //preicision: 0 - 9
            	char ch1 = LangString.getChar(positiveFormatSet.format, 1);
                if (LangChar.isLetter(ch0) && LangChar.isDigit(ch1)) {
                	return ch1 - '0';
                }
            	break;
            case 3: //precision: 10 - 99
            	ch1 = LangString.getChar(positiveFormatSet.format, 1);
            	char ch2 = LangString.getChar(positiveFormatSet.format, 2);
                if (LangChar.isLetter(ch0) && LangChar.isDigit(ch1) && LangChar.isDigit(ch2)) {
                        return (ch1 - '0') * 10 + ch2 - '0';
                }
            	break;
        }
        return -1;
    }
    
	//endregion
    
	//region Helper methods.

	private static final char[] upperDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	private static final char[] lowerDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private String formatIntHexNumber(int value) {
    	boolean isUpper = LangChar.isUpper(standardFormatChar);
    	// The buffer holds at least 8 hex digits; the precision is the least count shown, so 255
    	// with "X4" gives "00FF".
    	int length = positiveFormatSet.intDigits > HexIntPrecision ?
    			positiveFormatSet.intDigits : HexIntPrecision;
    	int index = length;
        char[] chArray = new char[index];
        if (isUpper) { //{0 - 9, A - F}.
        	do {
        		chArray[--index] = upperDigits[value & 0xF];
        		// The unsigned shift prints negatives as two's complement: -1 gives "FFFFFFFF".
        		// The loop also ends at zero instead of running forever.
        		value = value >>> 4; //Next hex digit.
        	} while (value != 0);
        } else { //{0 - 9, a - f}.
        	do {
        		chArray[--index] = lowerDigits[value & 0xF];
        		value = value >>> 4; //Next hex digit.
        	} while (value != 0);
        }
    	//Fill up to the precision.
        while (index > length - positiveFormatSet.intDigits)
        	chArray[--index] = '0';
    	return LangString.createString(chArray, index, length - index);
    }
    	
    private String formatLongHexNumber(long value) {
    	boolean isUpper = LangChar.isUpper(standardFormatChar);
    	int length = positiveFormatSet.intDigits > HexLongPrecision ?
    			positiveFormatSet.intDigits : HexLongPrecision;
    	int index = length;
        char[] chArray = new char[index];
        if (isUpper) { //{0 - 9, A - F}.
        	do {
        		chArray[--index] = upperDigits[(int) (value & 0xF)];
        		value = value >>> 4; //Next hex digit.
        	} while (value != 0L);
        } else { //{0 - 9, a - f}.
        	do {
        		chArray[--index] = lowerDigits[(int) (value & 0xF)];
        		value = value >>> 4; //Next hex digit.
        	} while (value != 0L);
        }
    	//Fill up to the precision.
        while (index > length - positiveFormatSet.intDigits)
        	chArray[--index] = '0';
    	return LangString.createString(chArray, index, length - index);
    }
  
    private NumberBuffer intToBuffer(int value) {
    	int digitCount = 1;
    	// This counts digits up to 10. The digitCount test comes first, so p is never used after
    	// it overflows past 10^9.
    	for (int p = 10; digitCount < IntPrecision && (value >= p || value <= -p); p *= 10) digitCount++;
        //Calculate exponent and mantissa.
    	NumberBuffer buffer = new NumberBuffer(digitCount);
        // Zero counts as positive, so it reaches the zero section through the sign check in
        // getFormatSet.
        buffer.sign = value >= 0;
        buffer.precision = digitCount;
        buffer.scale = digitCount - 1;
        //Copy digits to mantissa; a negative value gives negative remainders, so the minimum value
        //needs no negation.
        do { //Get digit character from low to high index.
        	//Eg: 10 / 10 = 1 and 10 % 10 = 0.
            buffer.digits[--digitCount] = (char) (LangMath.abs(value % 10) + '0');
        	value = value / 10;
        } while (value != 0);
        return buffer;
    }
    
    private NumberBuffer longToBuffer(long value) {
    	int digitCount = 1;
    	for (long p = 10; digitCount < LongPrecision && (value >= p || value <= -p); p *= 10) digitCount++;
        //Calculate exponent and mantissa.
    	NumberBuffer buffer = new NumberBuffer(digitCount);
        buffer.sign = value >= 0;
        buffer.precision = digitCount;
        buffer.scale = digitCount - 1;
        //Copy digits to mantissa; a negative value gives negative remainders, so the minimum value
        //needs no negation.
        do { //Get digit character from low to high index.
        	//Eg: 10 / 10 = 1 and 10 % 10 = 0.
            buffer.digits[--digitCount] = (char) (LangMath.abs(value % 10) + '0');
        	value = value / 10;
        } while (value != 0L);
        return buffer;
    }
    
	/**
	 * Converts the string to number buffer.
	 */
	private NumberBuffer floatToBuffer(char[] chArray) {
    	//region Initialize.
        
		int chIndex = 0;
        int chLength = LangArray.getLength(chArray);
        int index = 0;
        boolean hasDigitSeparator = false;
        boolean hasNonZero = false;
        
    	//Eliminate last tailing ".0".
    	if (chLength > 2 && chArray[chLength - 1] == '0' && chArray[chLength - 2] == '.') 
            chLength -= 2;

		//endregion
		
		//region Extract sign and mantissa digits.
		
        NumberBuffer buffer = new NumberBuffer(chArray);
        if (chArray[0] == '-') {
            buffer.sign = false;
            chIndex++;
        }
        buffer.scale = -1;
        // Scale starts at -1, rises by one per integer digit and falls by one per leading
        // fractional zero. Non-zero-led digits are packed to the front of chArray. "12.5" gives
        // digits "125" with scale 1. "0.0123" gives "123" with scale -2.
        for (; chIndex < chLength; chIndex++) {
            if (chArray[chIndex] == '.') {
                hasDigitSeparator = true;
            } else if (chArray[chIndex] >= '0' && chArray[chIndex] <= '9') {
                if (hasDigitSeparator) {
                    if (!hasNonZero)
                        buffer.scale--;
                } else {
                    buffer.scale++;
                }
                if (hasNonZero || chArray[chIndex] > '0') { //Skip first zero.
                	// The write index never passes the read index, so compacting in place does not
                	// overwrite digits still to be read.
                	chArray[index++] = chArray[chIndex];
                    hasNonZero = true; 
                }
            } else {
                break;               
            }
        }
        buffer.precision = index;
        
		//endregion
		
		//region Calculate the scale.
		
        if (chIndex < chLength) {
        	boolean expSign = true;       	
        	chIndex++;
        	if (chArray[chIndex] == '+') {
        		chIndex++;
        	} else if (chArray[chIndex] == '-') {
        		chIndex++;
        		expSign = false;
        	}
        	
        	int exp;
        	// The exponent text after 'E' is read as one to three decimal digits, with an optional
        	// sign.
        	if (chIndex + 1 == chLength) {
        		exp = chArray[chIndex] - '0';
        	} else if (chIndex + 2 == chLength) {
        		exp = (chArray[chIndex] - '0') * 10 + (chArray[chIndex + 1] - '0');
        	} else {
        		exp = (chArray[chIndex] - '0') * 100 + (chArray[chIndex + 1] - '0') * 10 +
            		chArray[chIndex + 2] - '0';
        	}
        	
        	if (expSign)
        		buffer.scale += exp;
        	else
        		buffer.scale -= exp;
        }
        
        return buffer;
        
		//endregion
    }
    
	/**
	 * Prefixes every character with a backslash, so the format prints it literally.
	 */
	private static String escapeText(String s) {
		int length = LangString.getLength(s);
		char[] chars = new char[length * 2];
		for (int i = 0; i < length; i++) {
			chars[2 * i] = '\\';
			chars[2 * i + 1] = LangString.getChar(s, i);
		}
		return LangString.createString(chars, 0, length * 2);
	}

	/**
	 * The index of the first ch that no backslash escapes, or -1.
	 */
	private static int indexOfUnescaped(String s, char ch) {
		int index = LangString.indexOf(s, ch);
		while (index > 0 && LangString.getChar(s, index - 1) == '\\')
			index = LangString.indexOf(s, ch, index + 1);
		return index;
	}

	/**
	 * Replaces the character which only appear once in this format
	 * with the string. 
	 */
    private String replaceOnlyChar(String s, char ch, String replacer) {
        // Only the first occurrence of ch that no backslash escapes is replaced. "$n" with 'n'
        // becomes "$" followed by the replacer.
        int index = indexOfUnescaped(s, ch);
    	if (index == 0) {
    		return replacer + LangString.substring(s, 1);
    	} else {    		
        	int length = LangString.getLength(s);
    		if (index == length - 1)
    			return LangString.substring(s, 0, length - 1) + replacer;
    		else
        		return LangString.substring(s, 0, index) + replacer + 
        				LangString.substring(s, index + 1, length - (index + 1));
    	}
    } 
    
	//endregion
}
