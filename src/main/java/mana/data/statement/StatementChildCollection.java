/*
 * Ordered list of statement parts, composed in index order.
 */
package mana.data.statement;

import mana.lang.collections.ListBase;

public class StatementChildCollection
	extends ListBase<IStatementChild>
{
}
