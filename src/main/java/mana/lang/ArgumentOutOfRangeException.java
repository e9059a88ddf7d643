/*
 * Argument exception that also keeps the rejected value. The static build methods each choose a
 * resource key and format it with limits or an index. getMessage stacks lines in order: the base
 * message, the argument-name line added by ArgumentException, and then the actual-value line. For
 * example, DateTime(long) calls buildBetween("ticks", ticks, MinTicks, MaxTicks) when the tick
 * count is negative or above MaxTicks.
 */
package mana.lang;

/**
 * 当参数值超出调用的方法所定义的允许取值范围时引发的异常。
 */
public class ArgumentOutOfRangeException extends ArgumentException {

	/**
	 * Stored as Object, so primitive values are autoboxed by callers. When it is null, getMessage
	 * adds no value line.
	 */
	private Object actualValue;

	/**
	 * 初始化 ArgumentOutOfRangeException 类的新实例。
	 * @param argumentName 导致该异常的参数名称。
	 * @param actualValue 引发异常的参数值。
	 */
	public ArgumentOutOfRangeException(String argumentName, Object actualValue) {
		// Falls back to the generic "ArgumentOutOfRange" resource text.
		super(argumentName, Sr.getString("ArgumentOutOfRange"));
		this.actualValue = actualValue;
	}

	/**
	 * 初始化 ArgumentOutOfRangeException 类的新实例。
	 * @param argumentName 导致该异常的参数名称。
	 * @param actualValue 引发异常的参数值。
	 * @param message 解释异常缘由的错误信息。
	 */
	public ArgumentOutOfRangeException(String argumentName, Object actualValue,
			String message) {
		super(argumentName, message);
		this.actualValue = actualValue;
	}

	/**
	 * 创建“ArgumentOutOfRange_ArrayValue”错误信息格式化后的 ArgumentOutOfRangeException
	 * 元素。
	 */
	public static ArgumentOutOfRangeException buildArrayValueOutOfRange(
			String argumentName, Object actualValue, int index) {
		// The index goes into the message text, while actualValue is kept separately for
		// getActualValue and the extra message line.
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_ArrayValue",
						new Object[] { Integer.valueOf(index) }));
	}

	/**
	 * 创建“ArgumentOutOfRange_Between”错误信息格式化后的 ArgumentOutOfRangeException
	 * 元素。
	 */
	public static ArgumentOutOfRangeException buildBetween(String argumentName,
			Object actualValue, Object lowerValue, Object upperValue) {
		// The lower and upper bounds fill the resource placeholders in that order. Callers pass
		// either numbers or strings; DateTime.dateToTicks passes "1" and a day count converted to
		// text.
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_Between", new Object[] {
						lowerValue, upperValue }));
	}

	/**
	 * 创建“ArgumentOutOfRange_Count”错误信息格式化后的 ArgumentOutOfRangeException 元素。
	 */
	public static ArgumentOutOfRangeException buildCount(String argumentName,
			Object actualValue) {
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_Count"));
	}

	/**
	 * 创建“ArgumentOutOfRange_GreaterEqual”错误信息格式化后的
	 * ArgumentOutOfRangeException 元素。
	 */
	public static ArgumentOutOfRangeException buildGreaterEqual(
			String argumentName, Object actualValue, Object limitValue) {
		// The limit here is any Object, whereas buildLessEqual takes only a String limit.
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_GreaterEqual",
						new Object[] { limitValue }));
	}

	/**
	 * 创建“ArgumentOutOfRange_Index”错误信息格式化后的 ArgumentOutOfRangeException 元素。
	 */
	public static ArgumentOutOfRangeException buildIndex(String argumentName,
			Object actualValue) {
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_Index"));
	}

	/**
	 * 创建“ArgumentOutOfRange_LessEqual”错误信息格式化后的 ArgumentOutOfRangeException
	 * 元素。
	 */
	public static ArgumentOutOfRangeException buildLessEqual(
			String argumentName, Object actualValue, String limitValue) {
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_LessEqual",
						new String[] { limitValue }));
	}

	/**
	 * 创建“ArgumentOutOfRange_NonNegative”错误信息格式化后的
	 * ArgumentOutOfRangeException 元素。
	 */
	public static ArgumentOutOfRangeException buildNonNegative(
			String argumentName, Object actualValue) {
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_NonNegative"));
	}

	/**
	 * 创建“ArgumentOutOfRange_Positive”错误信息格式化后的 ArgumentOutOfRangeException
	 * 元素。
	 */
	public static ArgumentOutOfRangeException buildPositive(
			String argumentName, Object actualValue) {
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_Positive"));
	}

	/**
	 * 创建“ArgumentOutOfRange_SmallCapacity”错误信息格式化后的
	 * ArgumentOutOfRangeException 元素。
	 */
	public static ArgumentOutOfRangeException buildSmallCapacity(
			String argumentName, Object actualValue) {
		return new ArgumentOutOfRangeException(argumentName, actualValue, Sr
				.getString("ArgumentOutOfRange_SmallCapacity"));
	}

	/**
	 * 获取异常说明的信息。
	 * @return 本地化的错误说明信息。
	 */
	public String getMessage() {
		String message = super.getMessage();
		// A null value leaves just the base message with its optional argument-name line.
		if (actualValue == null) {
			return message;
		}
		// For example, buildBetween("month", 13, 1, 12) produces the Between text, then the
		// "month" name line, then the actual-value line showing 13, each separated by
		// Environment.NewLine.
		return message
				+ Environment.NewLine
				+ Sr.getString("ArgumentOutOfRange_ActualValue",
						new Object[] { actualValue });
	}

	/**
	 * 获取引发异常的参数值。
	 * @return 引发异常的参数值。
	 */
	public Object getActualValue() {
		return actualValue;
	}
}
