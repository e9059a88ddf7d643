/*
 * Base for class-based enumerations whose constants are static fields holding non-negative int
 * values, with lookup by name or number and flag-style combination. Per-type metadata (constants,
 * field names and values, in field order) is built by reflection on first use and cached in a
 * shared dictionary under a lock, and every public member reads it through getEnumData. Instance
 * operations check by identity that the target is one of the declared constants. When an OR of
 * values matches no declared constant, combine falls back to the subclass's newInstance.
 */
package mana.lang;

import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.reflection.Field;

public abstract class LangEnum {

    /**
     * Maps each enum Class to its EnumData; it is created lazily and written only inside the
     * synchronized getEnumData.
     */
    private static Dictionary enumDatas;

    private int _value;

    /**
     * Rejecting negatives keeps every value usable as a bit set and keeps the subtraction in
     * compare from overflowing.
     */
    protected LangEnum(final int _value) {
        if (_value < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("_value", _value);
        }
        this._value = _value;
    }

    public static Object[] getConstants(final Class enumType) {
        if (enumType == null) {
            throw new ArgumentNullException("enumType");
        }
        if (!LangType.isEnum(enumType)) {
            throw ArgumentException.buildNotAssignable("enumType", enumType);
        }

        final EnumData enumData = getEnumData(enumType);
        // Returns a clone so callers cannot alter the cached arrays; getNames and getValues do the
        // same.
        return (Object[]) LangArray.clone(enumData.constants);
    }

    public static String[] getNames(final Class enumType) {
        if (enumType == null) {
            throw new ArgumentNullException("enumType");
        }
        if (!LangType.isEnum(enumType)) {
            throw ArgumentException.buildNotAssignable("enumType", enumType);
        }

        final EnumData enumData = getEnumData(enumType);
        return (String[]) LangArray.clone(enumData.names);
    }

    public static int[] getValues(final Class enumType) {
        if (enumType == null) {
            throw new ArgumentNullException("enumType");
        }
        if (!LangType.isEnum(enumType)) {
            throw ArgumentException.buildNotAssignable("enumType", enumType);
        }

        final EnumData enumData = getEnumData(enumType);
        return (int[]) LangArray.clone(enumData.values);
    }

    public static LangEnum parse(final Class enumType, final String _value) {
        if (enumType == null) {
            throw new ArgumentNullException("enumType");
        }
        if (_value == null || LangString.getLength(_value) == 0) {
            throw ArgumentException.buildNullOrEmptyString("_value");
        }
        if (!LangType.isEnum(enumType)) {
            // Unlike the getters, parse reports a non-enum type as out of range rather than as not
            // assignable.
            throw new ArgumentOutOfRangeException("enumType", enumType);
        }

        final EnumData enumData = getEnumData(enumType);

        // With names A, B and values 1, 2: "B" matches index 1; "2" matches no name, parses to 2
        // and also finds index 1; "3" finds nothing and throws. The name lookup runs first, so a
        // name match wins over a numeric one.
        int index = LangArray.indexOf(
                enumData.names, _value,
                0, LangArray.getLength(enumData.names)
        );
        if (index == -1) {
            // Not a constant name, try it as a numeric value
            var pr = LangInteger.tryParse(_value);
            if (pr.isSuccess) {
                index = LangArray.indexOf(
                        enumData.values, pr.resultValue,
                        0, LangArray.getLength(enumData.values)
                );
            }
        }

        if (index == -1) {
            throw ExceptionBuilder.buildInvalidEnumValue("_value", _value);
        }

        return enumData.constants[index];
    }

    public LangEnum combine(final LangEnum target) {
        if (target == null) {
            throw new ArgumentNullException("target");
        }

        final Class enumType = LangObject.getType(this);
        final EnumData enumData = getEnumData(enumType);

        // Only declared constants pass this identity check, so a combined instance made by
        // newInstance cannot be a target. For example, combining 1 with 2 gives 3, which returns
        // the declared constant with value 3 if there is one and a new instance otherwise.
        final int targetIndex = findConstant(enumData.constants, target);
        if (targetIndex == -1) {
            throw ExceptionBuilder.buildNotInTheSameEnum("target");
        }

        final int newValue = _value | target._value;
        final int newIndex = LangArray.indexOf(
                enumData.values, newValue,
                0, LangArray.getLength(enumData.values)
        );
        if (newIndex == -1) {
            return newInstance(newValue);
        }
        else {
            return enumData.constants[newIndex];
        }
    }

    public boolean contains(final LangEnum target) {
        if (target == null) {
            throw new ArgumentNullException("target");
        }

        final Class enumType = LangObject.getType(this);
        final EnumData enumData = getEnumData(enumType);

        final int targetIndex = findConstant(enumData.constants, target);
        if (targetIndex == -1) {
            throw ExceptionBuilder.buildNotInTheSameEnum("target");
        }

        // True when every bit of the target is set in this value; a target of value 0 is contained
        // in anything.
        if ((_value & target._value) == target._value) {
            return true;
        }
        return false;
    }

    public int compare(final LangEnum target) {
        if (target == null) {
            throw new ArgumentNullException("target");
        }
        if (this == target) return 0;

        final Class enumType = LangObject.getType(this);
        final EnumData enumData = getEnumData(enumType);

        final int targetIndex = findConstant(enumData.constants, target);
        if (targetIndex == -1) {
            throw ExceptionBuilder.buildNotInTheSameEnum("target");
        }

        // Both values are non-negative, so the difference cannot overflow, and its sign follows
        // integer order.
        return _value - target.getValue();
    }

    public String getName() {
        final EnumData enumData = getEnumData(LangObject.getType(this));
        final int index = findConstant(enumData.constants, this);
        // A combined value that matches no declared constant has no name of its own, so its
        // numeric value is returned instead.
        if (index == -1) {
            return "" + _value;
        }
        return enumData.names[index];
    }

    public int getValue() {
        return _value;
    }

    /**
     * Called by combine to make an instance for an OR of values that no declared constant holds;
     * the value passed is never negative.
     */
    protected abstract LangEnum newInstance(int value);

    /**
     * The lock makes the check-then-build atomic, so two threads cannot both build and insert data
     * for one type.
     */
    private static synchronized EnumData getEnumData(final Class enumType) {
        if (enumDatas == null || !enumDatas.containsKey(enumType)) {
            buildEnumData(enumType);
        }
        return (EnumData) enumDatas.get(enumType);
    }

    // Collects the static fields of the enum's own type as its constants
    private static void buildEnumData(final Class enumType) {
        int constantCount = 0;
        final Field[] fields = LangType.getFields(enumType);
        final int count = LangArray.getLength(fields);
        final LangEnum[] constants = new LangEnum[count];
        final String[] names = new String[count];
        final int[] values = new int[count];

        for (int i = 0; i < count; i++) {
            // Only static fields declared with exactly the enum's own type count. The arrays are
            // sized for all fields and trimmed after the loop. A negative value, or one repeating
            // an earlier constant's value, fails the whole type with BadEnumValue, and nothing is
            // cached.
            if (fields[i].isStatic() && fields[i].getFieldType() == enumType) {
                constants[constantCount] = (LangEnum) fields[i].getValue(null);
                names[constantCount] = fields[i].getName();
                values[constantCount] = constants[constantCount].getValue();
                if (
                        values[constantCount] < 0
                        || LangArray.indexOf(values, values[constantCount], 0, constantCount) != -1
                ) {
                    throw ExceptionBuilder.buildBadEnumValue();
                }
                constantCount++;
            }
        }

        final EnumData enumData = new EnumData(constantCount);
        LangArray.copy(constants, enumData.constants, constantCount);
        LangArray.copy(names, enumData.names, constantCount);
        LangArray.copy(values, enumData.values, constantCount);

        if (enumDatas == null) {
            enumDatas = new Hashtable();
        }
        enumDatas.set(enumType, enumData);
    }

    /**
     * Compares by reference, not equals, so only the very instances held in the static fields are
     * found.
     */
    private static int findConstant(final LangEnum[] constantArray, final LangEnum constant) {
        final int count = LangArray.getLength(constantArray);
        for (int i = 0; i < count; i++) {
            if (constantArray[i] == constant) {
                return i;
            }
        }
        return -1;
    }

}
