/*
 * Renders a chart as a plugin object element whose parameters carry the chart type, the size and
 * the data as URL-encoded XML. loadData must run before rendering for any rows to appear: it keeps
 * the resolved data object only when it is a Query, and loads it. buildElements declares one
 * string column for the series field and one int column per comma-separated value field, then
 * walks the query row by row.
 */
package mana.web.page;

import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.text.LangStringBuilder;
import mana.report.query.Query;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;
import mana.web.html.UrlEncoder;

/**
 Représente un graphique dynamique.
 */
public class Chart extends WebControl {
   	private ChartType _chartType;

	private String _seriesField;
	private String _valueFields;
	private Query _query;

   /**
    * Construit une nouvelle instance.
    */
    public Chart() {
        super(HtmlTag.Object);
        // Column is the default type until setChartType is called.
        _chartType = ChartType.Column;
    }

    /**
    * Obtient le type de graphique.
    */
    public ChartType getChartType() {
        return _chartType;
    }
    public void setChartType(ChartType value) {
    	_chartType = value;
    }

    /**
    * Obtient le champ de la série des données du graphique.
    */
    public String getSeriesField() {
        return _seriesField;
    }
    public void setSeriesField(String value) {
    	_seriesField = value;
    }

    /**
    * Obtient le champ des valeurs des données du graphique.
    */
    public String getValueFields() {
        return _valueFields;
    }

    /**
    * Définit le champ des valeurs des données du graphique.
    */
    public void setValueFields(String value) {
    	_valueFields = value;
    }

   /**
	* Charge les données : la requête nommée par l'objet de données.
	*/
	public void loadData() {
		Object dataObject = resolveDataObject();
		// Any other kind of data object is ignored, and _query keeps whatever an earlier call
		// stored, which is null at first.
		if (dataObject instanceof Query) {
			_query = (Query) dataObject;
			_query.loadData();
		}
	}

	protected void addAttributesToRender(HtmlTextWriter writer) {
		super.addAttributesToRender(writer);
		writer.addAttribute("classid", "clsid:D27CDB6E-AE6D-11cf-96B8-444553540000");
		writer.addAttribute("codebase", "http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=9,0,0,0");
		writer.addAttribute(HtmlAttribute.Id, "fldemo");
	}

   /**
    * Effectue le rendu du contrôle.
    */
    protected void renderContent(HtmlTextWriter writer) {
    	// The XML is URL-encoded because it sits inside the FlashVars value, where '&' and '='
    	// split variables; raw markup there would cut the data short.
    	String data = UrlEncoder.encode(buildElements().toString());
    	writer.write("<param name=\"movie\" value=\"flash/chart.swf\">");
    	writer.write("<param name=\"quality\" value=\"high\">");
		// Yields for example type=...&width=...&height=...&data=..., with width and height taken
		// from the same getters as the embed element below, so both elements get the same size.
		writer.write(new StringBuilder("<param name=\"FlashVars\" value=\"type=").
			append(_chartType.getValue()).append("&width=").append(getWidth()).
			append("&height=").append(getHeight()).append("&data=").append(data)
			.append("\" />").toString());
		writer.write(new StringBuilder("<embed src=\"flash/chart.swf\" width=\"").
			append(getWidth()).append("\" height=\"").append(getHeight()).
			append("\" quality=\"high\" pluginspage=\"http://www.adobe.com").
			append("/shockwave/download/download.cgi?P1_Prod_Version").
			append("=ShockwaveFlash\" type=\"application/x-shockwave-flash\"></embed>")
			.toString());
    }

	private LangStringBuilder buildElements() {
		// For example, "Sales,Cost" gives two value fields and therefore two int columns after the
		// series column.
		String[] valueFieldArray = LangString.split(_valueFields, ',');
    	int fieldCount = LangArray.getLength(valueFieldArray);
    	LangStringBuilder sb = new LangStringBuilder();
    	sb.append("<table>");
		sb.append("<columns>");
		sb.append(new StringBuilder("<column name=\"").append(_seriesField).
			append("\" type=\"string\" title=\"").append(_seriesField).
			append("\" />").toString());
		// The column names double as element names in each row below, so the two loops must use
		// the same field array.
		for (int i = 0; i < fieldCount; i++) {
			sb.append(new StringBuilder("<column name=\"").append(valueFieldArray[i]).
				append("\" type=\"int\" title=\"").append(valueFieldArray[i]).
				append("\" />").toString());
		}
		sb.append("</columns>");
		// The rows of the query that loadData loaded; none without one.
		Query query = _query;
		// Without a loaded query the output still lists the columns but has an empty rows element.
		int rowCount = query == null ? 0 : query.getRowCount();
		sb.append("<rows>");
		for (int i = 0; i < rowCount; i++) {
			// setRowIndex moves the query's cursor so the getValue calls below read row i; the
			// cursor is left on the last row afterwards.
			query.setRowIndex(i);
			sb.append("<row>");
			sb.append(new StringBuilder("<").append(_seriesField).append(">").toString());
			sb.append(query.getValue(_seriesField));
			sb.append(new StringBuilder("</").append(_seriesField).append(">").toString());
			// With series "Month" and values "Sales,Cost", each row becomes
			// <row><Month>…</Month><Sales>…</Sales><Cost>…</Cost></row>.
			for (int j = 0; j < fieldCount; j++) {
				sb.append(new StringBuilder("<").append(valueFieldArray[j]).append(">").toString());
				sb.append(query.getValue(valueFieldArray[j]));
				sb.append(new StringBuilder("</").append(valueFieldArray[j]).append(">").toString());
			}
			sb.append("</row>");
		}
		sb.append("</rows>");
		sb.append("</table>");
		return sb;
	}
}
