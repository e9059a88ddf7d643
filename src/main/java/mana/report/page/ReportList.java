package mana.report.page;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.report.query.Query;
import mana.web.css.CssAttribute;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;
import mana.web.page.Control;
import mana.web.page.ControlCollection;
import mana.web.page.Hyperlink;
import mana.web.page.Label;
import mana.web.page.Pager;
import mana.web.page.ScrollBars;
import mana.web.page.TableCell;
import mana.web.page.TableRow;
import mana.web.page.TableRowSection;
import mana.web.page.WebControl;

/**
 * Report list class.
 */
public class ReportList extends WebControl
{
    /**
     * While true, loadData builds a header from the column titles on every call.
     */
    private boolean _autoGenerateHeader = true;
    private boolean _allowPaging;
    private boolean _allowSorting;
    private String _headerStyle = "";
    private String _footerStyle = "";
    private String _rowStyle = "";
    private String _alternatingRowStyle = "";
    private ScrollBars _scrollBars = ScrollBars.None;
    private String _tableStyle = "";
    /**
     * Empty until set. The setter rejects null, so it is never null.
     */
    private String _emptyRowsText = "";
    private ListColumnCollection _columns = new ListColumnCollection();
    private ListRowCollection _rows = new ListRowCollection(this);
    /**
     * Groups, header, footer and pager are created on first access, so code that reads the fields
     * directly checks them for null.
     */
    private ListGroupCollection _groups;
    private ListRowControlCollection _header;
    private ListRowControlCollection _footer;
    private Pager _pager;

    /**
     * Create new instance of ReportList.
     */
    public ReportList()
    {
        // The outer element is a div. The table, the optional scroll div, the empty text and the
        // pager are all rendered inside it.
        super(HtmlTag.Div);
    }

    /**
     * Load rows data.
     */
    @Override
    public void loadData()
    {
        // The data object name resolves to a Query through the page. Without a query no data rows
        // are built, but the header and footer still load.
        Query query
            = (Query) getPage().getDataObject((String) getDataObject());
        if (query != null)
        {
            if (_allowPaging)
            {
                // Row count and page position are reset on the first request and on Run. Other
                // postbacks keep the selected page.
                if ((!getPage().isPostBack()) || (getPage().isRun()))
                {
                    Pager pager = getPager();
                    pager.setRowCount(query.getAllRowCount());
                    pager.setSelectedPageIndex(0);
                }
                // setAllowPaging(true) has already created the pager, so _pager is set here. The
                // start and end indexes come from the pager's current page.
                query.loadData(
                    _pager.getStartRowIndex(), _pager.getEndRowIndex()
                );
            }
            else
            {
                query.loadData();
            }
            final int rowCount = query.getRowCount();
            final int columnCount = _columns.count();
            int doubleIndex;
            ListRow listRow;
            TableCell columnBody;
            TableCell doubleCell;
            
            // Visits each loaded row once, the same as looping while i < rowCount.
            for (int i = 0;;i++)
            {
                if (i >= rowCount)
                {
                    break;
                }
                // Moves the query cursor so that buildCell and doubleValue read row i.
                query.setRowIndex(i);	
                listRow = new ListRow();
                _rows.add(listRow);
                int cellIndex = 0;
                for (int j = 0;;j++)
                {
                    if (j >= columnCount)
                    {
                        break;
                    }
                    if (_columns.get(j).getVisible())
                    {
                        columnBody = _columns.get(j).getBody();
                        // By default this row gets its own cell.
                        doubleIndex = i;
                        // Only the first group counts, and only for columns whose group span names
                        // that group's field.
                        if (
                            hasGroups() 
                            && LangString.equals(
                                _columns.get(j).getGroupSpan(), 
                                _groups.get(0).getDataField()
                            )
                        )
                        //it is a group and has double value.
                        {
                            // A result other than i names the row whose cell this row merges into.
                            doubleIndex
                                = query.doubleValue(
                                    _groups.get(0).getDataField()
                                );
                        }
                        // On a merge no cell is added to this row; the earlier cell's span grows
                        // instead. Span 0 means unset, so the first merge gives 2 and each further
                        // one adds 1. For example, three rows sharing a value give a span of 3.
                        if (doubleIndex != i)
                        {
                            doubleCell
                                = (TableCell) 
                                    _rows.get(doubleIndex).getCells().get(cellIndex);
                            if (doubleCell.getRowSpan() == 0)
                            {
                                doubleCell.setRowSpan(2);
                            }
                            else
                            {
                                doubleCell.setRowSpan(
                                    doubleCell.getRowSpan() + 1
                                );
                            }
                        }
                        else
                        {
                            // Each row gets a fresh copy of the column's body template, filled
                            // through the query.
                            listRow.getCells().add(
                                buildCell(columnBody, query)
                            );
                        }
                        cellIndex++;
                    }
                }
            }
        }
        // Each call appends another generated header row, so calling loadData twice gives two
        // header rows.
        if (_autoGenerateHeader)
        {
            generateHeader();
        }
        if (_header != null)
        {
            int rowCount = _header.count();
            for (int i = 0;i < rowCount;i++)
            {
                // Header rows load from the query as a whole, not row by row.
                _header.get(i).loadDataMember(query);
            }
        }
        if (_footer != null)
        {
            int rowCount = _footer.count();
            for (int i = 0;i < rowCount;i++)
            {
                // Footer fields load with the rollup flag set.
                loadRollupData(_footer.get(i), query);
            }
        }
    }

    /**
     * Load rollup data.
     *
     * @param control Control.
     * @param dataObject Data object.
     */
    private void loadRollupData(Control control, Object dataObject)
    {
        // Walks the control tree. TextField and HyperlinkField are loaded with the rollup flag and
        // their children are not visited; any other control is searched recursively.
        int count = control.getControls().count();
        for (int i = 0;i < count;i++)
        {
            if (control.getControls().get(i) instanceof TextField)
            {
                ((TextField) control.getControls().get(i)).loadDataMember(
                    dataObject, true
                );
            }
            else
            if (control.getControls().get(i) instanceof HyperlinkField)
            {
                ((HyperlinkField) control.getControls().get(i)).loadDataMember(
                    dataObject, true
                );
            }
            else
            {
                loadRollupData(control.getControls().get(i), dataObject);
            }
        }
    }

    /**
     * Build cell.
     *
     * @param tableCell Table cell template.
     * @param query Query.
     * @return Table cell.
     */
    private TableCell buildCell(TableCell tableCell, Query query)
    {
        // The new cell takes the template's style and width. A TextField becomes a Label and a
        // HyperlinkField becomes a Hyperlink, with values read through the query. Any other
        // template control is dropped.
        TableCell newCell = new TableCell();
        newCell.setStyle(tableCell.getStyle());
        newCell.setWidth(tableCell.getWidth());
        int count = tableCell.getControls().count();
        Control templateControl;
        TextField textItem;
		Label newLabel;
        HyperlinkField hyperlinkItem;
		Hyperlink newHyperlink;
        
        for (int i = 0;;i++)
        {
            if (i >= count)
            {
                break;
            }
            templateControl = tableCell.getControls().get(i);
            if (templateControl instanceof TextField)
            {
                textItem = (TextField) templateControl;
                newLabel = new Label();
                newCell.getControls().add(newLabel);
                newLabel.setText(textItem.getTextValue(query));
            }
            else
            if (templateControl instanceof HyperlinkField)
            {
                hyperlinkItem = (HyperlinkField) templateControl;
                newHyperlink = new Hyperlink();
                newCell.getControls().add(newHyperlink);
                newHyperlink.setText(hyperlinkItem.getTextValue(query));
                newHyperlink.setNavigateUrl(
                    hyperlinkItem.getNavigateUrlValue(query)
                );
                newHyperlink.setTarget(hyperlinkItem.getTarget());
            }
        }
        return newCell;
    }

    /**
     * Indicates whether header is auto generated.
     *
     * @return true or false.
     */
	public boolean getAutoGenerateHeader()
    {
        return _autoGenerateHeader;
    }

    /**
     * Set indicates whether header is auto generated.
     *
     * @param value true or false.
     */
    public void setAutoGenerateHeader( boolean value)
    {
        _autoGenerateHeader = value;
    }

    /**
     * Indicates whether paging is allowed.
     *
     * @return true or false.
     */
	public boolean getAllowPaging()
    {
        return _allowPaging;
    }

    /**
     * Set indicates whether paging is allowed.
     *
     * @param value true or false.
     */
    public void setAllowPaging( boolean value)
    {
        _allowPaging = value;
        // Creating the pager here makes it exist before view state, loadData or rendering use it.
        if (_allowPaging)
        {
            getPager();
        }
    }

    /**
     * Indicates whether sorting is allowed.
     *
     * @return true or false.
     */
	public boolean getAllowSorting()
    {
        return _allowSorting;
    }

    /**
     * Set indicates whether sorting is allowed.
     *
     * @param value true or false.
     */
    public void setAllowSorting( boolean value)
    {
        _allowSorting = value;
    }

    /**
     * Get header style.
     *
     * @return Header style.
     */
	public String getHeaderStyle()
    {
        return _headerStyle;
    }

    /**
     * Set header style.
     *
     * @param value Header style.
     */
    public void setHeaderStyle(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _headerStyle = value;
    }

    /**
     * Get footer style.
     *
     * @return Footer style.
     */
	public String getFooterStyle()
    {
        return _footerStyle;
    }

    /**
     * Set footer style.
     *
     * @param value Footer style.
     */
    public void setFooterStyle(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _footerStyle = value;
    }

    /**
     * Get row style.
     *
     * @return Row style.
     */
	public String getRowStyle()
    {
        return _rowStyle;
    }

    /**
     * Set row style.
     *
     * @param value Row style.
     */
    public void setRowStyle(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _rowStyle = value;
    }

    /**
     * Get alternating row style.
     *
     * @return Alternating row style.
     */
	public String getAlternatingRowStyle()
    {
        return _alternatingRowStyle;
    }

    /**
     * Set alternating row style.
     *
     * @param value Alternating row style.
     */
    public void setAlternatingRowStyle(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _alternatingRowStyle = value;
    }

    /**
     * Get scroll bars.
     *
     * @return Scroll bars.
     */
	public ScrollBars getScrollBars()
    {
        return _scrollBars;
    }

    /**
     * Set scroll bars.
     *
     * @param value Scroll bars.
     */
    public void setScrollBars(ScrollBars value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _scrollBars = value;
    }

    /**
     * Get table style.
     *
     * @return Table style.
     */
    public String getTableStyle()
    {
        return _tableStyle;
    }

    /**
     * Set table style.
     *
     * @param value Table style.
     */
    public void setTableStyle(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _tableStyle = value;
    }

    /**
     * Get empty rows text.
     *
     * @return String of empty rows text.
     */
    public String getEmptyRowsText()
    {
        return _emptyRowsText;
    }

    /**
     * Set empty rows text.
     *
     * @param value String for empty rows text.
     */
    public void setEmptyRowsText(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        _emptyRowsText = value;
    }

    /**
     * Get columns.
     *
     * @return Columns.
     */
	public ListColumnCollection getColumns()
    {
        return _columns;
    }

    /**
     * Get rows.
     *
     * @return Rows.
     */
    public ListRowCollection getRows()
    {
        return _rows;
    }

    /**
     * Get groups.
     *
     * @return groups collection.
     */
    public ListGroupCollection getGroups()
    {
        if (_groups == null)
        {
            _groups = new ListGroupCollection();
        }
        return _groups;
    }

    /**
     * Indicates whether has groups.
     *
     * @return true or false.
     */
    public boolean hasGroups()
    {
        // Unlike getGroups, this never creates the collection.
        if ((_groups == null) || (_groups.count() <= 0))
        {
            return false;
        }
        return true;
    }

    /**
     * Get header rows.
     *
     * @return Header rows.
     */
    public ListRowControlCollection getHeader()
    {
        if (_header == null)
        {
            _header = new ListRowControlCollection(this);
        }
        return _header;
    }

    /**
     * Get footer rows.
     *
     * @return Footer rows.
     */
	public ListRowControlCollection getFooter()
    {
        if (_footer == null)
        {
            _footer = new ListRowControlCollection(this);
        }
        return _footer;
    }

    /**
     * Get pager.
     *
     * @return Pager.
     */
    public Pager getPager()
    {
        if (_pager == null)
        {
            // Created once and kept apart from the child controls, which are the data rows;
            // findControl and the report page's view state reach it. Its name derives from the
            // list's name, e.g. a list named "sales" gives "sales_Pager".
            _pager = new Pager();
            _pager.setName(getName() + "_Pager");
        }
        return _pager;
    }

    /**
     * Searches the data rows, then the pager, which is no child control.
     */
    @Override
    public Control findControl(String name)
    {
        Control ctrl = super.findControl(name);
        if ((ctrl == null) && (_pager != null))
        {
            ctrl = _pager.findControl(name);
        }
        return ctrl;
    }

    @Override
    protected ControlCollection createControlCollection()
    {
        // Child controls (the data rows), header and footer all use this same collection type.
        return new ListRowControlCollection(this);
    }

    /**
     * Render begin tag.
     *
     * @param writer Writer.
     */
    @Override
    protected void renderBeginTag(HtmlTextWriter writer)
    {
        super.renderBeginTag(writer);
        // With scrolling on, the table is wrapped in an inner div sized 100% by 100%, with
        // overflow set by addScrollBars.
        if (_scrollBars != ScrollBars.None)
        {
            // Style attributes are queued before renderBeginTag, so they land on the inner div and
            // not on the table.
            writer.addStyleAttribute(CssAttribute.Width, "100%");
            writer.addStyleAttribute(CssAttribute.Height, "100%");
            addScrollBars(_scrollBars, writer);
            writer.renderBeginTag(HtmlTag.Div);
        }
        if (LangString.getLength(_tableStyle) != 0)
        {
            // The table style goes on the table element itself.
            writer.addAttribute(HtmlAttribute.Style, _tableStyle);
        }
        writer.renderBeginTag(HtmlTag.Table);
    }

    /**
     * Render end tag.
     *
     * @param writer Writer.
     */
    @Override
    protected void renderEndTag(HtmlTextWriter writer)
    {
        // Tags close in the reverse order of renderBeginTag: first the table, then the scroll div,
        // then the outer div.
        writer.renderEndTag();
        // The empty text appears after the table, inside the scroll div, and only when there are
        // no data rows.
        if ((_rows.count() == 0) 
            && LangString.getLength(_emptyRowsText) != 0)
        {
            writer.renderBeginTag(HtmlTag.Span);
            writer.write(_emptyRowsText);
            writer.renderEndTag();
        }
        if (_scrollBars != ScrollBars.None)
        {
            writer.renderEndTag();
        }
        // The pager renders below the scroll area, and only when data rows exist.
        if ((_rows.count() > 0) && _allowPaging)
        {
            _pager.render(writer);
        }
        super.renderEndTag(writer);
    }

    /**
     * Render control content.
     *
     * @param writer Writer.
     */
    @Override
    protected void renderContent(HtmlTextWriter writer)
    {
        // Header, data and footer rows are collected into one array, in that order.
        int count = _rows.count();
        if (_header != null)
        {
            count += _header.count();
        }
        if (_footer != null)
        {
            count += _footer.count();
        }
        ListRow[] listRows = new ListRow[count];
        count = 0;
        if (_header != null)
        {
            // Every header row is forced into the header section before rendering.
            for (int i = 0;i < _header.count();i++)
            {
                ((ListRow) _header.get(i)).setSection(TableRowSection.TableHeader);
            }
            _header.copyTo(listRows, 0);
            count += _header.count();
        }
        _rows.copyTo(listRows, count);
        count += _rows.count();
        if (_footer != null)
        {
            _footer.copyTo(listRows, count);
            count += _footer.count();
        }
        // With no rows at all, no section tags are written.
        if (count == 0)
        {
            return;
        }
        // The flag records whether a section tag is open.
        boolean flag = false;
        TableRowSection rowSection = TableRowSection.TableHeader;
        for (int i = 0;i < count;i++)
        {
            TableRow row = listRows[i];
            // A new section opens when the section value rises, or at the first header row. A row
            // whose section value is lower than the open one stays in it. For example, header,
            // data, data, footer gives thead, then one tbody holding both data rows, then tfoot.
            if ((rowSection.getValue() < row.getSection().getValue())
                || ((row.getSection() == TableRowSection.TableHeader) 
                    && (!flag)))
            {
                if (flag)
                {
                    writer.renderEndTag();
                }
                rowSection = row.getSection();
                flag = true;
                if (rowSection == TableRowSection.TableHeader)
                {
                    writer.renderBeginTag(HtmlTag.Thead);
                }
                else
                if (rowSection == TableRowSection.TableBody)
                {
                    writer.renderBeginTag(HtmlTag.Tbody);
                }
                else
                if (rowSection == TableRowSection.TableFooter)
                {
                    writer.renderBeginTag(HtmlTag.Tfoot);
                }
            }
            row.render(writer);
        }
        // Closes the last open section.
        writer.renderEndTag();
    }

    /**
     * Generate header.
     */
    private void generateHeader()
    {
        // Each visible column contributes its own title cell instance, loaded from the query.
        Query query
            = (Query) getPage().getDataObject((String) getDataObject());
        ListRow listRow = new ListRow();
        listRow.setSection(TableRowSection.TableHeader);
        getHeader().add(listRow);
        int columnCount = _columns.count();
        // ri counts only visible columns, so it indexes the cells just added to this row.
        int ri = 0;
        for (int i = 0;i < columnCount;i++)
        {
            if (_columns.get(i).getVisible())
            {
                listRow.getCells().add(_columns.get(i).getTitle());
                ((TableCell) listRow.getCells().get(ri)).loadDataMember(query);
                ri++;
            }
        }
    }

    /**
     * Add scroll bars.
     *
     * @param scrollBars Scroll bars.
     * @param writer Writer.
     */
    private void addScrollBars(ScrollBars scrollBars, HtmlTextWriter writer)
    {
        // ScrollBars.None, or any other value, adds no overflow style.
        if (scrollBars == ScrollBars.Horizontal)
        {
            writer.addStyleAttribute(CssAttribute.OverflowX, "scroll");
        }
        else
        if (scrollBars == ScrollBars.Vertical)
        {
            writer.addStyleAttribute(CssAttribute.OverflowY, "scroll");
        }
        else
        if (scrollBars == ScrollBars.Both)
        {
            writer.addStyleAttribute(CssAttribute.Overflow, "scroll");
        }
        else
        if (scrollBars == ScrollBars.Auto)
        {
            writer.addStyleAttribute(CssAttribute.Overflow, "auto");
        }
    }

    /**
     * On event.
     * 
     * @param eventName Event name.
     * @param eventArgument Event arguments.
     */
    public void onEvent(String eventName, String eventArgument)
    {
        // Only "Page" events are handled. They go to the pager, which exists only after paging was
        // enabled or the pager was read.
        if (LangString.equals(eventName, "Page"))
        {
            _pager.onEvent(eventName, eventArgument);
        }
    }
}
