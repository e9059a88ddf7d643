/*
 * Groups nested statement parts under a prepend word, which Statement inserts only when text
 * already precedes the group.
 */
package mana.data.statement;

public class Dynamic
	implements IDynamicChild
{
	private StatementChildCollection _childs;
	private String _prepend = "";

	public String getPrepend()
	{
		return _prepend;
	}
	public void setPrepend(String value)
	{
		_prepend = value;
	}

	/**
	 * Created on first request; hasChilds checks it without creating it.
	 */
	public StatementChildCollection getChilds()
	{
		if (_childs == null) {
			_childs = new StatementChildCollection();
		}
		return _childs;
	}

	public boolean hasChilds()
	{
		if (_childs != null && _childs.count() != 0)
			return true;

		return false;
	}
}
