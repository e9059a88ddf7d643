/*
 * Days of the week as LangEnum constants, with Sunday as 0 through Saturday as 6.
 * DateTime.getDayOfWeek passes the text of (days + 1) % 7 to LangEnum.parse. Tick day zero
 * therefore maps to value 1, Monday, and the values must remain 0 to 6.
 */
package mana.lang;

/**
 * 指定一个星期的某天。
 */
public final class DayOfWeek extends LangEnum {

	/**
	 * 指示该值表示星期日。
	 */
	public static final DayOfWeek Sunday = new DayOfWeek(0);
	/**
	 * 指示该值表示星期一。
	 */
	public static final DayOfWeek Monday = new DayOfWeek(1);
	/**
	 * 指示该值表示星期二。
	 */
	public static final DayOfWeek Tuesday = new DayOfWeek(2);
	/**
	 * 指示该值为星期三。
	 */
	public static final DayOfWeek Wednesday = new DayOfWeek(3);
	/**
	 * 表示星期四。
	 */
	public static final DayOfWeek Thursday = new DayOfWeek(4);
	/**
	 * 指示该值表示星期五。
	 */
	public static final DayOfWeek Friday = new DayOfWeek(5);
	/**
	 * 指示该值表示星期六。
	 */
	public static final DayOfWeek Saturday = new DayOfWeek(6);

	private DayOfWeek(int value) {
		super(value);
	}

	@Override
	protected LangEnum newInstance(int value) {
		return new DayOfWeek(value);
	}

}
