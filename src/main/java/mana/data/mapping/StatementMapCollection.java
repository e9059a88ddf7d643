/*
 * Holds a DataMapping's statement maps keyed by name, refusing null elements and duplicate names
 * on add and linking each added statement to the owner through setDataMapping, while removal
 * unlinks it. StatementMap.setName calls changeStatementName so the key follows a rename made
 * while the statement is in the collection.
 */
package mana.data.mapping;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.NotSupportedException;
import mana.lang.collections.KeyedCollectionBase;

/**
 * @def mana.data.mapping.StatementMapCollection
 */
public class StatementMapCollection extends KeyedCollectionBase<String, StatementMap>
{
	private DataMapping _owner;

	public StatementMapCollection(DataMapping owner)
	{
		_owner = owner;
	}

	@Override
	protected void setElement(int index, StatementMap element)
	{
		// Replacing by index is refused, so elements enter only through add, where the null,
		// duplicate-name and owner steps run.
		throw new NotSupportedException();
	}

	//**************************************************
	//		安全性检查
	//**************************************************

	/**
	 * 添加元素并将其关联到所属的DataMapping。
	 */
	@Override
	protected void addElement(int index, StatementMap element)
	{
		if (element == null) {
			throw new ArgumentNullException("value");
		}
		if (super.containsKey(element.getName())) {
			throw ArgumentException.buildDuplicateName("element", element.getName(), StatementMapCollection.class);
		}
		super.addElement(index, element);
		// The owner is set only after the base add succeeds, so a failed add leaves the element
		// unlinked.
		element.setDataMapping(_owner);
	}

	/**
	 * 移除元素并解除其与DataMapping的关联。
	 */
	@Override
	protected void removeElement(int index)
	{
		StatementMap element = get(index);
		// The element is taken out before the owner check, so an element whose owner differs is
		// already removed when the exception is thrown.
		super.removeElement(index);

		if (element.getSqlMap() != _owner) {
			throw ArgumentException.buildNotIn("column", DataMapping.class);
		}
		element.setDataMapping(null);
	}

	/**
	 * 清除集合中的所有元素。
	 */
	@Override
	protected void clearElements()
	{
		// Walks from the last index down so removing one element never shifts the indices still to
		// be visited.
		for (int i = count() - 1; i >= 0; i--) {
			remove(i);
		}
	}

	/**
	 * Returns the key value of a collection element.
	 */
	@Override
	protected String getKeyForElement(StatementMap element)
	{
		return element.getName();
	}

	void changeStatementName(StatementMap element, String newName)
	{
		super.changeElementKey(element, newName);
	}
}
