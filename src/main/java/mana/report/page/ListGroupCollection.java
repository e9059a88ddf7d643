/*
 * Ordered list of the groups defined for one report list.
 */
package mana.report.page;

import mana.lang.collections.ListBase;

public class ListGroupCollection extends ListBase<ListGroup>
{
}
