/*
 * A report list preset with the basrl style class and an empty-rows message saying no data matches
 * the permissions and conditions.
 */
package bas.report.controls;

import mana.report.page.ReportList;

/**
 * 基础环境ReportList。
 * 
 */
public class BasReportList extends ReportList {

	public static final String ConfigurationType = "basReportList";

	public BasReportList() {
		setStyleClass("basrl");
		setEmptyRowsText("没有符合权限和条件的的数据。");
	}

}
