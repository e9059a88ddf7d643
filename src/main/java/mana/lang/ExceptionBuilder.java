/*
 * Package-private factory of argument, format and operation exceptions whose messages come from
 * Sr.getString lookups by resource key, some filled in with the caller's values. Each method only
 * builds and returns the exception, and the caller must throw it, as LangArray does with
 * buildMustBeArray.
 */
package mana.lang;

final class ExceptionBuilder {

    static ArgumentException buildInvalidEnumValue(String paramName, String value) {
        return new ArgumentException(paramName,
            Sr.getString("Argument_InvalidEnumValue", new Object[] {value}));
    }

    static ArgumentException buildMinMaxValue(String paramName, Object minValue, Object maxValue) {
        return new ArgumentException(paramName,
            Sr.getString("Argument_MinMaxValue", new Object[] {minValue, maxValue}));
    }

    static ArgumentException buildMustBeArray(String paramName) {
        return new ArgumentException(paramName,
            Sr.getString("Argument_MustBeArray"));
    }

    static ArgumentException buildNotInTheSameEnum(String paramName) {
        return new ArgumentException(paramName,
            Sr.getString("Argument_NotInTheSameEnum"));
    }

    static ArgumentException buildNotSimple(String paramName) {
        return new ArgumentException(paramName,
            Sr.getString("Argument_NotSimple"));
    }

    /**
     * Declared as ArgumentException but returns the subclass ArgumentOutOfRangeException, so
     * callers catching the broader type also catch this one, which carries the offending value
     * alongside the parameter name.
     */
    static ArgumentException buildAddValue(String paramName, Object actualValue) {
        return new ArgumentOutOfRangeException(paramName, actualValue,
            Sr.getString("ArgumentOutOfRange_AddValue"));
    }

    /** Used primarily for parsing operations for throwing an FormatException with a common message. */
    static FormatException buildNeedSingleChar() {
        return new FormatException(Sr.getString("Format_NeedSingleChar"));
    }

    static InvalidOperationException buildBadEnumValue() {
        return new InvalidOperationException(Sr.getString("InvalidOperation_BadEnumValue"));
    }

}
