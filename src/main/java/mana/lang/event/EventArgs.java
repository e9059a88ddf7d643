package mana.lang.event;

/**
 * 表示包含事件数据的类的基类，并提供用于创建 EventArgs 值的专用字段。
 */
public class EventArgs {

    /**
     * 表示没有事件数据的可重复使用实例。
     */
    public static final EventArgs Empty = new EventArgs();
}
