/*
 * Exception that records which argument was bad alongside a localized message taken from Sr
 * resources. Each static build method picks a resource key, formats it with type names from
 * LangType or with boxed values, and passes the text to the two-argument constructor. getMessage
 * then appends a localized line naming the argument whenever a name was given. Subclasses keep
 * this chain by calling super.getMessage first.
 */
package mana.lang;

/**
 * 使用非法参数值调用方法时引发的异常。
 */
public class ArgumentException extends LangException {

	/**
	 * May be null or empty, in which case getMessage adds no argument line.
	 */
	private String argumentName;

	/**
	 * 初始化 ArgumentException 类的新实例。
	 * @param argumentName 导致该异常的参数名称。
	 */
	public ArgumentException(String argumentName) {
		// Uses the generic "Argument" resource text when no message is supplied.
		super(Sr.getString("Argument"));
		this.argumentName = argumentName;
	}

	/**
	 * 初始化 ArgumentException 类的新实例。
	 * @param argumentName 导致该异常的参数名称。
	 * @param message 解释异常缘由的错误信息。
	 */
	public ArgumentException(String argumentName, String message) {
		super(message);
		this.argumentName = argumentName;
	}

	/**
	 * 创建“Argument_AlreadyIn”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildAlreadyIn(String argumentName,
			Class objType) {
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_AlreadyIn", new String[] { LangType.getName(objType) }));
	}

	/**
	 * 创建“Argument_AlreadyInOther”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildAlreadyInOther(String argumentName,
			Class objType) {
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_AlreadyInOther",
				new String[] { LangType.getName(objType) }));
	}

	/**
	 * 创建“Argument_ArrayTooSmall”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildArrayTooSmall(String argumentName) {
		return new ArgumentException(argumentName, Sr
				.getString("Argument_ArrayTooSmall"));
	}

	/**
	 * 创建“Argument_DuplicateName”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildDuplicateName(String argumentName,
			String valueName, Class objType) {
		// Passes valueName first and the type name second, so the two placeholders of the resource
		// text fill in that order.
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_DuplicateName", new String[] { valueName,
						LangType.getName(objType) }));
	}

	/**
	 * 创建“Argument_InvalidArrayLength”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildInvalidArrayLength(
			String argumentName, int length) {
		// The length is boxed because the format arguments are an Object array.
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_InvalidArrayLength",
				new Object[] { Integer.valueOf(length) }));
	}

	/**
	 * 创建“Argument_NotIn”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildNotIn(String argumentName, Class objType) {
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_NotIn", new String[] { LangType.getName(objType) }));
	}

	/**
	 * 创建“Argument_NotInTheSame”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildNotInTheSame(String argumentName,
			Class objType) {
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_NotInTheSame", new String[] { LangType.getName(objType) }));
	}

	/**
	 * 创建“Argument_NotAssignable”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildNotAssignable(String argumentName,
			Class type) {
		return new ArgumentException(argumentName, Sr.getString(
				"Argument_NotAssignable",
				new String[] { LangType.getName(type) }));
	}

	/**
	 * 创建“Argument_NullOrEmptyString”错误信息格式化后的 ArgumentException 元素。
	 */
	public static ArgumentException buildNullOrEmptyString(String argumentName) {
		return new ArgumentException(argumentName, Sr
				.getString("Argument_NullOrEmptyString"));
	}

	/**
	 * 获取异常说明的信息。
	 * @return 本地化的错误说明信息。
	 */
	public String getMessage() {
		String message = super.getMessage();
		// With a null or zero-length name, the base message is returned alone.
		if (argumentName == null || LangString.getLength(argumentName) == 0) {
			return message;
		}
		// For example, a name of "value" yields the base message, a platform line break, and the
		// "Argument_Name" text formatted with "value".
		return message + Environment.NewLine
				+ Sr.getString("Argument_Name", new Object[] { argumentName });
	}

	/**
	 * 获取导致该异常的参数名称。
	 * @return 导致该异常的参数名称。
	 */
	public String getArgumentName() {
		return argumentName;
	}
}
