/*
 * Holds one report's state: a name, its query and page collections, lazily created attributes, and
 * the index of the active page. The HTTP context must be set before getContext, getRequest or
 * getResponse are called, because getContext throws when none is set. Parameters are not stored
 * here but are read from the active page, so they change when the active page index changes.
 */
package mana.report;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.collections.StringDictionary;
import mana.report.page.PageCollection;
import mana.report.page.ReportPage;
import mana.report.query.QueryCollection;
import mana.web.http.HttpContext;
import mana.web.http.HttpException;
import mana.web.http.HttpRequest;
import mana.web.http.HttpResponse;

public class Report {
	
	private HttpContext _context;
	public HttpContext getContext() {
		if(this._context == null) {
			throw new HttpException();
		}
		return this._context;		
	}
	public void setContext(HttpContext value) {
		if(value == null) {
			throw new ArgumentNullException("_context");
		}
		this._context = value;
	}
	public HttpRequest getRequest() {
		return this.getContext().getRequest();
	}
	public HttpResponse getResponse() {
		return this.getContext().getResponse();
	}
	
	
	private String _name;
	public String getName() { return _name; }
	public void setName(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		this._name = value;
	}
	
	private int _activePageIndex;
	public int getActivePageIndex() { return _activePageIndex; }
	public void setActivePageIndex(int value) {
		// Valid indexes run from 0 to the page count minus one, so a report with no pages rejects
		// every value.
		if ((value < 0) || (value >= _pages.count()))
		{
			throw ArgumentOutOfRangeException.buildIndex(
					"value", value);
		}
		_activePageIndex = value;
	}
	public ReportPage getActivePage() {
		return _pages.get(_activePageIndex);
	}
	
	private QueryCollection _queries;
	public QueryCollection getQueries() { return _queries; }	
	
	private PageCollection _pages;
	public PageCollection getPages() { return _pages; }	

	private StringDictionary _attributes;	
	public StringDictionary getParameters() {
		return this.getActivePage().getParameters();
	}
	public StringDictionary getAttributes() {
		// The dictionary is created on first access, which lets hasAttributes report false for a
		// report whose attributes were never read or written.
		if(_attributes == null) {
			_attributes = new StringDictionary();
		}
		return _attributes;
	}
	public boolean hasAttributes() {
		if(_attributes == null) {
			return false;
		}
		return true;
	}
	
	public Report() {
		_name = "";
		_queries = new QueryCollection(this);
		_pages = new PageCollection(this);
	}		
	
}
