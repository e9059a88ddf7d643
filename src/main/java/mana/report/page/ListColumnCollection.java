package mana.report.page;

import mana.lang.collections.ListBase;

/**
 * Report columns collection class.
 */
public class ListColumnCollection extends ListBase<ListColumn>
{
}
