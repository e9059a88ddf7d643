package mana.lang.collections;

///    公开迭代器，该迭代器支持在集合上进行简单迭代。
public interface IIterable<E>
{

	///   返回可用于循环访问集合的迭代器。
	IIterator<E> getIterator();
}
