/*
 * Writes a report to the HTTP response, either as an HTML page or as an Excel download.
 * refreshForHtml loads the first page's data, inserts a heading built from the report's "title"
 * attribute and renders the page. exportForExcel sets download headers, adds a spanning title row
 * to the active page's list and hands the report to ExcelViewer. Both methods flush and close the
 * response writer themselves, so nothing can be written to the response after they return.
 */
package mana.report;

import mana.lang.DateTime;
import mana.lang.io.OutputStreamWriter;
import mana.report.page.ListRow;
import mana.report.page.ReportList;
import mana.report.page.ReportPage;
import mana.report.run.ExcelViewer;
import mana.web.html.HtmlTextWriter;
import mana.web.http.HttpContext;
import mana.web.http.HttpResponse;
import mana.web.page.Literal;
import mana.web.page.TableHeaderCell;

public final class ReportEventMethods {
	
	public static void refreshForHtml(Report report, HttpContext context) {
		ReportPage page = report.getPages().get(0);
		
		// A charset alone sends no Content-Type header, so browsers would guess the encoding.
		context.getResponse().setContentType("text/html;charset=utf-8");
		OutputStreamWriter streamWriter = new OutputStreamWriter(context.getResponse().getOutputStream());
		HtmlTextWriter webWriter = new HtmlTextWriter(streamWriter);
				
		page.loadData();
		
		String title = report.getAttributes().get("title");
		if(title == null) { 
			title = ""; 
		}
		Literal pageHeading = new Literal();
		pageHeading.setText(
				new StringBuilder("<div class=\"block_title_bg2\">").
				append("<div class=\"block_title_left\">").append(title).append("</div>"). 
				append("<div class=\"block_title_right\"></div>").
				append("<div class=\"block_title_explain\"></div>").
				append("<div class=\"block_right\"></div>").append("</div>").	// 定位调整块
				toString());
		// Index 0 places the heading ahead of every control already on the page.
		page.getControls().add(0, pageHeading);
		page.render(webWriter);
		
		streamWriter.flush();
		streamWriter.close();
	}
	
	public static void exportForExcel(Report report, HttpContext context) {
		HttpResponse response = context.getResponse();
		response.clear();
		response.setCharset("utf-8");
		response.setContentType("application/xls;charset=utf-8");
		// The file name is "data" followed by the current time in the yyyyMMddhhmmss pattern and
		// then ".xls".
		response.appendHeader("Content-Disposition", 
				new StringBuilder("attachment;filename=data").
				append(DateTime.getNow().toString("yyyyMMddhhmmss")).
				append(".xls").toString());
		OutputStreamWriter streamWriter = 
				new OutputStreamWriter(response.getOutputStream());
		HtmlTextWriter webWriter = new HtmlTextWriter(streamWriter);
				
		String title = report.getAttributes().get("title");
		if(title == null) { 
			title = ""; 
		}
		// The cast requires the active page body to hold a ReportList. The title row goes in at
		// header index 0, and its single cell spans every list column.
		ReportList reportList = (ReportList) report.getActivePage().
				findReportList(report.getActivePage().getPageBody());
		ListRow titleRow = new ListRow();
		reportList.getHeader().add(0, titleRow);
		TableHeaderCell titleCell = new TableHeaderCell();
		titleRow.getCells().add(titleCell);
		titleCell.setText(title);
		titleCell.setColumnSpan(reportList.getColumns().count());
		
		ExcelViewer exporter = new ExcelViewer();
		exporter.export(report, webWriter);
		
		streamWriter.flush();
		streamWriter.close();
	}
	
}
