package mana.lang.globalization;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.DayOfWeek;
import mana.lang.IFormatProvider;
import mana.lang.InvalidOperationException;
import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;

// Defines how DateTime values are formatted and displayed, depending on the culture
public class DateTimeFormatInfo implements IFormatProvider {

	// An array of the abbreviated names of the days of the week
	String[] abbreviatedDayNames;
	// An array of the abbreviated names of the months
	String[] abbreviatedMonthNames;
	// An array of the full names of the days of the week
	String[] dayNames;
	// An array of the full names of the months
	String[] monthNames;
	// The AM designator
	String amDesignator;
	// The PM designator
	String pmDesignator;
	// The long time format pattern
	String longTimePattern;
	// The short time format pattern
	String shortTimePattern;
	// The long date format pattern
	String longDatePattern;
	// The short date format pattern
	String shortDatePattern;
	// Whether this object is read-only
	private boolean isReadOnlyValue = false;

	/**
	 * English names and patterns, used when no culture data is given.
	 */
	public DateTimeFormatInfo() {
		abbreviatedDayNames = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		abbreviatedMonthNames = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
				"Nov", "Dec" };
		dayNames = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
		monthNames = new String[] { "January", "February", "March", "April", "May", "June", "July", "August",
				"September", "October", "November", "December" };
		shortDatePattern = "MM/dd/yyyy";
		longDatePattern = "dddd, MMMM dd, yyyy";
		shortTimePattern = "HH:mm";
		longTimePattern = "HH:mm:ss";
		amDesignator = "AM";
		pmDesignator = "PM";
	}

	/**
	 * Each name list is one comma-separated value, so a single name cannot contain a comma.
	 */
	DateTimeFormatInfo(Dictionary data) {
		abbreviatedDayNames = LangString.split((String) data.get("DateTimeFormat.AbbreviatedDayNames"), ',');
		abbreviatedMonthNames = LangString.split((String) data.get("DateTimeFormat.AbbreviatedMonthNames"), ',');
		dayNames = LangString.split((String) data.get("DateTimeFormat.DayNames"), ',');
		monthNames = LangString.split((String) data.get("DateTimeFormat.MonthNames"), ',');
		shortDatePattern = (String) data.get("DateTimeFormat.ShortDatePattern");
		longDatePattern = (String) data.get("DateTimeFormat.LongDatePattern");
		shortTimePattern = (String) data.get("DateTimeFormat.ShortTimePattern");
		longTimePattern = (String) data.get("DateTimeFormat.LongTimePattern");
		amDesignator = (String) data.get("DateTimeFormat.AMDesignator");
		pmDesignator = (String) data.get("DateTimeFormat.PMDesignator");
	}

	// Returns the DateTimeFormatInfo for the specified format provider,
	// falling back to the current culture
	public static DateTimeFormatInfo getInstance(IFormatProvider provider) {
		if (provider instanceof DateTimeFormatInfo) {
			return (DateTimeFormatInfo) provider;
		}
		else if (provider != null) {
			Object dateTimeInfo = provider.getFormat(DateTimeFormatInfo.class);

			if (dateTimeInfo instanceof DateTimeFormatInfo) {
				return (DateTimeFormatInfo) dateTimeInfo;
			}
		}

		return getCurrentInfo();
	}

	public static DateTimeFormatInfo getCurrentInfo() {
		return CultureInfo.getCurrentCulture().getDateTimeFormat();
	}

	// Returns an object that provides information for a specific instance type
	@SuppressWarnings("rawtypes")
	@Override
	public Object getFormat(Class formatType) {
		if (formatType != DateTimeFormatInfo.class) {
			return null;
		}
		else {
			return this;
		}
	}

	// Gets the abbreviated name of the specified day of the week
	public String getAbbreviatedDayName(DayOfWeek dayOfWeek) {
		// Indexed by DayOfWeek.getValue(). The default arrays start at Sunday, so culture data
		// must list days in the order of those values.
		return abbreviatedDayNames[dayOfWeek.getValue()];
	}

	// Gets or sets an array of the abbreviated names of the days of the week
	public String[] getAbbreviatedDayNames() {
		// Returns a copy so callers cannot change the stored names, and the setters copy their
		// input for the same reason. DateTimeFormat reads these fields directly, without copying.
		return (String[]) LangArray.clone(abbreviatedDayNames);
	}

	/**
	 * Requires exactly 7 non-null names. The read-only check runs first, so a read-only instance
	 * throws before the argument is examined.
	 */
	public void setAbbreviatedDayNames(String[] value) {
		verifyWritable();
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (LangArray.getLength(value) != 7) {
			throw ArgumentException.buildInvalidArrayLength("value", 7);
		}
		checkNullValue(value, LangArray.getLength(value));
		abbreviatedDayNames = (String[]) LangArray.clone(value);
	}

	// Gets the abbreviated name of the specified month of the year
	public String getAbbreviatedMonthName(int month) {
		// Months are 1-based: 1 maps to index 0, and values outside 1 to 12 throw.
		if (month < 1 || month > 12) {
			throw ArgumentOutOfRangeException.buildBetween("month", month, "1", "12");
		}

		return abbreviatedMonthNames[month - 1];
	}

	// Gets or sets an array of the abbreviated names of the months
	public String[] getAbbreviatedMonthNames() {
		return (String[]) LangArray.clone(abbreviatedMonthNames);
	}

	/**
	 * Requires exactly 12 non-null names, January first, because month m is read from index m - 1.
	 */
	public void setAbbreviatedMonthNames(String[] value) {
		verifyWritable();
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (LangArray.getLength(value) != 12) {
			throw ArgumentException.buildInvalidArrayLength("value", 12);
		}
		checkNullValue(value, LangArray.getLength(value));
		abbreviatedMonthNames = (String[]) LangArray.clone(value);
	}

	// Gets the full name of the specified day of the week
	public String getDayName(DayOfWeek dayOfWeek) {
		return dayNames[dayOfWeek.getValue()];
	}

	// Gets or sets an array of the full names of the days of the week
	public String[] getDayNames() {
		return (String[]) LangArray.clone(dayNames);
	}

	public void setDayNames(String[] value) {
		verifyWritable();
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (LangArray.getLength(value) != 7) {
			throw ArgumentException.buildInvalidArrayLength("value", 7);
		}
		checkNullValue(value, LangArray.getLength(value));
		dayNames = (String[]) LangArray.clone(value);
	}

	// Gets the full name of the specified month of the year
	public String getMonthName(int month) {
		if (month < 1 || month > 12) {
			throw ArgumentOutOfRangeException.buildBetween("month", month, "1", "12");
		}

		return monthNames[month - 1];
	}

	// Gets or sets an array of the full names of the months
	public String[] getMonthNames() {
		return (String[]) LangArray.clone(monthNames);
	}

	public void setMonthNames(String[] value) {
		verifyWritable();
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (LangArray.getLength(value) != 12) {
			throw ArgumentException.buildInvalidArrayLength("value", 12);
		}
		checkNullValue(value, LangArray.getLength(value));
		monthNames = (String[]) LangArray.clone(value);
	}

	// Gets or sets the short date pattern
	public String getShortDatePattern() {
		return shortDatePattern;
	}

	/**
	 * Pattern setters reject null and empty but do not parse the pattern, so a bad pattern only
	 * shows when formatting.
	 */
	public void setShortDatePattern(String value) {
		verifyWritable();
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		shortDatePattern = value;
	}

	// Gets or sets the long date pattern
	public String getLongDatePattern() {
		return longDatePattern;
	}

	public void setLongDatePattern(String value) {
		verifyWritable();
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		longDatePattern = value;
	}

	// Gets or sets the short time pattern
	public String getShortTimePattern() {
		return shortTimePattern;
	}

	public void setShortTimePattern(String value) {
		verifyWritable();
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		shortTimePattern = value;
	}

	// Gets or sets the long time pattern
	public String getLongTimePattern() {
		return longTimePattern;
	}

	public void setLongTimePattern(String value) {
		verifyWritable();
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		longTimePattern = value;
	}

	// Gets or sets the string designator for hours that are "ante meridiem" (before noon)
	public String getAMDesignator() {
		return amDesignator;
	}

	/**
	 * A one-character designator is enough for "t", which takes only its first character.
	 */
	public void setAMDesignator(String value) {
		verifyWritable();
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		amDesignator = value;
	}

	// Gets or sets the string designator for hours that are "post meridiem" (after noon)
	public String getPMDesignator() {
		return pmDesignator;
	}

	public void setPMDesignator(String value) {
		verifyWritable();
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		pmDesignator = value;
	}

	// Gets a value indicating whether the DateTimeFormatInfo is read-only.
	public boolean isReadOnly() {
		return isReadOnlyValue;
	}

	/**
	 * Throws while the instance is read-only.
	 */
	private void verifyWritable() {
		if (isReadOnlyValue) {
			throw InvalidOperationException.buildReadOnly();
		}
	}

	/**
	 * Reports the index of the first null element.
	 */
	private void checkNullValue(String[] values, int length) {
		for (int i = 0; i < length; i++) {
			if (values[i] == null) {
				throw ArgumentNullException.buildArrayValue("value", i);
			}
		}
	}

}
