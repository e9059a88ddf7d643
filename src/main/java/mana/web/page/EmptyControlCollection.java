/*
 * Overrides ControlCollection's element writes to throw NotSupportedException, so adding or
 * replacing a child through them fails and the collection holds no child.
 */
package mana.web.page;

import mana.lang.NotSupportedException;

/**
 * 空控件集合
 */
public class EmptyControlCollection extends ControlCollection
{
	
	// 如果不允许子项，则一直为空

	public EmptyControlCollection(Control owner)
	{
		super(owner);
	}
	
	@Override
	protected void setElement(int index,Control value)
	{
		throw new NotSupportedException();
	}
	
	@Override
	protected void addElement(int index,Control element)
	{
		throw new NotSupportedException();
	}
	
}
