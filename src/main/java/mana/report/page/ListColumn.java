/*
 * Describes one report column as a header cell and a body cell that act as templates, plus text
 * settings. Both cells are created on first access and then reused. Setting a data field puts one
 * text field in each cell: the header's shows the field's name and the body's shows its value.
 * Format and width are applied to the body cell only. Every string setter rejects null, so the
 * string fields are never null.
 */
package mana.report.page;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.web.page.Control;
import mana.web.page.TableCell;
import mana.web.page.TableHeaderCell;

public class ListColumn
{
    /**
     * Created on first use by getTitle. Callers outside this class reach the cell only through
     * that getter, so they never see it as null.
     */
    private TableHeaderCell  title;
    /**
     * Created on first use by getBody. setDataField, setDataFormat and setWidth all change this
     * cell.
     */
    private TableCell body;
    private String  sort = "";
    private String groupSpan = "";
    private String dataField = "";
    private String dataFormat = "";
    private String width = "";
    private boolean visible = true;

    public ListColumn()
    {

    }

    public TableHeaderCell getTitle()
    {
        if (this.title == null) {
            this.title = new TableHeaderCell();
        }
        return this.title;
    }

	public TableCell getBody()
    {
        if (this.body == null) {
            this.body = new TableCell();
        }
        return this.body;
    }

	public String getSort()
    {
        return this.sort;
    }

    public void setSort(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.sort = value;
    }

    public String getGroupSpan()
    {
        return this.groupSpan;
    }

    public void setGroupSpan(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.groupSpan = value;
    }

    public String getDataField()
    {
        return this.dataField;
    }

    /**
     * The value is stored even when empty. Only a non-empty value rebuilds the cells, so an empty
     * string keeps whatever controls the cells already hold.
     */
    public void setDataField(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.dataField = value;
        if (LangString.getLength(value) == 0)
        {
            return;
        }
        Control titleCtl = this.getTitle();
        Control bodyCtl = this.getBody();
        // Any existing controls are removed first, so each cell ends up holding exactly one text
        // field that is bound to the new field name.
        titleCtl.getControls().clear();
        bodyCtl.getControls().clear();
        TextField titleText = new TextField();
        TextField bodyText = new TextField();
        titleText.setTextSourceType(FieldSourceType.DataFieldName);
        titleText.setTextSource(this.dataField);
        titleCtl.getControls().add(titleText);
        bodyText.setTextSourceType(FieldSourceType.DataFieldValue);
        bodyText.setTextSource(this.dataField);
        bodyCtl.getControls().add(bodyText);
    }

	public String getDataFormat()
    {
        return this.dataFormat;
    }

    /**
     * The format is applied only to the first control the body holds at this moment. setDataField
     * later replaces that control with an unformatted one, so call setDataFormat after
     * setDataField.
     */
    public void setDataFormat(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.dataFormat = value;
        Control bodyCtl = this.getBody();
        if (bodyCtl.getControls().count() > 0)
        {
            TextField bodyText = (TextField) bodyCtl.getControls().get(0);
            bodyText.setTextFormat(this.dataFormat);
        }
    }

	public String getWidth()
    {
        return this.width;
    }

    public void setWidth(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        // The width reaches the body cell only; the title cell keeps its own width.
        this.width = value;
        this.getBody().setWidth(this.width);
    }

    public boolean getVisible()
    {
        return this.visible;
    }

    public void setVisible( boolean value)
    {
        this.visible = value;
    }
}
