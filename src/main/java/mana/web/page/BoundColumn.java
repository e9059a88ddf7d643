package mana.web.page;

/**
 Représente une colonne de la classe Grid liée à champ de données.
 */
public class BoundColumn extends GridColumn {  
	private String dataField;
	private String dataFormatString;

     /**
     * Construit une nouvelle instance.
     */
	public BoundColumn() {
        dataField = "";
        dataFormatString = "";
	}

	public String getDataField() {
		return dataField;
	}

	/**
	 * Null is stored as an empty string, so getDataField never returns null.
	 */
	public void setDataField(String value) {
		if (value == null) {
			value = "";
		}
		dataField = value;
	}

	public String getDataFormatString() {
		return dataFormatString;
	}

	/**
	 * Same null-to-empty rule as the data field.
	 */
	public void setDataFormatString(String value) {
		if (value == null) {
			value = "";
		}
		dataFormatString = value;
	}
}
