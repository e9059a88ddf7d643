/*
 * Exports the active report page as a minimal HTML document: a head holding one inline style block
 * for the "basrl" class, then a body holding only the page's report list. Tags are opened and
 * closed in strict nesting order on the shared writer, so the writer must be fresh or positioned
 * where a whole document may start.
 */
package mana.report.run;

import mana.report.Report;
import mana.report.page.ReportPage;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;
import mana.web.page.Control;

public class ExcelViewer {

	public void excelViewer() {

	}

	public void export(Report report, HtmlTextWriter writer) {
		ReportPage page = report.getActivePage();
		// The report list is searched for under the page body, and only that control is rendered,
		// not the rest of the page.
		Control reportList = page.findReportList(page.getPageBody());

		writer.renderBeginTag(HtmlTag.Html);
		writer.renderBeginTag(HtmlTag.Head);
		writer
				.write("<style type=\"text/css\">");
		writer
				.write(
						".basrl {}.basrl table {border-collapse: collapse; line-height:25px; color:000; FONT-SIZE: 12px;}.basrl th {text-align: center; background-color: #E9F0FA; border: 1px #cccccc solid; text-align:center;}.basrl td {padding-left:5px; padding-right:5px; border-collapse: collapse; border: 1px solid #ccc; color:#000; vnd.ms-excel.numberformat:@;}");
		writer.write("</style>");
		// Closes Head, so the style block lands inside the head before Body is opened.
		writer.renderEndTag();
		writer.renderBeginTag(HtmlTag.Body);

		reportList.render(writer);
		// These two end tags close Body and then Html, matching the two begin tags still open.
		writer.renderEndTag();
		writer.renderEndTag();

	}
}
