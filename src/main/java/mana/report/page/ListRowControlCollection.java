package mana.report.page;

import mana.lang.ArgumentException;
import mana.web.page.Control;
import mana.web.page.ControlCollection;

/**
 * Collection used for a ReportList's header, footer and child controls (its data rows); it
 * accepts ListRow elements only. The package-private constructor limits creation to this package.
 */
public class ListRowControlCollection extends ControlCollection
{
    ListRowControlCollection(ReportList owner)
    {
        super(owner);
    }

    @Override
    protected void setElement( int index, Control element)
    {
        if (!(element instanceof ListRow))
        {
            throw ArgumentException.buildNotAssignable("element", ListRow.class);
        }
        super.setElement(index, element);
    }

    @Override
    protected void addElement( int index, Control element)
    {
        if (!(element instanceof ListRow))
        {
            throw ArgumentException.buildNotAssignable("element", ListRow.class);
        }
        super.addElement(index, element);
    }
}
