/*
 * List of report pages tied to a single owning report. Setting or adding a page passes that report
 * to the page, which also runs the page's load.
 */
package mana.report.page;

import mana.lang.ArgumentNullException;
import mana.lang.collections.ListBase;
import mana.report.Report;

public class PageCollection extends ListBase<ReportPage>
{
    private Report _owner;

    public PageCollection(Report owner)
    {
        super();
        if (owner == null)
        {
            throw new ArgumentNullException("owner");
        }
        _owner = owner;
    }

    /**
     * The element is stored before setReport is called, so a failure while storing leaves the page
     * unattached. setReport also runs the page's load.
     */
    @Override
    protected void setElement( int index,  ReportPage element)
    {
        super.setElement(index, element);
        element.setReport(_owner);
    }

    @Override
    protected void addElement( int index,  ReportPage element)
    {
        super.addElement(index, element);
        element.setReport(_owner);
    }
}
