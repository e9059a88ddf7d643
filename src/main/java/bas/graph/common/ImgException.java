/*
 * Checked exception of this package, optionally carrying a message passed to Exception.
 */
package bas.graph.common;

public class ImgException extends Exception{
	private static final long serialVersionUID = 1L;
	/**
     * 无参数的构造函数.
     */
    public ImgException() {
    }

    /**
     * 带参构造函数,调用父类的Exception的构造方法作为传入的参数.
     * @param msg 异常信息
     */
    public ImgException(String msg) {
        super(msg);
    }
}
