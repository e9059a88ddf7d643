/*
 * Renders a pager for a row set and handles the postback commands it generates. A template string
 * is split by parseSegments into literal text and PagerSegment markers. renderContent walks that
 * list, writing counts or calling the render methods for links, a go-to box and drop-down lists,
 * each of which posts back a Page$ command. onEvent applies those commands to the selected page
 * index and the page size. updatePageCount derives the page count from rowCount and pageSize and
 * resets the selection, and the four numbers travel between requests through saveViewState and
 * loadViewState.
 */
package mana.web.page;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangEnum;
import mana.lang.LangInteger;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.web.Sr;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class Pager extends WebControl
{
	public static final String ConfigurationType = "pager";
	/**
	 * Most page links that the Numeric segment shows.
	 */
	private static final int NumericCount = 10;
	
	/**
	 * Link captions come from resource strings and can be replaced through the setters below,
	 * which reject null.
	 */
	private String firstPageText = Sr.getString ("Pager_FirstPageText");
	private String previousPageText = Sr.getString ("Pager_PreviousPageText");
	private String nextPageText = Sr.getString ("Pager_NextPageText");
	private String lastPageText = Sr.getString ("Pager_LastPageText");
	private String gotoText = Sr.getString ("Pager_GotoText");
	/**
	 * Choices offered by the SizePage drop-down; the constructor takes its second entry, 10, as
	 * the starting page size.
	 */
	private int[] pageSizes = new int[] { 5, 10, 15, 20 };
	/**
	 * Parsed template: each element is either a String of literal text or a PagerSegment constant,
	 * kept in template order.
	 */
	private Object[] segments;
	private String template;
	/**
	 * Written in place of each space of literal template text and between adjacent links or
	 * captions.
	 */
	private String whiteSpaceText;
	private int pageCount;
	private int rowCount;
	private int pageIndex;
	private int pageSize;
	
	public Pager ()
	{
		super (HtmlTag.Div);
		
		// Assigned directly rather than through setPageSize, so pageCount stays 0 until
		// setRowCount is called.
		pageSize = pageSizes [1];
		// The default layout is the template held in the Pager resource string.
		parseSegments (Sr.getString ("Pager"));
		whiteSpaceText = "&nbsp;";
		setStyleClass ("baspg");
	}
	
	/**
	 * cmdArg is matched against the action names that the render methods place after Page$: First,
	 * Previous, Next and Last, Goto followed by a 1-based page number, and Size followed by a page
	 * size.
	 */
	public void onEvent (String cmdName, String cmdArg)
	{
		if (LangString.equals (cmdArg, "First")) {
			pageIndex = 0;
		} else if (LangString.equals (cmdArg, "Previous")) {
			// Previous and Next stay within the pages.
			if (pageIndex > 0) {
				pageIndex --;
			}
		} else if (LangString.equals (cmdArg, "Next")) {
			// With no pages, pageCount - 1 is -1, so Next does nothing.
			if (pageIndex < pageCount - 1) {
				pageIndex ++;
			}
		} else if (LangString.equals (cmdArg, "Last")) {
			pageIndex = pageCount - 1;
		} else if (LangString.startsWith (cmdArg, "Goto")) {
			// A bare Goto with nothing after it is ignored.
			if (LangString.getLength (cmdArg) > LangString.getLength ("Goto")) {
				int gotoValue;
				try {
					// Goto7 yields 7, which selects index 6 if there are at least 7 pages.
					gotoValue = LangInteger.parse (LangString.substring (cmdArg, LangString.getLength ("Goto")));
				} catch (RuntimeException e) {
					// Input that is not a number is ignored.
					gotoValue = 0;
				}
				// Numbers outside 1..pageCount leave the selection unchanged, and so does the 0
				// used for unparsable input.
				if (gotoValue > 0 && gotoValue <= pageCount) {
					pageIndex = gotoValue - 1;
				}
			}
		} else if (LangString.startsWith (cmdArg, "Size")) {
			// Size15 sets a page size of 15; setPageSize rejects values below 1 and recomputes
			// pageCount.
			setPageSize (LangInteger.parse (LangString.substring (cmdArg, LangString.getLength ("Size"))));
			pageIndex = 0;
		}
	}
	
	public int getStartRowIndex () {
		// Zero-based first row of the selected page: pageIndex 2 with pageSize 10 gives 20.
		return pageIndex * pageSize;
	}
	
	public int getEndRowIndex () {
		// Inclusive last row of the selected page: pageIndex 2 with pageSize 10 gives 29.
		return (pageIndex + 1) * pageSize - 1;
	}
	
	public int getPageCount () {
		return pageCount;
	}
	
	public int getRowCount () {
		return rowCount;
	}
	
	public void setRowCount (int value)
	{
		if (value < 0) {
			throw ArgumentOutOfRangeException.buildNonNegative ("value", value);
		}
		rowCount = value;
		// Changing the row count recomputes pageCount and returns to the first page.
		updatePageCount ();
	}
	
	private void updatePageCount ()
	{
		// Ceiling of rowCount / pageSize: 25 rows at size 10 give 2 full pages plus one for the
		// remaining 5, so 3 pages; 0 rows give 0 pages.
		if (rowCount % pageSize == 0) {
			pageCount = rowCount / pageSize;
		} else {
			pageCount = rowCount / pageSize + 1;
		}
		// Any change to the row count or the page size restarts at the first page.
		pageIndex = 0;
	}
	
	public int getSelectedPageIndex () {
		return pageIndex;
	}
	
	public void setSelectedPageIndex (int value) {
		pageIndex = value;
	}
	
	public int getPageSize () {
		return pageSize;
	}
	
	public void setPageSize (int value)
	{
		// Zero is rejected too, which keeps the division in updatePageCount defined.
		if (value <= 0) {
			throw ArgumentOutOfRangeException.buildPositive ("value", value);
		}
		pageSize = value;
		updatePageCount ();
	}
	
	public String getFirstPageText () {
		return firstPageText;
	}
	
	public void setFirstPageText (String value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		firstPageText = value;
	}
	
	public String getPrevPageText () {
		return previousPageText;
	}
	
	public void setPrevPageText (String value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		previousPageText = value;
	}
	
	public String getNextPageText () {
		return nextPageText;
	}
	
	public void setNextPageText (String value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		nextPageText = value;
	}
	
	public String getLastPageText () {
		return lastPageText;
	}
	
	public void setLastPageText (String value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		lastPageText = value;
	}
	
	public String getGotoText () {
		return gotoText;
	}
	
	public void setGotoText (String value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		gotoText = value;
	}
	
	/**
	 * Layout of literal text and $-delimited segment names, e.g. "$MoveTo$ $Numeric$".
	 */
	public String getTemplate () {
		// Returns the last string passed to parseSegments, from either the constructor or
		// setTemplate.
		return template;
	}
	
	public void setTemplate (String value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		// Replaces both the stored template and the parsed segment list.
		parseSegments (value);
	}
	
	public int[] getPageSizes () {
		return (int[]) LangArray.clone (pageSizes);
	}
	
	public void setPageSizes (int[] value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		if (LangArray.getLength (value) == 0) {
			throw ArgumentException.buildArrayTooSmall ("value");
		}
		pageSizes = (int[])LangArray.clone (value);
	}
	
	@Override
	protected void loadViewState (String value)
	{
		// Reads the four comma-separated numbers in the order saveViewState writes them. The
		// values are assigned directly, so pageIndex is not reset the way setRowCount and
		// setPageSize would reset it.
		String [] values = LangString.split (value, ',');
		pageCount = LangInteger.parse (values [0]);
		rowCount = LangInteger.parse (values [1]);
		pageIndex = LangInteger.parse (values [2]);
		pageSize = LangInteger.parse (values [3]);
	}

	@Override
	protected String saveViewState ()
	{
		// Writes pageCount, rowCount, pageIndex and pageSize; for example, 3,25,1,10 is the second
		// of three pages of 25 rows at size 10.
		String values = LangObject.toString(pageCount);
		values += "," + LangObject.toString (rowCount);
		values += "," + LangObject.toString (pageIndex);
		values += "," + LangObject.toString (pageSize);
		return values;
	}
	
	@Override
	protected void renderContent (HtmlTextWriter writer)
	{
		int count = LangArray.getLength (segments);
		for (int i = 0; i < count; i++) {
			if (segments [i] instanceof String) {
				// Literal text keeps its spacing because each space is written as whiteSpaceText,
				// which the constructor sets to a non-breaking space entity.
				writer.write (LangString.replace ((String)segments [i], " ", whiteSpaceText));
			} else {
				PagerSegment segment = (PagerSegment)segments [i];
				if (segment == PagerSegment.PageCount) {
					writer.write (LangInteger.toString (pageCount));
				} else if (segment == PagerSegment.PageIndex) {
					// With no pages the index shown is 0 rather than 1, which matches a PageCount
					// of 0.
					if (pageCount == 0) {
						writer.write (LangInteger.toString (0));
					} else {
						writer.write (LangInteger.toString (pageIndex + 1));
					}
				} else if (segment == PagerSegment.RowCount) {
					writer.write (LangInteger.toString (rowCount));
				} else if (segment == PagerSegment.PageSize) {
					writer.write (LangInteger.toString (pageSize));
				} else if (segment == PagerSegment.MoveTo) {
					renderMoveTo (writer);
				} else if (segment == PagerSegment.Goto) {
					renderGoto (writer);
				} else if (segment == PagerSegment.Numeric) {
					renderNumeric (writer);
				} else if (segment == PagerSegment.DropDownNumeric) {
					renderDropDownNumeric (writer);
				} else if (segment == PagerSegment.SizePage) {
					renderSizePage (writer);
				}
			}
		}
	}
	
	protected void renderMoveTo (HtmlTextWriter writer)
	{
		// First and Previous are links only when an earlier page exists; otherwise the same
		// captions are written as plain spans.
		if (pageIndex > 0) {
			writer.addAttribute (HtmlAttribute.Href, Page.getPostBack (getName (), "Page$First"));
			writer.renderBeginTag (HtmlTag.A);
			writer.write (firstPageText);
			writer.renderEndTag ();
			writer.write (whiteSpaceText);
			writer.addAttribute (HtmlAttribute.Href, Page.getPostBack (getName (), "Page$Previous"));
			writer.renderBeginTag (HtmlTag.A);
			writer.write (previousPageText);
			writer.renderEndTag ();
		} else {
			writer.renderBeginTag (HtmlTag.Span);
			writer.write (firstPageText);
			writer.renderEndTag ();
			writer.write (whiteSpaceText);
			writer.renderBeginTag (HtmlTag.Span);
			writer.write (previousPageText);
			writer.renderEndTag ();
		}
		
		writer.write (whiteSpaceText);
		
		// Next and Last are links only while a later page exists. With pageCount 0 the test is 0 <
		// -1, so spans are written.
		if (pageIndex < pageCount - 1) {
			writer.addAttribute (HtmlAttribute.Href, Page.getPostBack (getName (), "Page$Next"));
			writer.renderBeginTag (HtmlTag.A);
			writer.write (nextPageText);
			writer.renderEndTag ();
			writer.write (whiteSpaceText);
			writer.addAttribute (HtmlAttribute.Href, Page.getPostBack (getName (), "Page$Last"));
			writer.renderBeginTag (HtmlTag.A);
			writer.write (lastPageText);
			writer.renderEndTag ();
		} else {
			writer.renderBeginTag (HtmlTag.Span);
			writer.write (nextPageText);
			writer.renderEndTag ();
			writer.write (whiteSpaceText);
			writer.renderBeginTag (HtmlTag.Span);
			writer.write (lastPageText);
			writer.renderEndTag ();
		}
	}
	
	protected void renderGoto (HtmlTextWriter writer)
	{
		// The button's script reads this.previousSibling.value, so this input must be written
		// immediately before the button; typing 7 posts Page$Goto7 to onEvent.
		writer.renderBeginTag (HtmlTag.Input);
		writer.renderEndTag ();
		
		writer.addAttribute (HtmlAttribute.Type, "button");
		writer.addAttribute (HtmlAttribute.Onclick, Page.getPostBackForArg (getName (), "'Page$Goto'+this.previousSibling.value"));
		writer.renderBeginTag (HtmlTag.Button);
		writer.write ("Go");
		writer.renderEndTag ();
	}
	
	/**
	 * Links to the pages of a window of at most NumericCount pages around the selected one, which
	 * is a span: with 30 pages, page 15 shows pages 10 to 19.
	 */
	protected void renderNumeric (HtmlTextWriter writer)
	{
		// The window starts five before the selected page, is pulled back so it does not run past
		// the last page, and is clamped at 0. For example, 30 pages with pageIndex 28 give min(23,
		// 20) = 20, so indices 20..29 are shown. With 3 pages first is 0 and last is 2, and with 0
		// pages last is -1, so nothing is written.
		int first = Math.max (0, Math.min (pageIndex - NumericCount / 2, pageCount - NumericCount));
		int last = Math.min (pageCount, first + NumericCount) - 1;
		for (int i = first; i <= last; i++) {
			if (i > first) {
				writer.write (whiteSpaceText);
			}
			// The selected page is written as a span without an href; every other number links to
			// its 1-based Goto command.
			if (i != pageIndex) {
				writer.addAttribute (HtmlAttribute.Href, Page.getPostBack (getName (), "Page$Goto" + (i + 1)));
			}
			writer.renderBeginTag (i == pageIndex ? HtmlTag.Span : HtmlTag.A);
			writer.write (LangInteger.toString (i + 1));
			writer.renderEndTag ();
		}
	}
	
	/**
	 * A list of all pages that goes to the chosen one.
	 */
	protected void renderDropDownNumeric (HtmlTextWriter writer)
	{
		// Option values are 1-based page numbers, which the Goto branch of onEvent turns back into
		// an index by subtracting 1. With pageCount 0 the list is empty.
		writer.addAttribute (HtmlAttribute.Onchange, Page.getPostBackForArg (getName (), "'Page$Goto'+this.value"));
		writer.renderBeginTag (HtmlTag.Select);
		for (int i = 0; i < pageCount; i++) {
			if (i == pageIndex) {
				writer.addAttribute (HtmlAttribute.Selected, "selected");
			}
			writer.addAttribute (HtmlAttribute.Value, LangInteger.toString (i + 1));
			writer.renderBeginTag (HtmlTag.Option);
			writer.write (LangInteger.toString (i + 1));
			writer.renderEndTag ();
		}
		writer.renderEndTag ();
	}
	
	protected void renderSizePage (HtmlTextWriter writer)
	{
		// Choosing an option posts Size followed by its value, which onEvent passes to
		// setPageSize.
		writer.addAttribute (HtmlAttribute.Onchange, Page.getPostBackForArg (getName (), "'Page$Size'+this.value"));
		writer.renderBeginTag (HtmlTag.Select);
		
		int count = LangArray.getLength (pageSizes);
		boolean pageSizeSelected = false;
		for (int i = 0; i < count; i++) {
			if (pageSizes [i] == pageSize) {
				writer.addAttribute (HtmlAttribute.Selected, "selected");
				pageSizeSelected = true;
			}
			writer.addAttribute (HtmlAttribute.Value, LangObject.toString (pageSizes [i]));
			writer.renderBeginTag (HtmlTag.Option);
			writer.write (LangObject.toString (pageSizes [i]));
			writer.renderEndTag ();
		}
		
		// When the current size is not in pageSizes, for example 25 set through setPageSize, an
		// extra selected option is appended so the list shows the size in use.
		if (!pageSizeSelected) {
			writer.addAttribute (HtmlAttribute.Selected, "selected");
			writer.addAttribute (HtmlAttribute.Value, LangObject.toString (pageSize));
			writer.renderBeginTag (HtmlTag.Option);
			writer.write (LangObject.toString (pageSize));
			writer.renderEndTag ();
		}
		
		writer.renderEndTag ();
	}
	
	private void parseSegments (String value)
	{
		template = value;
		// Each piece between $ signs that equals a PagerSegment name becomes that segment, and
		// every other piece stays literal text. For example, "Page $PageIndex$ of $PageCount$
		// pages" gives "Page ", PageIndex, " of ", PageCount, " pages".
		String [] valueArray = LangString.split (value, '$');
		Object [] constants = LangEnum.getConstants (PagerSegment.class);
		String [] names = LangEnum.getNames (PagerSegment.class);

		segments = new Object [LangArray.getLength (valueArray)];

		int count = LangArray.getLength (valueArray);
		for (int i = 0; i < count; i++) {
			// The index found in names selects from constants, so the two arrays are taken to list
			// the segments in the same order.
			int nameIndex = LangArray.indexOf (names, valueArray [i], 0, LangArray.getLength (names));
			if (nameIndex == -1) {
				segments [i] = valueArray [i];
			} else {
				segments [i] = constants [nameIndex];
			}
		}
	}
}
