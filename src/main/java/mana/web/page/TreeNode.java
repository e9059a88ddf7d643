/*
 * A node of a display tree that holds a value, text, tool tip, link URL, link parameters, link
 * target and selected and expanded flags, and every string setter turns null into an empty string
 * so those getters never return null. Children live in a TreeNodeCollection that is created on
 * first use, and adding a child through it sets the child's parent and depth. The depth is then
 * pushed down through the child's own subtree. Sibling lookups go through the parent's collection
 * by index.
 */
package mana.web.page;

public class TreeNode
{
	private String value;

	private String text;

	private boolean selected;

	/**
	 * Set only through the package-private setter, which the collection calls when this node is
	 * stored in it; null for a root.
	 */
	private TreeNode parentNode;

	/**
	 * Null until getNodes is first called; hasNodes and the recursive walks read it without
	 * creating it.
	 */
	private TreeNodeCollection nodes;

	private String toolTip;

	private boolean expanded;

	private String navigateUrl;

	private String navigateParams;

	private String target;

	/**
	 * 0 for a root; each level below adds one, so a root's grandchild has depth 2.
	 */
	private int depth;

	public TreeNode()
	{
		value = "";
		text = "";
		selected = false;
		toolTip = "";
		expanded = false;
		navigateUrl = "";
		navigateParams = "";
		target = "";
		depth = 0;
	}

	/**
	 * Expands this node and every node below it.
	 */
	public void expandAll()
	{
		expanded = true;
		// Leaves stop here, which also keeps the loop from touching a null collection.
		if (!hasNodes())
			return;
		for (int i = 0, count = nodes.count(); i < count; i ++)
			nodes.get(i).expandAll();
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		if (value == null)
			value = "";
		this.value = value;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String value)
	{
		if (value == null)
			value = "";
		text = value;
	}

	public boolean getSelected()
	{
		return selected;
	}

	public void setSelected(boolean value)
	{
		selected = value;
	}

	public TreeNode getParentNode()
	{
		return parentNode;
	}

	public TreeNodeCollection getNodes()
	{
		// Owned by this node, so every child added through it is attached to this node.
		if (nodes == null)
			nodes = new TreeNodeCollection(this);
		return nodes;
	}

	public boolean hasNodes()
	{
		if (nodes == null || nodes.count() < 1)
			return false;
		return true;
	}

	public String getToolTip()
	{
		return toolTip;
	}

	public void setToolTip(String value)
	{
		if (value == null)
			value = "";
		toolTip = value;
	}

	public boolean getExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean value)
	{
		expanded = value;
	}

	public String getNavigateUrl()
	{
		return navigateUrl;
	}

	public void setNavigateUrl(String value)
	{
		if (value == null)
			value = "";
		navigateUrl = value;
	}

	public String getNavigateParams()
	{
		return navigateParams;
	}

	public void setNavigateParams(String value)
	{
		if (value == null)
			value = "";
		navigateParams = value;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget(String value)
	{
		if (value == null)
			value = "";
		target = value;
	}

	public int getDepth()
	{
		return depth;
	}

	public TreeNode getNextNode()
	{
		if (parentNode != null)
		{
			final TreeNodeCollection collection = parentNode.getNodes();
			final int index = collection.indexOf(this);
			// With three siblings, the last one has index 2, and 2 < 2 fails, so null is returned.
			if (index < collection.count() - 1)
				return collection.get(index + 1);
		}
		return null;
	}

	public TreeNode getPrevNode()
	{
		if (parentNode != null)
		{
			final TreeNodeCollection collection = parentNode.getNodes();
			final int index = collection.indexOf(this);
			if (index > 0)
				return collection.get(index - 1);
		}
		return null;
	}

	void setParentNode(TreeNode value)
	{
		parentNode = value;
	}

	/**
	 * Recurses so the whole subtree stays consistent: setDepth(1) on a node with a child and a
	 * grandchild gives them depths 2 and 3.
	 */
	void setDepth(int value)
	{
		depth = value;
		if (hasNodes())
		{
			for (int i = 0, count = nodes.count(); i < count; i ++)
				nodes.get(i).setDepth(depth + 1);
		}
	}
}
