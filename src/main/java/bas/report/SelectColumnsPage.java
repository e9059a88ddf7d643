/*
 * Fills a page's two-sided list box with the columns of a report's first list. It reads the report
 * name from the "rn" query value and builds the path report/<name>.xml under the application's
 * physical path. If that path does not resolve to a file inside the report folder, it returns and
 * leaves the controls unfilled. Otherwise it loads the report through ReportManager and takes the
 * columns of the report list found on its first page. The "cols" query value holds comma-separated
 * column indices. Columns not in it are added first, in column order, and the listed columns
 * follow in the order given, marked as selected.
 */
package bas.report;

import java.io.File;
import java.io.IOException;

import mana.lang.LangArray;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.io.Path;
import mana.report.Report;
import mana.report.ReportManager;
import mana.report.page.ListColumn;
import mana.report.page.ListColumnCollection;
import mana.report.page.ReportList;
import mana.report.page.ReportPage;
import mana.web.http.HttpContext;
import mana.web.http.HttpRequest;
import mana.web.page.DoubleListBox;
import mana.web.page.ListItem;
import mana.web.page.ListItemCollection;
import mana.web.page.Page;
import mana.web.page.WebControl;

public class SelectColumnsPage extends Page
{
	@Override
	public void setContext(HttpContext context)
	{
		HttpRequest request = context.getRequest();

		String reportName = request.getQueryString().get("rn");

		String fileName = request.getPhysicalApplicationPath();
		// Adds a separator only when one is missing, so "/app" and "/app/" both lead to
		// "/app/report".
		if(!LangString.endsWith(fileName, Path.DirectorySeparator))
		{
			fileName += Path.DirectorySeparator;
		}
		String reportDir = fileName + "report";
		fileName = reportDir + Path.DirectorySeparator + reportName + ".xml";
		// A name such as "../web" resolves to /app/web.xml, which lies outside /app/report, so the
		// method returns before loading anything.
		if(!isInsideFolder(reportDir, fileName))
		{
			return;
		}
		
		Report report = ReportManager.getInstance().get(fileName);
		ReportPage reportPage = report.getPages().get(0);
		ReportList reportList = (ReportList)reportPage.findReportList(reportPage);
		ListColumnCollection columns = reportList.getColumns();

		String selectedIndexs = request.getQueryString().get("cols");
		String[] selectedIndexArray = new String[0];
		// A null or empty "cols" leaves the array empty, so every column goes into the unselected
		// group.
		if(selectedIndexs != null && LangString.getLength(selectedIndexs) != 0)
		{
			selectedIndexArray = LangString.split(selectedIndexs, ',');
		}

		((WebControl)this.getControls().get(0)).setStyleClass("baspp");
		// The page's second control must be a DoubleListBox, or this cast throws
		// ClassCastException.
		DoubleListBox dlst = (DoubleListBox)this.getControls().get(1);
		dlst.setStyleClass("baspp");
		ListItemCollection items = dlst.getItems();

		ListColumn listColumn = null;
		ListItem listItem = null;
		int index = 0;
		int count = columns.count();
		for(int i=0; i<count; i++)
		{
			// For four columns and cols "2,0", this loop adds columns 1 and 3, and the next loop
			// adds 2 and then 0 as selected.
			index = LangArray.indexOf(selectedIndexArray, LangInteger.toString(i));
			if(index == -1)
			{
				listColumn = columns.get(i);
				listItem = new ListItem();
				listItem.setText(getColumnText(listColumn));
				listItem.setValue(LangInteger.toString(i));
				items.add(listItem);
			}
		}
		count = LangArray.getLength(selectedIndexArray);
		// Each entry of cols adds its own item, so a repeated index such as "2,2" adds column 2
		// twice.
		for(int i=0; i<count; i++)
		{
			listColumn = columns.get(LangInteger.parse(selectedIndexArray[i]));
			listItem = new ListItem();
			listItem.setText(getColumnText(listColumn));
			// The item's value keeps the entry's text exactly as it appeared in cols.
			listItem.setValue(selectedIndexArray[i]);
			listItem.setSelected(true);
			items.add(listItem);
		}
	}

	/**
	 * A column is named by its data field, or by its title text when it has none (a column of
	 * links or expressions).
	 */
	private static String getColumnText(ListColumn column)
	{
		if(LangString.getLength(column.getDataField()) != 0)
		{
			return column.getDataField();
		}
		return column.getTitle().getText();
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. Adding the separator
	 * stops a sibling folder such as /app/reportx from matching /app/report, and it also means the
	 * folder itself does not count as inside. If canonicalising fails with an IOException, the
	 * result is false.
	 */
	private static boolean isInsideFolder(String folder, String file)
	{
		try
		{
			String base = new File(folder).getCanonicalPath();
			String path = new File(file).getCanonicalPath();
			return path.startsWith(base + File.separator);
		}
		catch(IOException e)
		{
			return false;
		}
	}
}
