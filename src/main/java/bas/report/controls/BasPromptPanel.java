/*
 * A layout panel of report query prompts that can be hidden or shown, followed by query,
 * show/hide, optional select-columns and export buttons. On postback, loadPostData reads two
 * hidden inputs named after the panel. One holds visibility ("1" means shown). The other holds a
 * comma-separated list of column indexes, which it uses to reorder the page's report list. layout
 * then hides the prompt table if needed, and createButtons writes both hidden inputs again with
 * the current state, so the state carries from one request to the next. Posted values only take
 * effect when loadPostData runs before layout, because layout and createButtons read the fields it
 * sets.
 */
package bas.report.controls;

import mana.lang.LangArray;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.lang.event.EventHandler;
import mana.report.page.LayoutPanel;
import mana.report.page.ListColumn;
import mana.report.page.ListColumnCollection;
import mana.report.page.ReportList;
import mana.report.page.ReportPage;
import mana.web.page.Button;
import mana.web.page.IPostBackDataHandler;
import mana.web.page.Literal;
import mana.web.page.Table;

/**
 * 查询条件面板，可隐藏和显示。
 * 
 */
public class BasPromptPanel extends LayoutPanel implements IPostBackDataHandler {

	public static final String ConfigurationType = "basPromptPanel";

	/**
	 * Prompts start visible in three columns, with the CSS classes baspp, basppc and basppac for
	 * the panel, its cells and its alternating cells.
	 */
	public BasPromptPanel() {
		showPrompts = true;
		setColumns(3);

		setStyleClass("baspp");
		setCellStyleClass("basppc");
		setAlternatingCellStyleClass("basppac");
	}

	/**
	 * Restored from the <name>_Value hidden input and written back as "1" or "0".
	 */
	private boolean showPrompts;
	/**
	 * Comma-separated column indexes such as "2,0,1"; empty means no order has been posted or
	 * defaulted yet.
	 */
	private String columns = "";

	/**
	 * May still be "" before createButtons has supplied the default on the first request.
	 */
	public String getSelectedColumns() {
		return columns;
	}

	/**
	 * Visibility and columns change only when the <name>_Value key is posted; a missing
	 * <name>_Columns entry becomes "" so the later length checks see it as empty.
	 */
	public void loadPostData(StringDictionary postDatas) {
		if (postDatas.containsKey(getName() + "_Value")) {
			// Any value other than "1", including a missing one, hides the prompts.
			if (LangString.equals(postDatas.get(getName() + "_Value"), "1")) {
				showPrompts = true;
			} else {
				showPrompts = false;
			}

			this.columns = postDatas.get(getName() + "_Columns");
			if (this.columns == null) {
				this.columns = "";
			}
		}

		// 调整列顺序。
		if (LangString.getLength(columns) != 0) {
			// Each index selects the column currently at that position, so "2,0" applied to
			// columns A,B,C leaves C,A; columns that are not listed are dropped.
			String[] indexArray = LangString.split(columns, ',');
			ReportPage page = (ReportPage) getPage();
			ReportList reportList = (ReportList) page.findReportList(page.getPageBody());
			ListColumnCollection listColumns = reportList.getColumns();

			int count = LangArray.getLength(indexArray);
			ListColumn[] items = new ListColumn[count];
			int i;

			// All columns are collected before the clear, because the indexes refer to the
			// original order and would be lost afterwards.
			for (i = 0; i < count; i++) {
				items[i] = listColumns.get(LangInteger.parse(indexArray[i]));
			}

			listColumns.clear();

			for (i = 0; i < count; i++) {
				listColumns.add(items[i]);
			}
		}
	}

	@Override
	protected void layout() {
		// After the base layout, the first child control is cast to the prompt Table; hiding
		// appends display:none to its inline style, so it is still rendered but not displayed.
		super.layout();
		Table table = (Table) getControls().get(0);
		if (showPrompts == false) {
			table.setStyle(table.getStyle() + "display:none;");
		}

		// The hidden inputs and buttons are added after the table, so they come after it in the
		// child list.
		createButtons();
	}

	private EventHandler textChanged;

	public EventHandler textChanged() {
		return textChanged;
	}

	/**
	 * Adds the hidden state inputs, a query button with command Run, a show/hide button, a
	 * select-columns button only when the list header has exactly one row, and an export button
	 * with command Export.
	 */
	private void createButtons() {
		String showPromptsValue;
		// "1" and "0" are the values loadPostData compares against.
		if (showPrompts) {
			showPromptsValue = "1";
		} else {
			showPromptsValue = "0";
		}

		// 默认全选。
		ReportPage page = (ReportPage) getPage();
		// On a first request with no columns, every index is listed in order, so three columns
		// give "0,1,2"; on a postback an empty list stays empty.
		ReportList reportList = (ReportList) page.findReportList(page.getPageBody());

		if (LangString.getLength(this.columns) == 0
				&& getPage().isPostBack() == false) {
			ListColumnCollection listColumns = reportList.getColumns();
			int count = listColumns.count(), i;
			for (i = 0; i < count; i++) {
				if (i == 0) {
					this.columns = LangInteger.toString(i);
				} else {
					this.columns += "," + LangInteger.toString(i);
				}
			}
		}

		// 保存状态。
		Literal literal = new Literal();
		// These inputs are what loadPostData reads on the next postback; only the columns value
		// goes through encodeAttribute.
		literal
				.setText("<input type=\"hidden\" id=\"" + getName()
						+ "_Value\" name=\"" + getName() + "_Value\" value=\""
						+ showPromptsValue + "\" />"
						+ "<input type=\"hidden\" id=\"" + getName()
						+ "_Columns\" name=\"" + getName()
						+ "_Columns\" value=\"" + encodeAttribute(columns) + "\" />");
		getControls().add(literal);

		Button button = new Button();
		getControls().add(button);
		button.setName("queryBtn");
		button.setText("查询");
		button.setCommandName("Run");

		literal = new Literal();
		getControls().add(literal);
		// A plain HTML button that calls the client function basPrompts; its label follows the
		// current state, "隐藏条件" when shown and "显示条件" when hidden.
		literal.setText("<button onclick=\"javascript:basPrompts(this)\">");
		if (showPrompts) {
			literal.setText(literal.getText() + "隐藏条件");
		} else {
			literal.setText(literal.getText() + "显示条件");
		}
		literal.setText(literal.getText() + "</button>");

		// The dialog URL carries the report name and the value read from the third child of the
		// button's parent element.
		if (reportList.getHeader().count() == 1) {
			literal = new Literal();
			getControls().add(literal);
			String rn = ((ReportPage) getPage()).getReport().getName();
			literal
					.setText("<button onclick=\"javascript:__showDialog(this,'./commonPages/SelectColumns.pg?rn="
							+ rn
							+ "&cols='+this.parentElement.children[2].value,'600px','300px')\">选择列</button>");
		}

		button = new Button();
		getControls().add(button);
		button.setName("exportBtn");
		button.setText("导出");
		button.setCommandName("Export");
	}

	/**
	 * Escapes the five HTML-special characters for use inside a double-quoted attribute, so a"b
	 * becomes a&amp;quot;b. Null gives "".
	 */
	private static String encodeAttribute(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
