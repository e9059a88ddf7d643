/*
 * Static helpers for 16-bit short values. Parsing reads the text as an int, through LangInteger's
 * shared parser or a fresh one, and then rejects anything outside -32768 to 32767: parse throws,
 * and tryParse clears the result. Byte packing writes two bytes, lowest first. Formatting widens
 * the short to int for the shared or a per-call NumberFormat.
 */
package mana.lang;

import mana.lang.globalization.NumberFormat;
import mana.lang.globalization.NumberParser;
import mana.lang.globalization.NumberStyles;

public final class LangShort {

	public static final short MaxValue = 0x7FFF;

	public static final short MinValue = -32768;
	
	public static int compare(short s1,short s2){
		
		// The difference of two shorts lies between -65535 and 65535, so it never overflows an
		// int; the result is the signed difference rather than -1, 0 or 1, e.g. compare(5, 2)
		// gives 3.
		return s1-s2;
	}

	
	public static final String TypeName = "Short";

	public static final Class Type = Short.TYPE;

//---------------------------------------------------

	public static short parse( String s){
		
		int num = LangInteger.defaultParser.parseInt(s);
		
        // Range check after an int parse: "40000" parses to 40000, above MaxValue, and throws
        // OverflowException.
        if (num < MinValue || num > MaxValue) throw OverflowException.buildValue("Short");
        return (short)num;		
	}
	
	public static short parse( String s , NumberStyles style)	{		
		
    	return LangShort.parse(s, style, null);
	}
	
	
	public static short parse( String s , IFormatProvider provider){
		
		return 	LangShort.parse(s, NumberStyles.Integer, provider);
	}

	public static short parse( String s , NumberStyles style,IFormatProvider provider)
	{
	
		NumberParser numParser = new NumberParser(style,provider);
		
		int num = numParser.parseInt(s);
		
        if (num < MinValue || num > MaxValue) throw OverflowException.buildValue("Short");
        return (short)num;

	}

//---------------------------------------------------
	public static ParseResult tryParse(String s)
	{
	
		ParseResult parseResult = LangInteger.defaultParser.tryParseInt(s);

		int parseValue = LangInteger.unboxing(parseResult.resultValue);
		// An out-of-range int is treated like a failed parse, with isSuccess set to false and
		// resultValue to 0, so "70000" reports failure rather than a wrapped value.
		if (!parseResult.isSuccess ||
				parseValue < MinValue || parseValue > MaxValue ) 
		{
			parseResult.isSuccess = false;
			parseResult.resultValue = 0;
			
			return parseResult;
		}
		
		
        // On success the stored value is replaced with its short-cast form, which the range check
        // keeps numerically unchanged.
        parseResult.resultValue = (short)parseValue;
		
		return parseResult;
	
	}
	
	public static ParseResult tryParse( String s , NumberStyles style,IFormatProvider provider)
	{
		NumberParser numParser = new NumberParser(style,provider);
		ParseResult parseResult = numParser.tryParseInt(s);

		int parseValue = LangInteger.unboxing(parseResult.resultValue);
		if (!parseResult.isSuccess ||
				parseValue < MinValue || parseValue > MaxValue ) 
		{
			parseResult.isSuccess = false;
			parseResult.resultValue = 0;
			
			return parseResult;
		}
		
		
        parseResult.resultValue = (short)parseValue;
		
		return parseResult;
	
	}

//---------------------------------------------------

	public static short unboxing(Object value){
		// Short.class.cast rejects any non-Short with ClassCastException; a null fails on
		// unboxing.
		return (short)(Short.class.cast(value));
	}

//-------------------------------------------------------------------------
//                         数据转换
//-------------------------------------------------------------------------

	public static byte[] toBytes(short value) {

		byte[] bytes = new byte[2];
		
		return LangShort.toBytes(value,bytes,0);
	}

	// little-endian byte order
	public static byte[] toBytes(short value,byte[] bytes, int index)	{
		
		if (bytes == null){
			throw new ArgumentNullException( "bytes");
		}
		if (!(index >= 0 && index < LangArray.getLength(bytes))) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}
		if (((index + 2)) > LangArray.getLength(bytes)) {
			throw ArgumentException.buildArrayTooSmall("bytes");
		}

		// Little-endian: 0x1234 becomes 0x34 then 0x12. The arithmetic shift carries sign bits,
		// but the 0xFF mask drops them.
		bytes[index + 0] = (byte)((value) & 0xFF);
		bytes[index + 1] = (byte)((value >> 8) & 0xFF);
		
		return bytes;
	}

	public static short fromBytes(byte[] bytes ,int index)	{
		
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}
		if (!(index >= 0 && index < LangArray.getLength(bytes))) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}
		if ((index + 2) > LangArray.getLength(bytes)) {
			throw ArgumentException.buildArrayTooSmall("bytes");
		}

		// The cast back to short restores the sign: bytes 0xFF, 0xFF form 0xFFFF, which becomes
		// -1.
		return (short) ( (bytes[index + 0] & 0xFF) |
			    ((bytes[index + 1] & 0xFF) << 8)
			   );
		}

	public static boolean  toBoolean(short value){

		if (value != 0) {
			
			return true;
		}
		return false;
	}

	public static char toChar(short value){

		// Only negatives are rejected; every non-negative short already fits in a char.
		if (value < 0) 
		{
			throw new OverflowException();
		}
		return (char)value;
	}

	
	public static byte  toByte(short value){


		// Accepts 0 to 255; 128 to 255 become negative bytes after the cast.
		if (value < 0 || value > 255) {
			throw new OverflowException();
		}
		return (byte)value;	
	}
	
	
	public static short toShort(short value){


		return value;
	}

	//---------------------------------------------------
	public static int toInteger(short value){

		return (int)value;
	}
	
	
	public static long toLong(short value){

		
		return (long)value;
	}

	//---------------------------------------------------
	public static float toFloat(short value){

		
		return (float)value;
	}
	
	public static double toDouble(short value){

		return (double)value;
	}

	//---------------------------------------------------
		
	public static String toString(short value){
		
		// The short widens to int and is formatted by LangInteger's shared default formatter.
		return LangInteger.defaultFormat.formatInt(value);
	}
		
    public static String toString(short value,IFormatProvider provider){
	
	return LangShort.toString(value,(String)null,provider);
    }

    public static String toString(short value,String format){
	
    	return LangShort.toString(value,format,(IFormatProvider)null);
    }

    
    
    public static String toString(short value,String format, IFormatProvider provider){
    	
	NumberFormat numFormat = new NumberFormat(format,provider);
	return  numFormat.formatInt(value);
    }
	
}
