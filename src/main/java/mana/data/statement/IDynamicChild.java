/*
 * Statement part that owns an ordered collection of nested parts.
 */
package mana.data.statement;

public interface IDynamicChild
	extends IStatementChild
{
	StatementChildCollection getChilds();

	boolean hasChilds();
}
