package mana.lang;

/**
 * 传递给方法的参数为 null 时引发的异常。
 */
public class ArgumentNullException extends ArgumentException {

	/**
	 * 初始化 ArgumentNullException 类的新实例。
	 * @param argumentName 导致该异常的参数名称。
	 */
	public ArgumentNullException(String argumentName) {
		// The default text comes from the "ArgumentNull" resource. The argument name line is added
		// by ArgumentException.getMessage.
		super(argumentName, Sr.getString("ArgumentNull"));
	}

	/**
	 * 初始化 ArgumentNullException 类的新实例。
	 * @param argumentName 导致该异常的参数名称。
	 * @param message 解释异常缘由的错误信息。
	 */
	public ArgumentNullException(String argumentName, String message) {
		super(argumentName, message);
	}

	/**
	 * 创建“ArgumentNull_ArrayValue”错误信息格式化后的 ArgumentNullException 元素。
	 */
	public static ArgumentNullException buildArrayValue(String argumentName,
			int index) {
		// The index of the null element goes into the message.
		return new ArgumentNullException(argumentName, Sr.getString(
				"ArgumentNull_ArrayValue",
				new Object[] { Integer.valueOf(index) }));
	}

}
