/*
 * Holds the data field name that a list is grouped by. It defaults to empty and can never be null.
 * ReportList compares the first group's field with each column's group span.
 */
package mana.report.page;

import mana.lang.ArgumentNullException;

public class ListGroup
{
    private String _dataField = "";

    public ListGroup()
    {
    }

	public String getDataField()
    {
        return _dataField;
    }

    public void setDataField(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _dataField = value;
    }
}
