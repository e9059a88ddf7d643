/*
 * Renders the second control (index 1) of the first report page's body straight to the writer,
 * with no CSV conversion of its own.
 */
package mana.report.run;

import mana.report.Report;
import mana.report.page.ReportPage;
import mana.web.html.HtmlTextWriter;

public class CsvViewer {
	public void export(Report report, HtmlTextWriter writer) {
		ReportPage page = report.getPages().get(0);

		page.getPageBody().getControls().get(1).render(writer);
	}
}
