/*
 * Central registry of string-resource keys and the lookup that turns them into localized text.
 * Callers pass one of the constants to getString, which asks a lazily created ResourceManager for
 * the entry under the current culture. The varargs overload then feeds that text to
 * LangString.format with the given values. The manager is built on the first lookup from the base
 * name Strings and Sr's own package, and every later call reuses it.
 */
package mana.lang;

import mana.lang.globalization.CultureInfo;
import mana.lang.resources.ResourceManager;

/** String resources */
public final class Sr
{
	/* -- Resource names ----------------------------------------------------- */

	public static final String Application = "Application";

	/**
	 * Each constant's value is the key sent to the resource manager, so changing a value breaks
	 * the link to its stored entry, while renaming only the constant does not.
	 */
	public static final String Application_ApplicationHandlerNotFound = "Application_ApplicationHandlerNotFound";

	/**
	 * Keys are grouped by a shared prefix before the underscore, and this unsuffixed key is that
	 * prefix on its own.
	 */
	public static final String Argument = "Argument";

	public static final String Argument_AddingDuplicate = "Argument_AddingDuplicate";

	public static final String Argument_AlreadyIn = "Argument_AlreadyIn";

	public static final String Argument_AlreadyInOther = "Argument_AlreadyInOther";

	public static final String Argument_ArrayTooSmall = "Argument_ArrayTooSmall";

	/**
	 * Long declarations are split over two lines but follow the same rule: the string value, not
	 * the field name, is what gets looked up.
	 */
	public static final String Argument_BadLanguageOrCountry =
		"Argument_BadLanguageOrCountry";

	public static final String Argument_BadIPAddress =
		"Argument_BadIPAddress";

	public static final String Argument_BadMacAddress =
		"Argument_BadMacAddress";

	public static final String Argument_DuplicateName =
		"Argument_DuplicateName";

	public static final String Argument_EncodingConversionOverflowBytes =
		"Argument_EncodingConversionOverflowBytes";

	public static final String Argument_EncodingConversionOverflowChars =
		"Argument_EncodingConversionOverflowChars";

	public static final String Argument_HTCapacityOverflow =
		"Argument_HTCapacityOverflow";

	public static final String Argument_InvalidArrayLength =
		"Argument_InvalidArrayLength";

	public static final String Argument_InvalidEnumValue =
		"Argument_InvalidEnumValue";

	public static final String Argument_MinMaxValue = "Argument_MinMaxValue";

	public static final String Argument_MustBeArray = "Argument_MustBeArray";

	public static final String Argument_Name = "Argument_Name";

	public static final String Argument_NotAssignable = "Argument_NotAssignable";

	public static final String Argument_NotIn = "Argument_NotIn";

	public static final String Argument_NotInTheSame = "Argument_NotInTheSame";

	public static final String Argument_NotInTheSameEnum = "Argument_NotInTheSameEnum";

	public static final String Argument_NotSimple = "Argument_NotSimple";

	public static final String Argument_NullOrEmptyString =
		"Argument_NullOrEmptyString";

	public static final String Argument_StreamNotReadable =
		"Argument_StreamNotReadable";

	public static final String Argument_StreamNotWritable =
		"Argument_StreamNotWritable";

	public static final String ArgumentNull = "ArgumentNull";

	public static final String ArgumentNull_ArrayValue =
		"ArgumentNull_ArrayValue";

	public static final String ArgumentOutOfRange = "ArgumentOutOfRange";

	public static final String ArgumentOutOfRange_ActualValue =
		"ArgumentOutOfRange_ActualValue";

	public static final String ArgumentOutOfRange_AddValue =
		"ArgumentOutOfRange_AddValue";

	public static final String ArgumentOutOfRange_ArrayValue =
		"ArgumentOutOfRange_ArrayValue";

	public static final String ArgumentOutOfRange_Between =
		"ArgumentOutOfRange_Between";

	public static final String ArgumentOutOfRange_Count =
		"ArgumentOutOfRange_Count";

	public static final String ArgumentOutOfRange_GreaterEqual =
		"ArgumentOutOfRange_GreaterEqual";

	public static final String ArgumentOutOfRange_Index =
		"ArgumentOutOfRange_Index";

	public static final String ArgumentOutOfRange_LessEqual =
		"ArgumentOutOfRange_LessEqual";

	public static final String ArgumentOutOfRange_NonNegative =
		"ArgumentOutOfRange_NonNegative";

	public static final String ArgumentOutOfRange_Positive =
		"ArgumentOutOfRange_Positive";

	public static final String ArgumentOutOfRange_SmallCapacity =
		"ArgumentOutOfRange_SmallCapacity";

	public static final String Configuration = "Configuration";

	public static final String Configuration_InvalidMember =
		"Configuration_InvalidMember";

	public static final String Configuration_MemberNotFound =
		"Configuration_MemberNotFound";

	public static final String FileNotFound = "FileNotFound";

	public static final String Format = "Format";

	public static final String Format_BadString = "Format_BadString";

	public static final String Format_InvalidString = "Format_InvalidString";

	public static final String Format_NeedSingleChar = "Format_NeedSingleChar";

	public static final String Format_Bad7BitInt = "Format_Bad7BitInt";

	public static final String Format_IndexOutOfRange = "Format_IndexOutOfRange";

	public static final String InvalidCast = "InvalidCast";

	public static final String InvalidCast_ArrayValue = "InvalidCast_ArrayValue";

	public static final String InvalidOperation = "InvalidOperation";

	public static final String InvalidOperation_BadEnumValue =
		"InvalidOperation_BadEnumValue";

	public static final String InvalidOperation_EmptyQueue =
		"InvalidOperation_EmptyQueue";

	public static final String InvalidOperation_EmptyStack =
		"InvalidOperation_EmptyStack";

	public static final String InvalidOperation_EnumFailedVersion =
		"InvalidOperation_EnumFailedVersion";

	public static final String InvalidOperation_EnumOpCantHappen =
		"InvalidOperation_EnumOpCantHappen";

	public static final String InvalidOperation_HashInsertFailed =
		"InvalidOperation_HashInsertFailed";

	public static final String InvalidOperation_ReadOnly =
		"InvalidOperation_ReadOnly";

	/**
	 * These are compile-time constant strings, so other classes that use them inline the value
	 * when they compile, and editing a value here means rebuilding those classes too.
	 */
	public static final String IO = "IO";

	public static final String IO_FileExists = "IO_FileExists";

	public static final String IO_ReadBeyondEof = "IO_ReadBeyondEof";

	public static final String IO_InvalidStringLength = "IO_InvalidStringLength";

	public static final String MissingMember = "MissingMember";

	public static final String MissingMember_Constructor =
		"MissingMember_Constructor";

	public static final String MissingMember_Name = "MissingMember_Name";

	public static final String NotSupported = "NotSupported";

	public static final String NotSupported_UnreadableStream =
		"NotSupported_UnreadableStream";

	public static final String NotSupported_UnwritableStream =
		"NotSupported_UnwritableStream";

	public static final String NotSupported_MemoryStreamNotExpandable =
		"NotSupported_MemoryStreamNotExpandable";

	public static final String ObjectDisposed = "ObjectDisposed";

	public static final String ObjectDisposed_FileClosed =
		"ObjectDisposed_FileClosed";

	public static final String ObjectDisposed_Name = "ObjectDisposed_Name";

	public static final String ObjectDisposed_ReaderClosed =
		"ObjectDisposed_ReaderClosed";

	public static final String ObjectDisposed_StreamClosed =
		"ObjectDisposed_StreamClosed";

	public static final String ObjectDisposed_WriterClosed =
		"ObjectDisposed_WriterClosed";

	public static final String Overflow = "Overflow";

	public static final String Overflow_Value = "Overflow_Value";

	public static final String Resource = "Resource";

	/**
	 * The value here has no underscore although the constant name has one, so the stored entry
	 * must be keyed ResourceMissingFile.
	 */
	public static final String Resource_MissingFile = "ResourceMissingFile";

	/**
	 * SystemException uses this key's text as its message when it is built from a cause alone.
	 */
	public static final String System = "System";
	
	public static final String TargetInvocation = "TargetInvocation";

	/**
	 * TypeNotFoundException uses this key's text as its default message.
	 */
	public static final String TypeNotFound = "TypeNotFound";

	/**
	 * Read with the type name as its single format value, and appended on a new line by
	 * TypeNotFoundException.getMessage.
	 */
	public static final String TypeNotFound_Name = "TypeNotFound_Name";

	public static final String UnknownHost = "UnknownHost";

	public static final String UnknownHost_Name = "UnknownHost_Name";

	public static final String Xml = "Xml";

	public static final String Xml_ErrorPosition = "Xml_ErrorPosition";

	public static final String Xml_ElementNotFound = "Xml_ElementNotFound";

	public static final String Xml_InvalidNodeType = "Xml_InvalidNodeType";

	public static final String Xml_NoStartTag = "Xml_NoStartTag";

	public static final String Xml_NoStartAttribute = "Xml_NoStartAttribute";

	/* -- Fields ------------------------------------------------------------- */

	private static final String BaseName = "Strings";
	/**
	 * Null until the first lookup, after which getResourceManager fills it and every later call
	 * shares the same instance.
	 */
	private static ResourceManager resourceManager;

	/* -- Methods ------------------------------------------------------------ */

	public static String getString( final String name )
	{
		// The culture is read on every call rather than cached, so a change of current culture
		// takes effect on the next lookup while the manager stays the same.
		return getResourceManager( ).getString( name, CultureInfo.getCurrentCulture( ) );
	}

	/**
	 * A caller passing a single Object[] gets its elements spread as the values, and a call with
	 * only a name resolves to the one-argument overload above, not this one.
	 */
	public static String getString( final String name, final Object... values )
	{
		// Looks up the raw entry first, under the same manager and culture rules as the plain
		// overload.
		final String format = getString( name );

		// The stored text acts as the format, so the values given must fit the placeholders in
		// that entry.
		return LangString.format( format, values );
	}

	private static ResourceManager getResourceManager( )
	{
		// Because creation waits for the first call, loading Sr itself touches no resources.
		if( resourceManager == null )
		{
			// Resources are located by the base name Strings within the package that
			// LangType.getPackage reports for Sr.
			resourceManager = new ResourceManager( BaseName, LangType.getPackage( Sr.class ) );
		}

		return resourceManager;
	}
}
