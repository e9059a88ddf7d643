/*
 * Turns a DateTime into text by a pattern, taking names, designators and standard patterns from
 * the DateTimeFormatInfo the provider supplies, or else from the current culture. The constructor
 * fixes the pattern once, so format only ever walks a custom pattern. formatDateTime scans that
 * pattern left to right, folds runs of one letter into a count, and hands each run to a helper
 * that renders one field.
 */
package mana.lang.globalization;

import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.DayOfWeek;
import mana.lang.FormatException;
import mana.lang.IFormatProvider;
import mana.lang.LangString;
import mana.lang.text.LangStringBuilder;

public final class DateTimeFormat {

	/**
	 * After construction, a one-character standard code has already been expanded here, so later
	 * changes to the info's patterns do not reach this instance.
	 */
	private String format;
	private DateTimeFormatInfo dtfi;

	public DateTimeFormat(String format, IFormatProvider provider) {
		if (format == null || LangString.getLength(format) == 0) {
			this.format = "G";
		}
		else {
			this.format = format;
		}

		dtfi = DateTimeFormatInfo.getInstance(provider);

		// Only a single character is read as a standard code: "dd" or "d/M" stay custom patterns
		// even though they start with a standard letter.
		if (LangString.getLength(this.format) == 1) {
			parseStandardFormat();
		}
	}

	public String format(DateTime dateTime) {
		if (dateTime == null) {
			throw new ArgumentNullException("dateTime");
		}

		return formatDateTime(dateTime);
	}

	private String formatDateTime(DateTime dateTime) {
		int length = LangString.getLength(format), repeatCount = 1;
		LangStringBuilder outputBuffer = new LangStringBuilder();
		char quoteCh = '\0';
		boolean quoteOpened = false;

		for (int i = 0; i < length; i++) {
			char ch = LangString.getChar(format, i);

			// Inside quotes each character is copied as is until the same quote character closes
			// the span. The quotes themselves are not output, and an unclosed quote copies the
			// rest of the pattern.
			if (quoteOpened) {
				if (ch == quoteCh) {
					quoteOpened = false;
				}
				else {
					outputBuffer.append(ch);
				}
			}
			else if (ch == '\'' || ch == '"') {
				quoteCh = ch;
				quoteOpened = true;
			}
			else if (i != length - 1 && LangString.getChar(format, i + 1) == ch) {
				// The run continues, so output waits: for "dd" the first d only raises the count
				// to 2, and the second d emits the day.
				repeatCount++;
			}
			else {
				switch (ch) {
				case 'd':
					if (repeatCount > 2) {
						outputBuffer.append(formatDayOfWeek(dateTime.getDayOfWeek(), repeatCount, dtfi));
					}
					else {
						outputBuffer.append(formatTwoChar(dateTime.getDay(), repeatCount, dtfi));
					}

					repeatCount = 1;
					break;

				case 'M':
					if (repeatCount > 2) {
						outputBuffer.append(formatMonthName(dateTime.getMonth(), repeatCount, dtfi));
					}
					else {
						outputBuffer.append(formatTwoChar(dateTime.getMonth(), repeatCount, dtfi));
					}

					repeatCount = 1;
					break;

				case 'y':
					// "y" and "yy" give the year modulo 100 (2005 prints 5 and 05), "yyyy" or
					// longer gives the four-digit year, and exactly "yyy" is copied literally.
					if (repeatCount > 2) {
						if (repeatCount >= 4) {
							outputBuffer.append(formatYear(dateTime.getYear()));
						}
						else {
							outputBuffer.append(LangString.substring(format, i - repeatCount + 1, repeatCount));
						}
					}
					else {
						outputBuffer.append(formatTwoChar(dateTime.getYear() % 100, repeatCount, dtfi));
					}

					repeatCount = 1;
					break;

				case 'h':
					// 12-hour clock: 13 prints 1, and both 0 and 12 print 12.
					outputBuffer.append(formatTwoChar((dateTime.getHour() + 11) % 12 + 1, repeatCount, dtfi));

					repeatCount = 1;
					break;

				case 'H':
					outputBuffer.append(formatTwoChar(dateTime.getHour(), repeatCount, dtfi));

					repeatCount = 1;
					break;

				case 'm':
					outputBuffer.append(formatTwoChar(dateTime.getMinute(), repeatCount, dtfi));

					repeatCount = 1;
					break;

				case 's':
					outputBuffer.append(formatTwoChar(dateTime.getSecond(), repeatCount, dtfi));

					repeatCount = 1;
					break;

				case 't':
					outputBuffer.append(formatHalfOfDay(dateTime.getHour(), repeatCount, dtfi));

					repeatCount = 1;
					break;

				default:
					// Any other character, such as '/', ':' or a space, is copied from the pattern
					// as the run it forms.
					outputBuffer.append(LangString.substring(format, i - repeatCount + 1, repeatCount));

					repeatCount = 1;
					break;
				}
			}
		}

		return outputBuffer.toString();
	}

	private void parseStandardFormat() {
		char firstChar = LangString.getChar(format, 0);

		switch (firstChar) {
		case 'd': // short date
			format = dtfi.shortDatePattern;
			break;

		case 'D': // long date
			format = dtfi.longDatePattern;
			break;

		case 't': // short time
			format = dtfi.shortTimePattern;
			break;

		case 'T': // long time
			format = dtfi.longTimePattern;
			break;

		case 'f': // full date/short time
			format = dtfi.longDatePattern + " " + dtfi.shortTimePattern;
			break;

		case 'F': // full date/long time
			format = dtfi.longDatePattern + " " + dtfi.longTimePattern;
			break;

		case 'g': // general date/short time
			format = dtfi.shortDatePattern + " " + dtfi.shortTimePattern;
			break;

		case 'G': // general date/long time
			format = dtfi.shortDatePattern + " " + dtfi.longTimePattern;
			break;

		// A single character outside these eight codes is rejected at construction time.
		default:
			throw new FormatException();
		}
	}

	/**
	 * "t" gives only the first character of the designator; "tt" or longer gives all of it, as
	 * DateTimeParser reads them.
	 */
	private String formatHalfOfDay(int hour, int repeatCount, DateTimeFormatInfo dtfi) {
		if (repeatCount != 1) {
			if (hour < 12) {
				return dtfi.amDesignator;
			}
			else {
				return dtfi.pmDesignator;
			}
		}

		if (hour < 12) {
			return LangString.substring(dtfi.amDesignator, 0, 1);
		}
		else {
			return LangString.substring(dtfi.pmDesignator, 0, 1);
		}
	}

	/**
	 * Three letters give the abbreviated day name and four or more the full name, both indexed by
	 * DayOfWeek.getValue().
	 */
	private String formatDayOfWeek(DayOfWeek dayOfWeek, int repeatCount, DateTimeFormatInfo dtfi) {
		if (repeatCount == 3) {
			return dtfi.abbreviatedDayNames[dayOfWeek.getValue()];
		}
		else {
			return dtfi.dayNames[dayOfWeek.getValue()];
		}
	}

	/**
	 * Month is 1-based, so March (3) reads index 2.
	 */
	private String formatMonthName(int month, int repeatCount, DateTimeFormatInfo dtfi) {
		if (repeatCount == 3) {
			return dtfi.abbreviatedMonthNames[month - 1];
		}
		else {
			return dtfi.monthNames[month - 1];
		}
	}

	/**
	 * Writes four digits, padding with zeros: 2024 gives "2024" and 987 gives "0987".
	 */
	private String formatYear(int year) {
		char[] charArray = new char[4];

		charArray[0] = (char) (year / 1000 + 48);
		year %= 1000;

		charArray[1] = (char) (year / 100 + 48);
		year %= 100;

		charArray[2] = (char) (year / 10 + 48);
		charArray[3] = (char) (year % 10 + 48);

		return LangString.createString(charArray);
	}

	/**
	 * A count of 1 prints single-digit values unpadded, and a longer count pads to two digits:
	 * minute 5 gives "5" for "m" and "05" for "mm", while 42 gives "42" either way.
	 */
	private String formatTwoChar(int value, int repeatCount, DateTimeFormatInfo dtfi) {
		if (repeatCount != 1 && value <= 9) {
			return LangString.createString(new char[] { '0', (char) (value + 48) });
		}
		else if (value > 9) {
			return LangString.createString(new char[] { (char) (value / 10 + 48), (char) (value % 10 + 48) });
		}
		else {
			return LangString.createString(new char[] { (char) (value + 48) });
		}
	}

}
