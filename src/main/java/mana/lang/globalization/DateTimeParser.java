/*
 * Converts date and time text into a tick count, using culture data from DateTimeFormatInfo and
 * flags from DateTimeStyles. Every public entry point rejects null or empty input and then calls
 * parseDateTime. That method trims whitespace as the style allows, then tries a purely numeric
 * form, then the culture's long date pattern, then long date plus long time. A return of -1 means
 * failure throughout: parse and parseTicks turn it into a FormatException, while the try variants
 * return a failed ParseResult. Most helpers return a two-element array {value, characters
 * consumed}, or null when nothing matches.
 */
package mana.lang.globalization;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.FormatException;
import mana.lang.IFormatProvider;
import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.ParseResult;

public final class DateTimeParser {
	/**
	 * Culture data that supplies the AM/PM designators, day and month names and long patterns;
	 * resolved once in the constructor from the provider.
	 */
	private DateTimeFormatInfo dtfi;

	/**
	 * Flags consulted for whitespace handling and for how missing date parts are defaulted.
	 */
	private DateTimeStyles style;

	public DateTimeParser(DateTimeStyles style, IFormatProvider provider) {
		if (style == null) {
			throw new ArgumentNullException("style");
		}

		this.style = style;
		dtfi = DateTimeFormatInfo.getInstance(provider);
	}

	public DateTime parse(String s) {
		int sLength = LangString.getLength(s);

		if (s == null || sLength == 0) {
			throw ArgumentException.buildNullOrEmptyString("s");
		}

		long ticks = parseDateTime(s);

		if (ticks == -1) {
			throw FormatException.buildInvalidString();
		}

		return new DateTime(ticks);
	}

	public long parseTicks(String s) {
		int sLength = LangString.getLength(s);

		if (s == null || sLength == 0) {
			throw ArgumentException.buildNullOrEmptyString("s");
		}

		long ticks = parseDateTime(s);

		if (ticks == -1) {
			throw FormatException.buildInvalidString();
		}

		return ticks;
	}

	/**
	 * Null or empty input still throws here; only text that fails to parse is reported through the
	 * returned ParseResult.
	 */
	public ParseResult tryParse(String s) {
		int sLength = LangString.getLength(s);

		if (s == null || sLength == 0) {
			throw ArgumentException.buildNullOrEmptyString("s");
		}

		if (style == null) {
			style = DateTimeStyles.AllowWhiteSpaces;
		}

		long ticks = parseDateTime(s);

		if (ticks == -1) {
			return new ParseResult(false, null);
		}

		return new ParseResult(true, new DateTime(ticks));
	}

	public ParseResult tryParseTicks(String s) {
		int sLength = LangString.getLength(s);

		if (s == null || sLength == 0) {
			throw ArgumentException.buildNullOrEmptyString("s");
		}

		long ticks = parseDateTime(s);

		if (ticks == -1) {
			// On failure the result carries -1 as its value, matching the internal failure marker.
			return new ParseResult(false, -1);
		}

		return new ParseResult(true, ticks);
	}

	/**
	 * Narrows [sIndex, sLength) to the text between allowed whitespace; for example, "  12:30 "
	 * with the leading and trailing flags gives sIndex 2 and sLength 7.
	 */
	private long parseDateTime(String s) {
		int sIndex = 0;
		int sLength = LangString.getLength(s);

		// Only the first character is tested before skipping; with the flag set, an all-whitespace
		// string moves sIndex up to sLength.
		if (isWhite(LangString.getChar(s, 0)) && this.style.contains(DateTimeStyles.AllowLeadingWhite)) {
			for (; sIndex < sLength && isWhite(LangString.getChar(s, sIndex)); sIndex++) {
				;
			}
		}

		if (isWhite(LangString.getChar(s, sLength - 1)) && this.style.contains(DateTimeStyles.AllowTrailingWhite)) {
			// Stops at sIndex, so the range never inverts even when leading whitespace was already
			// skipped.
			for (; sLength > sIndex && isWhite(LangString.getChar(s, sLength - 1)); sLength--) {
				;
			}
		}

		long ticks = parseStandardDateTime(s, sIndex, sLength);

		if (ticks == -1) { // try the long date pattern
			ticks = parseCustomizedDateTime(s, sIndex, sLength, dtfi.longDatePattern);

			if (ticks == -1) { // try the long date pattern followed by the long time pattern
				ticks = parseCustomizedDateTime(s, sIndex, sLength, dtfi.longDatePattern + " " + dtfi.longTimePattern);
			}
		}

		return ticks;
	}

	/**
	 * Reads up to six runs of digits into the year, month, day, hour, minute and second slots,
	 * alternating between a number and one separator. For example, "2007/5/3 14:05" fills 2007, 5,
	 * 3, 14, 5, 0.
	 */
	private long parseStandardDateTime(String s, int sIndex, int sLength) {
		int partIndex = -1; // year, month, day, hour, minute, second
		int partValue = 0;
		int[] partArray = new int[6];

		boolean needDigit = true;

		boolean onlyTime = false; // also only time and without date part

		boolean allowInnerWhite = style.contains(DateTimeStyles.AllowInnerWhite);

		// only digits or separators are accepted
		while (sIndex < sLength && partIndex < 6) {
			char ch = LangString.getChar(s, sIndex);

			// A digit is expected at the start and after each accepted separator; any other
			// character there fails the parse.
			if (needDigit) {
				if (ch >= '0' && ch <= '9') { // get a whole, original part
												// value
					partValue = ch - '0';

					// Consumes the digit run greedily and leaves sIndex on its last digit; the
					// increment at the bottom of the loop steps past it.
					for (; sIndex + 1 < sLength; sIndex++) {
						ch = LangString.getChar(s, sIndex + 1);

						if (ch >= '0' && ch <= '9') {
							partValue = partValue * 10 + (ch - '0');
							continue;
						}

						break;
					}

					// A seventh number cannot be placed, so the text is rejected.
					if (++partIndex >= 6) {
						return -1;
					}
					partArray[partIndex] = partValue;

					needDigit = false;
				} else {
					// if it reaches here, it means the current char can't be
					// parsed correctly
					return -1;
				}
			} else if (partIndex != -1 && (ch == ' ' && partIndex < 3) || (ch == '/' || ch == '-') && partIndex < 2
					|| (ch == ':' && (partIndex >= 3 || partIndex == 0 || (onlyTime && partIndex == 1)))) {
				// A colon straight after the first number marks the text as time only, which also
				// lets a colon follow the second number, as in "12:23:45".
				if (ch == ':' && partIndex == 0) {
					onlyTime = true;
				}

				needDigit = true;
			} else if (!(allowInnerWhite && ch == ' ')) {
				return -1;
			}

			sIndex++;
		}

		// When set, missing date parts become 1 instead of today's values.
		boolean noCurrentDateDefault = this.style.contains(DateTimeStyles.NoCurrentDateDefault);

		// 12:23 [PM]
		if (partIndex < 3 && onlyTime) {
			// Time-only text was read into the date slots, so it is moved to the time slots:
			// "12:23" becomes 12:23:00.
			partArray[3] = partArray[0];
			partArray[4] = partArray[1];
			partArray[5] = partArray[2];

			if (noCurrentDateDefault) {
				partArray[0] = 1;
				partArray[1] = 1;
				partArray[2] = 1;
			} else {
				DateTime dtNow = DateTime.getNow();
				partArray[0] = dtNow.getYear();
				partArray[1] = dtNow.getMonth();
				partArray[2] = dtNow.getDay();
			}
		} else if (partIndex == 1 && !onlyTime) {
			// Two numbers are read as month then day: "5/3" gives May 3 of the current year, or of
			// year 1 with NoCurrentDateDefault.
			partArray[2] = partArray[1]; // day
			partArray[1] = partArray[0]; // month

			if (noCurrentDateDefault) {
				partArray[0] = 1;
			} else {
				partArray[0] = DateTime.getNow().getYear();
			}
		}
		// more than two parts with the year last. 9/00/xxxx
		else if (partIndex > 1 && !onlyTime && partArray[2] > 99) {
			// year month day
			int year = partArray[2];
			// A third number above 99 is taken as a trailing year: "9/15/2007" becomes year 2007,
			// month 9, day 15.
			partArray[2] = partArray[1];
			partArray[1] = partArray[0];
			partArray[0] = year;
		}

		// validation
		if (partArray[0] > 9999 || partArray[0] == 0 ||

				partArray[1] > 12 || partArray[1] == 0 ||

				partArray[2] > 31 || partArray[2] == 0 ||

				partArray[3] > 23 || partArray[4] > 59 || partArray[5] > 59) {
			// The day is bounded only by 31 here, whatever the month.
			return -1;
		}

		return DateTime.dateToTicks(partArray[0], partArray[1], partArray[2])
				+ DateTime.timeToTicks(partArray[3], partArray[4], partArray[5]);
	}

	/**
	 * Walks the pattern, counting runs of one repeated letter into repeatCount and acting only on
	 * the last character of each run. For example, "yyyy-MM-dd" reads "2007-05-03" as four year
	 * digits, a literal '-', two month digits, a '-', and two day digits.
	 */
	private long parseCustomizedDateTime(String s, int sIndex, int sLength, String pattern) {
		int[] partArray = new int[6];
		// Stays -1 unless a ddd or dddd token is present; the date is then checked against the
		// weekday at the end.
		int dayOfWeek = -1;

		// index of pattern
		int fIndex = 0;
		int fLength = LangString.getLength(pattern);

		int repeatCount = 1;
		char quoteCh = 0;
		boolean quoteOpened = false;

		boolean is24Hour = true;
		boolean isAM = true;
		boolean hasDesignator = false;

		boolean allowInnerWhite = this.style.contains(DateTimeStyles.AllowInnerWhite);

		// skip whitespace if necessary
		if (isWhite(LangString.getChar(pattern, 0)) && this.style.contains(DateTimeStyles.AllowLeadingWhite)) {
			fIndex++;

			for (; fIndex < fLength && isWhite(LangString.getChar(pattern, fIndex)); fIndex++) {
				;
			}
		}

		if (fLength > fIndex && isWhite(LangString.getChar(pattern, fLength - 1))
				&& this.style.contains(DateTimeStyles.AllowTrailingWhite)) {
			fLength--;

			for (; fLength > fIndex && isWhite(LangString.getChar(pattern, fLength - 1)); fLength--) {
				;
			}
		}

		// Stops as soon as either string is exhausted; any unconsumed leftovers are rejected after
		// the loop.
		while (fIndex < fLength && sIndex < sLength) {
			char ch = LangString.getChar(pattern, fIndex);

			if (quoteOpened) {
				// Inside quotes, each pattern character must match the input exactly, until the
				// same quote character closes the literal.
				if (ch == quoteCh) {
					quoteOpened = false;
				} else {
					if (LangString.getChar(s, sIndex) != LangString.getChar(pattern, fIndex)) {
						return -1;
					}

					sIndex++;
				}
			} else {
				if (ch == '\'' || ch == '"') {
					quoteCh = ch;
					quoteOpened = true;
				} else {
					// While the next pattern character is the same, only the run length grows; the
					// token is handled at the run's final character.
					if (fIndex != fLength - 1 && LangString.getChar(pattern, fIndex + 1) == ch) {
						repeatCount++;
					} else {
						switch (ch) {
						case 'y':
							int[] tempArray;

							// Three or more y's require exactly four digits; one or two go through
							// parseTwoChar. A year of 0 is rejected.
							if (repeatCount > 2) {
								tempArray = parseYear(s, sIndex, sLength);
							} else {
								tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);
							}

							if (tempArray == null || tempArray[0] == 0) {
								return -1;
							}

							partArray[0] = tempArray[0];
							sIndex += tempArray[1];

							break;
						case 'M':
							// MMM matches abbreviated month names, MMMM or longer matches full
							// names; shorter runs are numeric.
							if (repeatCount > 2) {
								tempArray = parseMonthName(s, sIndex, sLength, repeatCount);
							} else {
								tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);
							}

							if (tempArray == null || tempArray[0] == 0) {
								return -1;
							}

							partArray[1] = tempArray[0];
							sIndex += tempArray[1];

							break;
						case 'm':
							tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);

							if (tempArray == null) {
								return -1;
							}

							partArray[4] = tempArray[0];
							sIndex += tempArray[1];

							break;
						case 'd':
							if (repeatCount > 2) {
								tempArray = parseDayOfWeek(s, sIndex, sLength, repeatCount);
							} else {
								tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);
							}

							if (tempArray == null || tempArray[0] == 0) {
								return -1;
							}

							// A ddd or dddd run records the weekday for the final check instead of
							// setting the day.
							if (repeatCount > 2) {
								dayOfWeek = tempArray[0];
							} else {
								partArray[2] = tempArray[0];
							}
							sIndex += tempArray[1];

							break;
						case 's':
							tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);

							if (tempArray == null) {
								return -1;
							}

							partArray[5] = tempArray[0];
							sIndex += tempArray[1];

							break;
						case 'H':
							tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);

							if (tempArray == null) {
								return -1;
							}

							partArray[3] = tempArray[0];
							sIndex += tempArray[1];

							// The last H or h token decides whether the hour is read on a 24-hour
							// or 12-hour clock.
							is24Hour = true;

							break;
						case 'h':
							tempArray = parseTwoChar(s, sIndex, sLength, repeatCount);

							if (tempArray == null) {
								return -1;
							}

							partArray[3] = tempArray[0];
							sIndex += tempArray[1];

							is24Hour = false;

							break;
						case 't':
							tempArray = parseHalfOfDay(s, sIndex, sLength, repeatCount);

							if (tempArray == null) {
								return -1;
							}

							hasDesignator = true;
							if (tempArray[0] == 0) {
								isAM = true;
							} else {
								isAM = false;
							}

							sIndex += tempArray[1];

							break;
						default:
							// With AllowInnerWhite, a pattern space consumes zero or more
							// whitespace characters in the input.
							if ((allowInnerWhite && ch == ' ')) {
								for (; sIndex < sLength && isWhite(LangString.getChar(s, sIndex)); sIndex++) {
									;
								}
								break;
							}

							// Any other character is a literal; a run of repeatCount identical
							// characters must appear verbatim in the input.
							if (repeatCount == 1) {
								if (LangString.getChar(s, sIndex) != LangString.getChar(pattern, fIndex)) {
									return -1;
								}
							} else {
								if (repeatCount > sLength - sIndex
										|| !LangString.matchRegion(s, sIndex, pattern, fIndex, repeatCount)) {
									return -1;
								}
							}

							sIndex += repeatCount;

							break;
						}

						repeatCount = 1;
					}
				}
			}

			fIndex++;
		}

		// Both strings must be used up; for example, "2007-05-03x" against "yyyy-MM-dd" fails
		// here.
		if (sIndex < sLength || fIndex <= fLength - 1) { // unequal length
			return -1;
		}

		boolean noCurrentDateDefault = this.style.contains(DateTimeStyles.NoCurrentDateDefault);

		// On a 12-hour clock with a designator, hour 12 first becomes 0 so that PM adds 12: "12
		// AM" gives 0, "12 PM" gives 12 and "3 PM" gives 15.
		if (!is24Hour && hasDesignator && partArray[3] == 12) { // 12 o'clock of 12 hour
			partArray[3] = 0;
		}

		if (!is24Hour && !isAM) { // PM of 12 hour
			partArray[3] += 12;
		}

		// validation
		if (partArray[1] > 12 || partArray[2] > 31 ||

				partArray[3] > 23 || partArray[4] > 59 || partArray[5] > 59) {
			return -1;
		}

		// fill in missing parts
		if (partArray[0] == 0) {
			if (noCurrentDateDefault) {
				partArray[0] = 1;
			} else {
				partArray[0] = DateTime.getNow().getYear();
			}
		}

		if (partArray[1] == 0) {
			if (noCurrentDateDefault) {
				partArray[1] = 1;
			} else {
				partArray[1] = DateTime.getNow().getMonth();
			}
		}

		if (partArray[2] == 0) {
			if (noCurrentDateDefault) {
				partArray[2] = 1;
			} else {
				partArray[2] = DateTime.getNow().getDay();
			}
		}

		long tick = DateTime.dateToTicks(partArray[0], partArray[1], partArray[2])
				+ DateTime.timeToTicks(partArray[3], partArray[4], partArray[5]);

		if (dayOfWeek != -1) {
			// Turns the ticks into a day count plus one, modulo 7, and compares the result with
			// the day-name index that was matched.
			if ((tick / 86400000L + 1) % 7 != dayOfWeek) {
				return -1;
			}
		}

		return tick;
	}

	/**
	 * A single t compares only the first character of each designator; tt needs the whole AM
	 * designator, tried first, or the whole PM designator. The result is 0 for AM and 1 for PM.
	 */
	private int[] parseHalfOfDay(String s, int sIndex, int sLength, int repeatCount) {
		if (repeatCount == 1) {
			if (LangString.getChar(s, sIndex) == LangString.getChar(dtfi.amDesignator, 0)) {
				return new int[] { 0, 1 };
			} else if (LangString.getChar(s, sIndex) == LangString.getChar(dtfi.pmDesignator, 0)) {
				return new int[] { 1, 1 };
			} else {
				return null;
			}
		}

		int amLength = LangString.getLength(dtfi.amDesignator);

		if (amLength <= sLength - sIndex && LangString.matchRegion(s, sIndex, dtfi.amDesignator, 0, amLength)) {
			return new int[] { 0, amLength };
		}

		amLength = LangString.getLength(dtfi.pmDesignator);

		if (amLength <= sLength - sIndex && LangString.matchRegion(s, sIndex, dtfi.pmDesignator, 0, amLength)) {
			return new int[] { 1, amLength };
		}

		return null;
	}

	/**
	 * ddd searches the abbreviated names and longer runs search the full names; the array index is
	 * used as the weekday number.
	 */
	private int[] parseDayOfWeek(String s, int sIndex, int sLength, int repeatCount) {
		int index;

		if (repeatCount == 3) { // Abb
			if ((index = matchString(s, sIndex, sLength, dtfi.abbreviatedDayNames)) == -1) {
				return null;
			}

			return new int[] { index, LangString.getLength(dtfi.abbreviatedDayNames[index]) };
		} else { // Full
			if ((index = matchString(s, sIndex, sLength, dtfi.dayNames)) == -1) {
				return null;
			}

			return new int[] { index, LangString.getLength(dtfi.dayNames[index]) };
		}
	}

	/**
	 * The matched index plus one is the month, so the first name maps to month 1.
	 */
	private int[] parseMonthName(String s, int sIndex, int sLength, int repeatCount) {
		int index;

		if (repeatCount == 3) { // Abb
			if ((index = matchString(s, sIndex, sLength, dtfi.abbreviatedMonthNames)) == -1) {
				return null;
			}

			return new int[] { index + 1, LangString.getLength(dtfi.abbreviatedMonthNames[index]) };
		} else { // Full
			if ((index = matchString(s, sIndex, sLength, dtfi.monthNames)) == -1) {
				return null;
			}

			return new int[] { index + 1, LangString.getLength(dtfi.monthNames[index]) };
		}
	}

	/**
	 * Needs exactly four digits: "2007" gives {2007, 4}, while fewer than four remaining
	 * characters or any non-digit gives null.
	 */
	private int[] parseYear(String s, int sIndex, int sLength) {
		if (sIndex + 4 > sLength) {
			return null;
		}

		char ch1 = LangString.getChar(s, sIndex);
		char ch2 = LangString.getChar(s, sIndex + 1);
		char ch3 = LangString.getChar(s, sIndex + 2);
		char ch4 = LangString.getChar(s, sIndex + 3);

		if (ch1 >= '0' && ch1 <= '9' && ch2 >= '0' && ch2 <= '9' && ch3 >= '0' && ch3 <= '9' && ch4 >= '0'
				&& ch4 <= '9') {
			return new int[] { (ch1 - '0') * 1000 + (ch2 - '0') * 100 + (ch3 - '0') * 10 + (ch4 - '0'), 4 };
		} else {
			return null;
		}
	}

	/**
	 * With one letter, one or two digits are read but a leading '0' is refused: "7" gives {7, 1},
	 * "12" gives {12, 2}, "07" gives null. With two letters, exactly two digits are needed: "07"
	 * gives {7, 2}. At most two digits are consumed, so "123" leaves the '3' for the next token.
	 */
	private int[] parseTwoChar(String s, int sIndex, int sLength, int repeatCount) {
		char ch1 = LangString.getChar(s, sIndex);
		// Stays 0 when only one character remains, which then fails the digit test.
		char ch2 = 0;

		if (sIndex + 2 <= sLength) {
			ch2 = LangString.getChar(s, sIndex + 1);
		}

		if (ch1 >= '0' && ch1 <= '9') {
			if (repeatCount == 1) { // 2007 or 2
				if (ch1 == '0') {
					return null;
				}

				if (ch2 >= '0' && ch2 <= '9') {
					return new int[] { (ch1 - '0') * 10 + (ch2 - '0'), 2 };
				} else {
					return new int[] { ch1 - '0', 1 };
				}
			} else { // 02
				if (ch2 >= '0' && ch2 <= '9') {
					return new int[] { (ch1 - '0') * 10 + (ch2 - '0'), 2 };
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the first entry, in array order, whose full text appears at sIndex; an earlier entry
	 * that is a prefix of a later one therefore wins.
	 */
	private int matchString(String s, int sIndex, int sLength, String[] strArray) {
		int elementCount = LangArray.getLength(strArray);

		for (int i = 0; i < elementCount; i++) {
			int elementLength = LangString.getLength(strArray[i]);

			if (elementLength <= sLength - sIndex && LangString.matchRegion(s, sIndex, strArray[i], 0, elementLength)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Treats space and codes 9 through 13 (tab, line feed, vertical tab, form feed, carriage
	 * return) as whitespace.
	 */
	private boolean isWhite(char ch) {
		if (ch == ' ') {
			return true;
		}

		if (ch >= 9) {
			if (ch <= 13) {
				return true;
			}

			return false;
		}

		return false;
	}
}
