/*
 * Load handler that expects sender to be a ReportPage and sets its report's State parameter to the
 * string 2.
 */
package test;

import mana.lang.event.EventArgs;
import mana.report.page.ReportPage;

public class TestClass {
	public void onLoad(Object sender, EventArgs e) {
		ReportPage page = (ReportPage)sender;
		page.getReport().getParameters().set("State", "2");
	}
}
