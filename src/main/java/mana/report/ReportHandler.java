/*
 * Handles an HTTP request for a report. It takes the report name from the last path segment, loads
 * that report's XML definition from the application's report folder through ReportManager, and
 * binds the request context to the report's first page. A "p" query parameter selects Excel
 * export: the report parameters and the column order are decoded from it, and the list is exported
 * without paging. Otherwise a postback runs the page's event handling, a first visit copies the
 * URL parameters into the report, and the page is rendered as HTML.
 */
package mana.report;

import mana.lang.LangArray;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.lang.io.Path;
import mana.lang.text.Base64Decoder;
import mana.lang.text.EncodingFactory;
import mana.report.page.ListColumn;
import mana.report.page.ListColumnCollection;
import mana.report.page.ReportList;
import mana.report.page.ReportPage;
import mana.web.http.HttpContext;
import mana.web.http.HttpHandler;
import mana.web.http.HttpRequest;
import mana.web.page.Page;

public class ReportHandler extends HttpHandler {

	@Override
	public void processRequest(HttpContext context) {
		// 根据当前处理请求取名称，实此为 Report
		HttpRequest request = context.getRequest();
		
		String path = request.getPath();
		int index1 = LangString.lastIndexOf(path, '/');
		int index2 = LangString.lastIndexOf(path, '.');
		// For the path "/app/Sales.rpt", index1 is 4 and index2 is 10, so the substring starts at
		// 5 with length 10-4-1 = 5, giving "Sales".
		String reportName = LangString.substring(path, index1 + 1, index2 - index1 -1);
		
		// 根据应用程序路径,取 Report 文件名称
		String reportFileName = request.getPhysicalApplicationPath();
		if(!LangString.endsWith(reportFileName, Path.DirectorySeparator)) {
			reportFileName += Path.DirectorySeparator;
		}
		// The separator is appended only when missing, so the application path joins to "report"
		// and then "Sales.xml" without a doubled separator.
		reportFileName += "report"+ Path.DirectorySeparator + reportName+".xml";
		
		Report report = ReportManager.getInstance().get(reportFileName);
		report.setName(reportName);
		
		ReportPage reportPage = report.getPages().get(0);
		reportPage.setContext(context);
		
		// 处理导出页
		if(context.getRequest().getQueryString().containsKey("p")) {
			String content = EncodingFactory.getUtf8().getString(
					Base64Decoder.decode(context.getRequest().getQueryString().get("p")));
			// The decoded text holds "&"-separated pairs: key "p" carries report parameters
			// separated by "$", and key "c" carries column indexes separated by commas.
			StringDictionary parameters = Page.split(content, '&');
			// 将报表参数填回
			// Only the exported ones, in place of any that the page's load event set.
			report.getParameters().clear();
			report.getParameters().setRange(Page.split(parameters.get("p"),'$'));
			
			ReportList reportList = (ReportList) reportPage.findReportList(reportPage.getPageBody());
			reportList.setAllowPaging(false);
			// 将报表的列排序修改为在浏览器页中实际导出的列顺序
			if(parameters.containsKey("c")) {
				String[] indexes = LangString.split(parameters.get("c"), ',');
				ListColumnCollection columns = reportList.getColumns();
				int indexesCount = LangArray.getLength(indexes);
				// The new order is collected before the collection is cleared, because the indexes
				// refer to positions in the old order. For example, "2,0" keeps column 2 and then
				// column 0, and drops every other column.
				ListColumn[] newColumns = new ListColumn[indexesCount];
				for(int i = 0; i < indexesCount; i++) {
					newColumns[i] = columns.get(LangInteger.parse(indexes[i]));
				}
				columns.clear();
				for(int i = 0; i < indexesCount; i++) {
					columns.add(newColumns[i]);
				}
			}
			
			// 导出报表为 Excel
			report.getPages().get(0).loadData();
			ReportEventMethods.exportForExcel(report, context);
		} else {
			if(report.getPages().get(0).isPostBack()) {
				report.getPages().get(0).onEvent();
			} else {
				StringDictionary urlParameters = request.getQueryString();
				if(urlParameters.count() > 0) {
					report.getParameters().setRange(urlParameters);
				}
			}
						
			ReportEventMethods.refreshForHtml(report, context);
		}	
		
	}

}
