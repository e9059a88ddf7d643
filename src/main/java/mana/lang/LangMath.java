/*
 * Static math helpers, most of which pass straight through to java.lang.Math. The integer abs
 * overloads throw OverflowException on the one value that has no positive counterpart. acos and
 * asin return NaN for inputs outside [-1, 1], and atan returns fixed values at the infinities. The
 * float and double max and min return NaN whenever either argument is NaN.
 */
package mana.lang;

public final class LangMath {

    public static final double E = Math.E;
    public static final double PI = Math.PI;

    //----------------------------------------
    public static int abs(int value) {
	if (value >= 0) {
	    return value;
	}
	// -2,147,483,648 cannot be negated within an int
	if (value == Integer.MIN_VALUE) {
	    throw new OverflowException();
	}
	return -value;
    }

    //----------------------------------------
    public static long abs(long value) {

	if (value >= 0) {
	    return value;
	}
	// -9,223,372,036,854,775,808 cannot be negated within a long
	if (value == Long.MIN_VALUE) {
	    throw new OverflowException();
	}

	return -value;
    }

    //----------------------------------------
    public static float abs(float value) {

	// NaN fails the comparison and is negated, which leaves it NaN; -0.0 passes as >= 0 and is
	// returned as -0.0.
	if (value >= 0) {
	    return value;
	}
	return -value;
    }

    public static double abs(double value) {

	if (value >= 0) {// the value is not negative
	    return value;
	}

	return -value;
    }

    //----------------------------------------
    public static double acos(double d) {
	// Inputs outside [-1, 1] return NaN. NaN fails both comparisons and goes on to
	// Math.acos.
	if (d < -1.0 || d > 1.0) {
	    return Double.NaN;
	}
	return Math.acos(d);
    }

    //----------------------------------------
    public static double asin(double d) {
	// Inputs outside [-1, 1] return NaN, the same rule as acos.
	if (d < -1.0 || d > 1.0) {
	    return Double.NaN;
	}
	return Math.asin(d);
    }

    //----------------------------------------
    public static double atan(double d) {
	if (d == Double.NEGATIVE_INFINITY) {
	    // Both infinities return a fixed constant with the sign of the input rather than calling
	    // Math.atan.
	    return -1.5707963267949;
	}
	if (d == Double.POSITIVE_INFINITY) {
	    return 1.5707963267949;
	}
	return Math.atan(d);
    }

    //----------------------------------------
    public static double atan2(double x, double y) {
	// The first argument reaches Math.atan2 as its y (ordinate) parameter and the second as x.
	return Math.atan2(x, y);
    }

    //----------------------------------------
    public static double ceiling(double value) {

	return java.lang.Math.ceil(value);
    }

    //----------------------------------------
    public static double cos(double d) {
	return Math.cos(d);
    }

    //----------------------------------------
    public static double cosh(double d) {
	return Math.cosh(d);
    }

    //----------------------------------------
    public static double sin(double d) {
	return Math.sin(d);
    }

    //----------------------------------------
    public static double sinh(double d) {
	return Math.sinh(d);
    }

    //----------------------------------------
    public static double tan(double d) {
	return Math.tan(d);
    }

    //----------------------------------------
    public static double tanh(double d) {
	return Math.tanh(d);
    }

    //----------------------------------------
    public static double exp(double d) {
	return Math.exp(d);
    }

    //---------------------------------------------------
    public static int max(int val1, int val2) {

	// When the two are equal, val1 is returned.
	if (val1 < val2) {
	    return val2;
	}
	return val1;
    }

    //---------------------------------------------------
    public static long max(long val1, long val2) {

	if (val1 < val2) {
	    return val2;
	}
	return val1;
    }

    //---------------------------------------------------
    public static float max(float val1, float val2) {

	// If val1 > val2 fails, val1 is checked for NaN; a NaN in val2 is also returned, because the
	// comparison then fails and val2 is the fallback. max(NaN, 1f) and max(1f, NaN) both give NaN.
	if (val1 > val2) {
	    return val1;
	}
	if (LangFloat.isNaN(val1)) {
	    return val1;
	}
	return val2;
    }

    //---------------------------------------------------
    public static double max(double val1, double val2) {
	if (val1 > val2) {
	    return val1;
	}
	if (LangDouble.isNaN(val1)) {
	    return val1;
	}
	return val2;
    }

    //---------------------------------------------------
    public static int min(int val1, int val2) {

	if (val1 > val2) {
	    return val2;
	}
	return val1;

    }

    //---------------------------------------------------
    public static long min(long val1, long val2) {

	if (val1 > val2) {
	    return val2;
	}
	return val1;
    }

    //---------------------------------------------------
    public static float min(float val1, float val2) {
	// Same NaN handling as max: a NaN in either argument is what comes back.
	if (val1 < val2) {
	    return val1;
	}
	if (LangFloat.isNaN(val1)) {
	    return val1;
	}
	return val2;
    }

    //---------------------------------------------------
    public static double min(double val1, double val2) {
	if (val1 < val2) {
	    return val1;
	}
	if (LangDouble.isNaN(val1)) {
	    return val1;
	}
	return val2;
    }

    //----------------------------------------
    public static double floor(double value) {
	return Math.floor(value);
    }

    //----------------------------------------
    public static double sqrt(double value) {
	return Math.sqrt(value);
    }

    //----------------------------------------
    public static double pow(double x, double y) {
	return Math.pow(x, y);
    }

    //----------------------------------------
    public static double log(double d) {
	return Math.log(d);
    }

    //----------------------------------------
    public static double log(double d, double newBase) {
	// Change of base by dividing natural logs: log(8, 2) gives ln 8 / ln 2, about 3. A base of 1
	// makes the divisor 0, giving an infinity or NaN.
	return Math.log(d) / Math.log(newBase);
    }

    //----------------------------------------
    public static double log10(double d) {
	return Math.log10(d);
    }
}
