/*
 * Lays out a panel's child controls into a table just before rendering. Each configured column
 * becomes a pair of cells per row, the first taking the normal cell style and the second the
 * alternating style. Children fill the cells left to right, then top to bottom. After layout the
 * panel's only child is the generated table, and that table is empty when there are zero columns
 * or no children.
 */
package mana.report.page;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;
import mana.web.page.Control;
import mana.web.page.Table;
import mana.web.page.TableCell;
import mana.web.page.TableRow;
import mana.web.page.WebControl;

public class LayoutPanel extends WebControl {

	private int columns;
	private String cellStyleClass;
	private String alternatingCellStyleClass;
	
	public LayoutPanel() {
		super(HtmlTag.Div);
		
		columns = 2;		
	}
	
	public int getColumns() { return columns; }
	public void setColumns(int value) {
		if(value < 0) {
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		}
		columns = value;
	}
	
	public String getCellStyleClass() { return cellStyleClass; }
	public void setCellStyleClass(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		cellStyleClass = value;
	}

	public String getAlternatingCellStyleClass() { return alternatingCellStyleClass; }
	public void setAlternatingCellStyleClass(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		alternatingCellStyleClass = value;
	}
	
	protected void layout() {
		Table table = new Table();
		if(this.hasControls() && columns > 0) {
			int controlCount = this.getControls().count();
			// Each configured column takes two cells, and a partial last row is rounded up. For
			// example, 2 columns and 5 controls give 4 cells per row, and 5/4 = 1 with remainder 1
			// gives 2 rows.
			int rowCount = controlCount / (columns * 2);
			int columnCount = columns * 2;
			if((controlCount % (columns *2)) != 0) {
				rowCount++;
			}
			for(int i = 0; i < rowCount; i++) {
				TableRow tableRow = new TableRow();
				table.getRows().add(tableRow);
				for(int j = 0; j < columnCount; j++) {
					TableCell tableCell = new TableCell();
					tableRow.getCells().add(tableCell);
					if(j % 2 == 0) {
						tableCell.setStyleClass(cellStyleClass);
					} else {
						tableCell.setStyleClass(alternatingCellStyleClass);
					}
					// adding a control moves it out of this panel, so the next one is always at index 0
					if(i * columnCount + j < controlCount) {
						tableCell.getControls().add((Control) this.getControls().get(0));
					}
				}
			}			
		}		
		this.getControls().clear();
		this.getControls().add(table);
	}
	
	@Override
	public void render(HtmlTextWriter writer) {
		// Layout runs on every render call, so the children are moved into a new table each time
		// the panel renders.
		this.layout();
		super.render(writer);
	}
	
	
}
