/*
 * Typed collection of ListRow, owned by the report list given to the constructor.
 */
package mana.report.page;

import mana.web.page.TypedControlCollection;

public class ListRowCollection extends TypedControlCollection<ListRow>
{
    public ListRowCollection(ReportList owner)
    {
        super(owner);
    }
}
