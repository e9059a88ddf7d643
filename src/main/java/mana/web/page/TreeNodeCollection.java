/*
 * Child list of one TreeNode; it hooks the base list's set and add steps so each stored node gets
 * the owner as parent and the owner's depth plus one.
 */
package mana.web.page;

import mana.lang.collections.ListBase;

public class TreeNodeCollection extends ListBase<TreeNode>
{
	private TreeNode _owner;

	TreeNodeCollection(TreeNode owner)
	{
		this._owner = owner;
	}

	@Override
	protected void setElement(int index, TreeNode element)
	{
		// The element is stored first, then linked; setDepth carries the new depth down to the
		// element's descendants.
		super.setElement(index, element);
		element.setParentNode(_owner);
		element.setDepth(_owner.getDepth() + 1);
	}

	@Override
	protected void addElement(int index, TreeNode element)
	{
		super.addElement(index, element);
		element.setParentNode(_owner);
		element.setDepth(_owner.getDepth() + 1);
	}
}
