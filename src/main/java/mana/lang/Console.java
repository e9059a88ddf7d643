package mana.lang;

import java.io.PrintStream;

import mana.lang.io.IInputStream;
import mana.lang.io.IOutputStream;
import mana.lang.io.ITextReader;
import mana.lang.io.ITextWriter;
import mana.lang.io.InputStream;
import mana.lang.io.InputStreamReader;
import mana.lang.io.OutputStream;
import mana.lang.io.PrintStreamWriter;

/**
 * 表示控制台应用程序的标准输入流、输出流和错误流。不能被继承。
 */
public final class Console {
	/**
	 * 获取标准输入流。
	 */
	public static ITextReader In;
	/**
	 * 获取标准输出流。
	 */
	public static ITextWriter Out;
	/**
	 * 获取标准错误输出流。
	 */
	public static ITextWriter Error;

	static {
		// The wrappers are built once at class load, around the streams System holds at that
		// moment.
		In = new InputStreamReader(new InputStream(System.in));
		Out = new PrintStreamWriter(System.out);
		Error = new PrintStreamWriter(System.err);
	}

	/**
	 * 设置 System.in 静态变量并共享相同的流。
	 * @param stream IInputStream。
	 */
	public static void setIn(IInputStream stream) {
		// Only System's stream changes; In, Out and Error still wrap the streams captured at class
		// load. The argument must be an InputStream, or the cast throws ClassCastException.
		System.setIn(((InputStream) stream).getLanguageInputStream());
	}

	/**
	 * 设置 System.out 静态变量并共享相同的流。
	 * @param stream IOutputStream。
	 */
	public static void setOut(IOutputStream stream) {
		// The stream is wrapped in an auto-flushing PrintStream, so any OutputStream will do; Out
		// still wraps the stream captured at class load.
		System.setOut(new PrintStream(((OutputStream) stream)
				.getLanguageOutputStream(), true));
	}
	
	/**
	 * 设置 System.err 静态变量并共享相同的流。
	 * @param stream IOutputStream。
	 */
	public static void setError(IOutputStream stream) {
		System.setErr(new PrintStream(((OutputStream) stream)
				.getLanguageOutputStream(), true));
	}
}
