package mana.lang;

/**
  * <h3>Summary</h3>
  * Provides helpers to validate and convert lang identifiers and
  * qualified identifiers.
  */
public class Name {

	/** Qualified separator between name parts */
	public static final char NameSeparatorChar = ',';
	/** Part separator */
	public static final char PartSeparatorChar = ':';
	
    /**
     * <h3>Summary</h3>
     * Returns the camel case version of an identifier. e.g. `HelloWorld` -> `helloWorld`.
     * 
     * @param identifier
     * An identifier.
     * 
     * @return
     * A camel case identifier.
     * 
     * @exception ArgumentNullException
     *      Throw if ''identifier'' is ::null::.
     */
	public static String toCamel(String identifier)
	{
	    if (identifier == null) {
	        throw new ArgumentNullException("identifier");
	    }
	    
	    int length = LangString.getLength(identifier);
	    if (length == 0) {
	        return "";
	    }

        // Only the first character changes: "HelloWorld" becomes "helloWorld". An empty input
        // returns "", but null throws.
        char ch = LangString.getChar(identifier, 0);
        ch = LangChar.toLower(ch); 
        return LangChar.toString(ch) + LangString.substring(identifier, 1, length - 1);
	}

    /**
     * <h3>Summary</h3>
     * Returns the pascal version of an identifier. e.g. `helloWorld` -> `HelloWorld`.
     * 
     * @param identifier
     * An identifier.
     * 
     * @return
     * A pascal case identifier.
     * 
     * @exception ArgumentNullException
     *      Throw if ''identifier'' is ::null::.
     */
	public static String toPascal(String identifier)
	{
	    if (identifier == null) {
	        throw new ArgumentNullException("identifier");
	    }

	    int length = LangString.getLength(identifier);
	    if (length == 0) {
	        return "";
	    }
        char ch = LangString.getChar(identifier, 0);
        ch = LangChar.toUpper(ch); 
	    return LangChar.toString(ch) + LangString.substring(identifier, 1, length - 1);
	}
	
    /**
     * <h3>Summary</h3>
     * Determine if a string in the valid language identifier format.
     *  
     * @param value
     * A string value to test.
     * 
     * @return
     * ``true`` if the value has correct Mana identifier format, otherwise false.
     * 
     * @exception ArgumentNullException
     *      Throw if ''value'' is ::null::.
     */
	public static boolean isIdentifier(String value)
	{
	    char ch;

	    if (value == null) {
	    	throw new ArgumentNullException("value");
	    }

	    // An empty string is simply not an identifier, while null throws.
	    if (LangString.getLength(value) == 0) {
	        return false;
	    }
	    
	    for (int i = 0, count = LangString.getLength(value); i < count; i++) {
	        ch = LangString.getChar(value, i);
	        // A digit is allowed only after the first character, so "a1" passes and "1a" fails.
	        if (!((i == 0 && (LangChar.isLetter(ch) || ch == '_')) ||
	            (i != 0 && (LangChar.isLetterOrDigit(ch) || ch == '_')))) {
	            return false;
	        }
	    }
	    return true;
	}
	
    /**
     * <h3>Summary</h3>
     * Determine if a string in the valid language qualified identifier format.
     * 
     * @param value
     * A string value to test.
     * 
     * @param separater
     * Qualified separater, e.g. ',' (NameSeparatorChar), ':' (PartSeparatorChar).
     * 
     * @return
     * ``true`` if the value has correct Mana identifier format, otherwise false.
     * 
     * @exception ArgumentException
     *      Throw if ''value'' is ::null:: or empty.
     *
     * @see isIdentifier
     */
	public static boolean isIdentifier(String value, char separater)
	{
	    // Unlike the single-argument overload, an empty value throws here instead of returning
	    // false.
	    if (value == null || LangString.getLength(value) == 0) {
	        throw ArgumentException.buildNullOrEmptyString("value");
	    }
	    String[] parts = LangString.split(value, separater);
	    int length = parts.length;
	    for (int i = 0; i < length; i++) {
	        // One invalid part rejects the whole value.
	        if (!isIdentifier(parts[i])) {
	            return false;
	        }
	    }
	    return true;
	}
}
