package mana.lang.collections;

///    定义泛型集合的大小、枚举数和操作方法；其每个元素都具有指定的类型。
///    参数类型 E 集合中元素的类型。
public interface ICollection<E> extends IIterable<E>
{

	///    描 述：public Add 将某项添加到集合中。
	void add(E element);

	///    描 述：public Remove 从集合中移除特定对象的第一个匹配项。
	boolean remove(E element);

	///    从集合中移除所有项。
	void clear();

	///    将集合中的元素复制到数组中，从指定的数组索引开始。
	void copyTo(E[] array, int arrayIndex);

	///    描 述：public Contains 确定集合是否包含特定值。
	boolean contains(E element);

	///    描 述：public Count 获取集合中包含的元素个数。
	int count();
}
