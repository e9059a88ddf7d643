package mana.lang.collections;

///    支持对集合的简单迭代。
public interface IIterator<E>
{

	///    描 述：将迭代器推进到集合的下一个元素。
	///    返回值： true 如果迭代器向前移动并成功；否则为 false。
	boolean moveNext();

	///    描 述：返回迭代器在集合中的当前元素。
	///    返回值：集合中的当前元素。
	E getCurrent();
}
