package mana.lang.collections;

///    表示可通过索引访问对象的集合。
public interface IList<E> extends ICollection<E>
{

	///    描 述：public 获取和设置位于指定索引处的项。
	///    参 数：[index] – 要获取或设置的项的从零开始的索引。
	E get(int index);

	/**
	 * set replaces the item at index, and add(int, E) inserts before it. With Integer elements, a
	 * primitive int argument selects remove(int), not remove(E).
	 */
	void set(int index, E value);

	///    描 述：public Insert 将项插入到列表中指定索引处。
	///    参 数：[index] – 从零开始的索引，应在该位置插入 value。[value] – 要插入的对象。
	void add(int index, E value);

	///    描 述：public RemoveAt 移除列表中位于指定索引处的项。
	///    参 数：[index] – 指定要移除的项的从零开始的索引。
	void remove(int index);

	///    描 述：public IndexOf 确定列表中特定项的索引。
	///    参 数：[value] – 要在列表中找到的对象。
	///    返回值：如果在列表中找到 value，则为该列表中 value 的索引；否则为 -1。
	int indexOf(E element);
}
