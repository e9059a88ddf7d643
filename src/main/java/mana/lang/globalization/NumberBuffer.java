package mana.lang.globalization;

class NumberBuffer {
	/**
	 * Digits of the number.
	 */
	char[] digits;

	/**
	 * Decimal exponent of the number.
	 */
	int scale;

	/**
	 * Positive(true) or negative(false)
	 */
	boolean sign;

	/**
	 * Number of digits.
	 */
	int precision;

	/**
	 * sign starts true, meaning positive. This constructor allocates a new digits array.
	 */
	NumberBuffer(int length) {
		digits = new char[length];
		sign = true;
	}

	/**
	 * The given array is used as the digit storage.
	 */
	NumberBuffer(char[] digits) {
		this.digits = digits;
		sign = true;
	}
}
