package mana.lang;

import java.util.Date;
import java.util.TimeZone;

import mana.lang.globalization.DateTimeFormat;
import mana.lang.globalization.DateTimeParser;
import mana.lang.globalization.DateTimeStyles;

/**
 * 表示时间上的一刻，通常以日期和当天的时间表示。
 */
public final class DateTime implements ISimple {

	/**
	 * 表示可以用 DateTime 对象表示的最大刻度数。此字段为只读字段。
	 */
	public static final long MaxTicks = 315537897599999L;
	/**
	 * 表示可以用 DateTime 对象表示的最小刻度数。此字段为只读字段。
	 */
	public static final long MinTicks = 0L;
	/**
	 * 表示可以用 DateTime 对象表示的最大日期和时间值。此字段为只读字段。
	 */
	public static final DateTime MaxValue = new DateTime(MaxTicks);
	/**
	 * 表示可以用 DateTime 对象表示的最小日期和时间值。此字段为只读字段。
	 */
	public static final DateTime MinValue = new DateTime(MinTicks);

	/**
	 * 表示一秒钟所包含的滴答数。
	 */
	public static final int TicksPerSecond = 1000;
	/**
	 * 表示一分钟所包含的滴答数。
	 */
	public static final int TicksPerMinute = TicksPerSecond * 60;
	/**
	 * 表示一小时所包含的滴答数。
	 */
	public static final int TicksPerHour = TicksPerMinute * 60;
	/**
	 * 表示一天所包含的滴答数。
	 */
	public static final int TicksPerDay = TicksPerHour * 24;

	/**
	 * dateToTicks, isLeapYear and daysInMonth throw outside these year and month ranges.
	 */
	private static final int MinYear = 1;
	private static final int MaxYear = 9999;
	private static final int MinMonth = 1;
	private static final int MaxMonth = 12;
	private static final int DaysPerYear = 365;
	/**
	 * Gregorian cycle lengths: 1461 days per 4 years, 36524 per 100 years with one leap day
	 * dropped, and 146097 per 400 years with one leap day restored.
	 */
	private static final int DaysPer4Years = DaysPerYear * 4 + 1;
	private static final int DaysPer100Years = DaysPer4Years * 25 - 1;
	private static final int DaysPer400Years = DaysPer100Years * 4 + 1;
	/**
	 * Selectors for getDatePart, so one shared decomposition serves year, day of year, month and
	 * day.
	 */
	private static final int DatePartYear = 0;
	private static final int DatePartDayOfYear = 1;
	private static final int DatePartMonth = 2;
	private static final int DatePartDay = 3;

	/**
	 * Cumulative days before each month, at index 0 to 12. Month m covers year days t[m-1] to
	 * t[m]-1, and index 12 is the year length. Example: March in a leap year starts at day 60.
	 */
	private static final int[] DaysToMonth365 = { 0, 31, 59, 90, 120, 151, 181,
			212, 243, 273, 304, 334, 365 };
	private static final int[] DaysToMonth366 = { 0, 31, 60, 91, 121, 152, 182,
			213, 244, 274, 305, 335, 366 };

	/**
	 * Shared by parse(String), tryParse(String), fromString and toString(), so those calls build
	 * no new parser or formatter.
	 */
	private static final DateTimeFormat defaultFormat = new DateTimeFormat(null,
			null);
	private static final DateTimeParser defaultParser = new DateTimeParser(
			DateTimeStyles.AllowWhiteSpaces, null);

	private long _data;

	/**
	 * Creates an instance holding MinValue, which fromString then sets; LangString.toSimple
	 * creates ISimple values this way.
	 */
	public DateTime() {
	}

	/**
	 * 初始化 DateTime 类的新实例，该实例使用指定的滴答数来表示日期和时间。
	 * @param ticks 公历0001年1月1日以来的毫秒数。
	 */
	public DateTime(long ticks) {
		// MaxTicks, 315537897599999, is 3652059 days times 86400000 ms minus one: the last
		// millisecond before year 10000. MinTicks is 0, so a negative value is below the minimum.
		if (ticks < 0 || ticks > MaxTicks) {
			throw ArgumentOutOfRangeException.buildBetween("ticks", ticks,
					MinTicks, MaxTicks);
		}
		_data = ticks;
	}

	/**
	 * 使用指定的年、月和日初始化 DateTime 类的一个新实例。
	 * @param year 年（1 到 9999）。
	 * @param month 月（1 到 12）。
	 * @param day 日（1 到 month 中的天数）。
	 */
	public DateTime(int year, int month, int day) {
		_data = dateToTicks(year, month, day);
	}

	/**
	 * 使用指定的年、月、日、时、分和秒初始化 DateTime 类的新实例。
	 * @param year 年。
	 * @param month 月。
	 * @param day 日。
	 * @param hour 时。
	 * @param minute 分。
	 * @param second 秒。
	 */
	public DateTime(int year, int month, int day, int hour, int minute,
			int second) {
		// Both parts are validated separately. The sum stays within MaxTicks because the time part
		// is always below one day.
		_data = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);
	}

	/**
	 * 使用 java.util.Date() 类型初始化 DateTime 类的新实例。
	 * @param languageDateTime Date()。
	 */
	public DateTime(Date languageDateTime) {
		if (languageDateTime == null) {
			throw new ArgumentNullException("languageDateTime");
		}
		// fromLanguageTicks applies the default time zone's offset for that instant.
		_data = fromLanguageTicks(languageDateTime.getTime());
	}

	/**
	 * 将日期和时间的指定字符串表示形式转换为其等效的 DateTime 对象。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 * @return 一个等效于 s 所包含日期和时间的对象。
	 */
	public static DateTime parse(String s) {
		return defaultParser.parse(s);
	}

	/**
	 * 将日期和时间的指定字符串表示形式转换为其等效的 DateTime 对象，使用指定的样式。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 * @param style 枚举值的按位组合，指示 parse 操作期间在 s 中的允许格式。
	 * @return 一个等效于 s 所包含日期和时间的对象。
	 */
	public static DateTime parse(String s, DateTimeStyles style) {
		return parse(s, style, null);
	}

	/**
	 * 将日期和时间的指定字符串表示形式转换为其等效的 DateTime 对象。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 * @param provider 一个对象，可提供有关 s 格式的区域性特定的格式信息。
	 * @return 一个等效于 s 所包含日期和时间的对象。
	 */
	public static DateTime parse(String s, IFormatProvider provider) {
		// Uses the same default style as the shared parser, but builds a new parser for the
		// provider.
		return parse(s, DateTimeStyles.AllowWhiteSpaces, provider);
	}

	/**
	 * 将日期和时间的指定字符串表示形式转换为其等效的 DateTime 对象，使用指定的格式化信息和样式。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 * @param styles 枚举值的按位组合，指示 parse 操作期间在 s 中的允许格式。
	 * @param provider 一个对象，可提供有关 s 格式的区域性特定的格式信息。
	 * @return 一个等效于 s 所包含日期和时间的对象。
	 */
	public static DateTime parse(String s, DateTimeStyles styles,
			IFormatProvider provider) {
		DateTimeParser parser = new DateTimeParser(styles, provider);
		return parser.parse(s);
	}

	/**
	 * 将日期和时间的指定字符串表示形式转换为其等效的 DateTime 对象，并返回一个指示转换是否成功的值。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 * @return 表示 s 内是否包含有效日期值的 ParseResult。
	 */
	public static ParseResult tryParse(String s) {
		return defaultParser.tryParse(s);
	}

	/**
	 * 将日期和时间的指定字符串表示形式转换为其等效的 DateTime 对象，并返回一个指示转换是否成功的值。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 * @param styles 枚举值的按位组合，指示 parse 操作期间在 s 中的允许格式。
	 * @param provider 一个对象，可提供有关 s 格式的区域性特定的格式信息。
	 * @return 表示 s 内是否包含有效日期值的 ParseResult。
	 */
	public static ParseResult tryParse(String s, DateTimeStyles styles,
			IFormatProvider provider) {
		DateTimeParser parser = new DateTimeParser(styles, provider);
		return parser.tryParse(s);
	}

	/**
	 * 判断指定的年份是否为闰年。
	 * @param year 要测试的年份。
	 * @return 如果 year 为闰年则为 true，否则为 false。
	 */
	public static boolean isLeapYear(int year) {
		if (year < MinYear || year > MaxYear) {
			throw ArgumentOutOfRangeException.buildBetween("year", year,
					MinYear, MaxYear);
		}
		// Gregorian rule: a year divisible by 4 is leap, except centuries not divisible by 400.
		// Example: 1900 is not leap, while 2000 is.
		if (year % 4 != 0)
			return false;
		if (year % 100 == 0)
			return year % 400 == 0;
		return true;
	}

	/**
	 * 返回指定年份中指定月份的天数。
	 * @param year 年份。
	 * @param month 月份。
	 * @return 指定 month 中的天数。
	 */
	public static int daysInMonth(int year, int month) {
		if (month < MinMonth || month > MaxMonth) {
			throw ArgumentOutOfRangeException.buildBetween("month", month,
					MinMonth, MaxMonth);
		}
		int[] monthArray;
		if (isLeapYear(year)) {
			monthArray = DaysToMonth366;
		} else {
			monthArray = DaysToMonth365;
		}
		// This is the difference of cumulative totals; for February in a leap year, 60 - 31 = 29.
		// The year is validated by isLeapYear.
		return (monthArray[month] - monthArray[month - 1]);
	}

	/**
	 * 获取此机器上的当前日期和时间，表示为本地时间。
	 * 
	 * @return 一个对象，其 DateTime 值为此计算机上的当前日期和时间，表示为本地时间。
	 */
	public static DateTime getNow() {
		// Converts epoch milliseconds to local ticks with fromLanguageTicks. The result
		// still passes the range check of the ticks constructor.
		return new DateTime(fromLanguageTicks(System.currentTimeMillis()));
	}

	/**
	 * 将指定的年、月和日的值（表示公历日期）转换为该日期的 DateTime 刻度数。
	 * @param year 用来计算刻度数的年份。
	 * @param month 用来计算刻度数的月份。
	 * @param day 用来计算刻度数的天。
	 * @return 表示对应于 year、month 和 day 的日期的刻度数。
	 */
	public static long dateToTicks(int year, int month, int day) {
		if (year < MinYear || year > MaxYear) {
			throw ArgumentOutOfRangeException.buildBetween("year", year,
					MinYear, MaxYear);
		}
		if (month < MinMonth || month > MaxMonth) {
			throw ArgumentOutOfRangeException.buildBetween("month", month,
					MinMonth, MaxMonth);
		}
		int[] daysToMonth;
		if (isLeapYear(year)) {
			daysToMonth = DaysToMonth366;
		} else {
			daysToMonth = DaysToMonth365;
		}
		// The day's upper bound comes from that year's table, so February 29 is accepted only in
		// leap years.
		if (day < 1 || day > daysToMonth[month] - daysToMonth[month - 1]) {
			throw ArgumentOutOfRangeException.buildBetween("day", day, "1",
					LangInteger.toString(daysToMonth[month]
							- daysToMonth[month - 1]));
		}
		int y = year - 1;
		// Counts 365 days per prior year, adds leap days as y/4 - y/100 + y/400, then adds days
		// before the month and day - 1. Example: 0001-03-01 gives 0 + 59 + 0 = 59.
		int n = y * DaysPerYear + y / 4 - y / 100 + y / 400
				+ daysToMonth[month - 1] + day - 1;
		// The cast to long must come before the multiply, because n * 86400000 in int overflows
		// beyond about 24 days.
		return (long) n * TicksPerDay;
	}

	/**
	 * 将指定的小时、分钟和秒转换为一天中时刻的刻度数。
	 * @param hour 时。
	 * @param minute 分钟。
	 * @param second 秒。
	 * @return 表示对应于 hour、minute 和 second 的日期的刻度数。
	 */
	public static long timeToTicks(int hour, int minute, int second) {
		if (hour < 0 || hour > 23) {
			throw ArgumentOutOfRangeException.buildBetween("hour", hour, "0",
					"23");
		}
		if (minute < 0 || minute > 59) {
			throw ArgumentOutOfRangeException.buildBetween("minute", minute,
					"0", "59");
		}
		if (second < 0 || second > 59) {
			throw ArgumentOutOfRangeException.buildBetween("second", second,
					"0", "59");
		}
		// Stays within int: the largest result, 86399 * 1000, is far below the int limit.
		return (hour * 3600 + minute * 60 + second) * TicksPerSecond;
	}

	/**
	 * 将 java.util.Date() 类型的时间转换为 DateTime 类型的刻度数。
	 * @param languageTicks 从1970年1月1日开始的毫秒数。
	 * @return 表示 DateTime 的的刻度数。
	 */
	public static long fromLanguageTicks(long languageTicks) {
		// Shifts epoch milliseconds by the epoch distance plus the default time zone's offset.
		// toLanguageTicks subtracts the same amounts.
		return languageTicks + 62135596800000L
				+ TimeZone.getDefault().getOffset(languageTicks);
	}

	/**
	 * 将 DateTime 类型的刻度数转换为 java.util.Date() 类型的时间。
	 * @return 从1970年1月1日开始的毫秒数。
	 */
	public long toLanguageTicks() {
		long local = _data - 62135596800000L;
		TimeZone zone = TimeZone.getDefault();
		return local - zone.getOffset(local - zone.getRawOffset());
	}

	/**
	 * 将 DateTime 转换为 java.util.Date() 类型的时间。
	 * @return 对应的 java.util.Date 对象。
	 */
	public Date toLanguageDateTime() {
		return new Date(toLanguageTicks());
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的年数。
	 * 如果此实例表示闰年的2月29日并且目标年份不是闰年，则该方法将其视为此实例表示2月28日。
	 * @param value 年数。
	 * @return 一个对象，其日期和时间与此实例相同，其年分量是此实例的年分量与 value 的和。
	 */
	public DateTime addYears(int value) {
		return addMonths(value * 12);
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的月数。
	 * @param months 月数。
	 * @return 一个对象，其日期和时间与此实例相同，并且其月分量等于此实例的月分量与 months 的和。
	 */
	public DateTime addMonths(int months) {
		int y = getDatePart(DatePartYear);
		int m = getDatePart(DatePartMonth);
		int d = getDatePart(DatePartDay);
		// This is the zero-based month index after adding; it may be negative or span several
		// years.
		int i = m - 1 + months;
		if (i >= 0) {
			m = i % 12 + 1;
			y += i / 12;
		} else {
			// Negative indices need floor division, which Java's truncating / and % do not give.
			// Example: January minus 1 month gives i = -1, so m = 12 and y drops by 1. i = -12
			// gives m = 1 and y - 1.
			m = 12 + (i + 1) % 12;
			y += (i - 11) / 12;
		}
		if (y < MinYear || y > MaxYear) {
			throw ExceptionBuilder.buildAddValue("months", months);
		}
		int days = daysInMonth(y, m);
		// Clamps to the last day of the target month. January 31 plus one month gives February 28
		// or 29, and February 29 plus a year gives February 28.
		if (d > days) {
			d = days;
		}
		// The time of day carries over unchanged.
		return new DateTime(dateToTicks(y, m, d) + _data % TicksPerDay);
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的天数。
	 * @param value 天数。
	 * @return 一个对象，其日期和时间与此实例相同，并且天分量等于此实例的天分量与 value 的和。
	 */
	public DateTime addDays(double value) {
		return add(value, TicksPerDay);
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的小时数。
	 * @param value 小时数。
	 * @return 一个对象，其日期和时间与此实例相同，并且小时分量等于此实例的小时分量与 value 的和。
	 */
	public DateTime addHours(double value) {
		return add(value, TicksPerHour);
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的分钟数。
	 * @param value 分钟数。
	 * @return 一个对象，其日期和时间与此实例相同，并且分钟分量等于此实例的分钟分量与 value 的和。
	 */
	public DateTime addMinutes(double value) {
		return add(value, TicksPerMinute);
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的秒数。
	 * @param value 秒数。
	 * @return 一个对象，其日期和时间与此实例相同，并且秒分量等于此实例的秒分量与 value 的和。
	 */
	public DateTime addSeconds(double value) {
		return add(value, TicksPerSecond);
	}

	/**
	 * 返回一个新 DateTime，它是指定此实例的日期和时间加上指定的毫秒数。
	 * @param value 毫秒数。
	 * @return 一个对象，其日期和时间与此实例相同，并且毫秒分量等于此实例的毫秒分量与 value 的和。
	 */
	public DateTime addMilliseconds(double value) {
		return add(value, 1);
	}

	/**
	 * 获取此实例的日期和时间的刻度数。
	 * @return 表示此实例的日期和时间的刻度数。
	 */
	public long getTicks() {
		return _data;
	}

	/**
	 * 获取此实例所表示日期的年分量。
	 * @return 此实例的日期的年分量。
	 */
	public int getYear() {
		return getDatePart(DatePartYear);
	}

	/**
	 * 获取此实例所表示日期的月分量。
	 * @return 此实例的日期的月分量。
	 */
	public int getMonth() {
		return getDatePart(DatePartMonth);
	}

	/**
	 * 获取此实例所表示日期为该月中的第几天。
	 * @return 此实例的日期的天分量。
	 */
	public int getDay() {
		return getDatePart(DatePartDay);
	}

	/**
	 * 获取此实例所表示日期为该星期中的第几天。
	 * @return DayOfWeek 枚举，表示此 DateTime 的某个值。
	 */
	public DayOfWeek getDayOfWeek() {
		// Day 0 of the tick scale maps to (0 + 1) % 7 = 1, which is Monday. The number reaches
		// LangEnum.parse as a decimal string.
		return (DayOfWeek) LangEnum.parse(DayOfWeek.class, LangLong
				.toString((_data / TicksPerDay + 1) % 7));
	}

	/**
	 * 获取此实例所表示日期是该年中的第几天。
	 * @return 此实例的日期的天分量，范围为 1 到 366。
	 */
	public int getDayOfYear() {
		return getDatePart(DatePartDayOfYear);
	}

	/**
	 * 获取此实例所表示日期的小时分量。
	 * @return 此实例的日期的小时分量，范围为 0 到 23。
	 */
	public int getHour() {
		// Ticks are milliseconds (3,600,000 per hour), reduced modulo the next larger unit.
		return (int) (_data / TicksPerHour % 24);
	}

	/**
	 * 获取此实例所表示日期的分钟分量。
	 * @return 此实例的日期的分钟分量，范围为 0 到 59。
	 */
	public int getMinute() {
		return (int) (_data / TicksPerMinute % 60);
	}

	/**
	 * 获取此实例所表示日期的秒分量。
	 * @return 此实例的日期的秒分量，范围为 0 到 59。
	 */
	public int getSecond() {
		return (int) (_data / TicksPerSecond % 60);
	}

	/**
	 * 获取此实例所表示日期的毫秒分量。
	 * @return 此实例的日期的毫秒分量，范围为 0 到 999。
	 */
	public int getMillisecond() {
		return (int) (_data % TicksPerSecond);
	}
	
	/**
	 * 将日期和时间的指定字符串表示形式转换后设置为此实例的值。
	 * @param s 内容必须是日期和时间的字符串表示形式。
	 */
	public void fromString(String s) {
		// Unlike the rest of the class, this mutates the instance. On a failed parse it throws
		// FormatException, and _data keeps its old value.
		ParseResult result = defaultParser.tryParseTicks(s);
		if (!result.isSuccess) {
			throw FormatException.buildInvalidString();
		}
		_data = LangLong.unboxing(result.resultValue);
	}

	/**
	 * 将当前 DateTime 对象的值转换为其等效的字符串表示形式。
	 * @return 日期和时间字符串。
	 */
	public String toString() {
		return defaultFormat.format(this);
	}

	/**
	 * 使用该实例的格式字符串表示形式转换该实例的值。
	 * @param format DateTime 的格式设置字符串。
	 * @return 采用 format 指定格式信息的 DateTime 的字符串形式。
	 */
	public String toString(String format) {
		return toString(format, null);
	}

	/**
	 * 使用指定的文化信息格式转换该实例的值。
	 * @param provider 一种提供有关 DateTime 格式设置信息的对象。
	 * @return 采用 provider 指定格式信息的 DateTime 的字符串。
	 */
	public String toString(IFormatProvider provider) {
		return toString(null, provider);
	}

	/**
	 * 使用指定的格式和文化信息格式转换该实例的值。
	 * @param format DateTime 的格式设置字符串。
	 * @param provider 一个对象，提供有关此 DateTime 格式设置的区域性特定信息。
	 * @return 采用 format 和 provider 指定格式信息的 DateTime 的字符串。
	 */
	public String toString(String format, IFormatProvider provider) {
		DateTimeFormat dtFormat = new DateTimeFormat(format, provider);
		return dtFormat.format(this);
	}

	/**
	 * 返回一个新 DateTime，它是此实例的值加上指定的间隔所表示的值。
	 * @param value 正数或负数，表示要添加的间隔。
	 * @param scale 间隔类型的乘数。
	 * @return 对象的值为此实例的值与 value 表示的间隔的和。
	 */
	private DateTime add(double value, int scale) {
		// The cast truncates toward zero, so fractions of a millisecond are dropped. Example:
		// addDays(0.5) adds 43200000 ticks.
		long millis = (long) (value * scale);
		// Bounds the offset before the addition; the constructor then rejects any sum outside 0 to
		// MaxTicks.
		if (millis <= -MaxTicks || millis >= MaxTicks) {
			throw ExceptionBuilder.buildAddValue("value", value);
		}
		return new DateTime(_data + millis);
	}

	/**
	 * 从日期部分获取
	 * @param part 年、月、日
	 * @return 与 part 对应的日期
	 */
	private int getDatePart(int part) {
		int n = (int) (_data / TicksPerDay);
		// 400 年的天数
		int i400 = DaysPer400Years;
		int y400 = n / i400;
		n -= y400 * i400;
		// 100 年的天数
		int i100 = DaysPer100Years;
		int y100 = n / i100;
		// The last day of a 400-year cycle, day 146096, divides to 4. Clamping places it at the
		// end of the fourth century, which holds that leap day.
		if (y100 == 4) {
			y100 = 3;
		}
		n -= y100 * i100;
		// 4 年的天数
		int i4 = DaysPer4Years;
		int y4 = n / i4;
		n -= y4 * i4;
		// 1 年的天数
		int i1 = DaysPerYear;
		int y1 = n / i1;
		// Likewise, the last day of a 4-year block, day 1460, is the leap day of its fourth year.
		if (y1 == 4) {
			y1 = 3;
		}

		if (part == DatePartYear) {
			return y400 * 400 + y100 * 100 + y4 * 4 + y1 + 1;
		}
		n -= y1 * i1;
		if (part == DatePartDayOfYear) {
			return n + 1;
		}
		int[] daysToMonth;
		// The fourth year of a block is leap unless it closes a century (y4 == 24) that is not the
		// 400th year (y100 == 3).
		if (y1 == 3 && (y4 != 24 || y100 == 3)) {
			daysToMonth = DaysToMonth366;
		} else {
			daysToMonth = DaysToMonth365;
		}
		// n / 64 是月份下标的下限，从此向后查找所在月份
		int m = n >> 6;
		// Example: day index 59 in a common year starts at m = 0 and stops at m = 3, which is
		// March; the day is 59 - 59 + 1 = 1.
		while (n >= daysToMonth[m]) {
			m++;
		}
		if (part == DatePartMonth) {
			return m;
		}
		return (n - daysToMonth[m - 1] + 1);
	}
}
