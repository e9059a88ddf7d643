/*
 * Null-checking wrappers around Object's hashCode, getClass, equals and toString, with primitive
 * wrappers formatted through the matching Lang helper.
 */
package mana.lang;

public final class LangObject {

    public static final String TypeName = "Object";

    public static final Class Type = Object.class;

    public static int hashCode(Object obj) {
	if (obj == null) {
	    throw new ArgumentNullException("obj");
	}

	return obj.hashCode();
    }

    public static Class getType(Object obj) {
	// A null obj makes getClass throw NullPointerException, which is caught and rethrown as
	// ArgumentNullException.
	try {
	    return obj.getClass();
	} catch (Exception ex) {
	    throw new ArgumentNullException("obj");
	}
    }

    public static boolean equals(Object objA, Object objB) {
	// The identity check makes two nulls equal; after it a single null gives false, and only two
	// non-null objects reach objA.equals.
	if (objA == objB) {
	    return true;
	}
	if (objA == null || objB == null) {
	    return false;

	}
	return objA.equals(objB);
    }

    public static String toString(Object obj) {
	if (obj == null) {
	    throw new ArgumentNullException("obj");
	}

	Class type = obj.getClass();
	// The runtime class is compared with each Lang helper's Type field in turn; on a match the
	// value is unboxed and formatted by that helper, otherwise obj.toString() is used.
	if (type == LangBoolean.Type) {
	    return LangBoolean.toString(LangBoolean.unboxing(obj));
	}
	if (type == LangChar.Type) {
	    return LangChar.toString(LangChar.unboxing(obj));
	}
	if (type == LangByte.Type) {
	    return LangByte.toString(LangByte.unboxing(obj));
	}
	if (type == LangShort.Type) {
	    return LangShort.toString(LangShort.unboxing(obj));
	}
	if (type == LangInteger.Type) {
	    return LangInteger.toString(LangInteger.unboxing(obj));
	}
	if (type == LangLong.Type) {
	    return LangLong.toString(LangLong.unboxing(obj));
	}
	if (type == LangFloat.Type) {
	    return LangFloat.toString(LangFloat.unboxing(obj));
	}
	if (type == LangDouble.Type) {
	    return LangDouble.toString(LangDouble.unboxing(obj));
	}

	return obj.toString();
    }
}
