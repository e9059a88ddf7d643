/*
 * Table row type used for a report list's header, body and footer rows.
 */
package mana.report.page;

import mana.web.page.TableRow;

public class ListRow extends TableRow
{
    public static final String ConfigurationType = "listRow";
}
