/*
 * Shows one text value from a report query inside a span. loadDataMember computes the text through
 * getTextValue and stores it in text, and renderContent later writes that stored text
 * HTML-encoded, so rendering reflects the last load. getTextValue chooses the value by
 * textSourceType. It reads the query's current row through Query.getValue or, for rollups, the
 * whole loaded table through Query.getRollupValue, and then applies textFormat.
 */
package mana.report.page;

import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.LangArray;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangLong;
import mana.lang.LangObject;
import mana.lang.expression.Expression;
import mana.lang.expression.VariableToken;
import mana.lang.globalization.NumberFormat;
import mana.report.query.Query;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class TextField extends FieldControl {

	public TextField() {

		super(HtmlTag.Span);

	}

	/**
	 * Last loaded display text, empty until loadDataMember runs.
	 */
	private String text = "";
	private FieldSourceType textSourceType = FieldSourceType.DataFieldValue;
	/**
	 * Its meaning depends on textSourceType: the literal text, a field name, or expression text
	 * whose variables name fields of the query.
	 */
	private String textSource = "";
	private String textFormat = "";

	public String getTextFormat() {
		return textFormat;
	}

	/**
	 * Empty is allowed and means no formatting.
	 */
	public void setTextFormat(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		textFormat = value;
	}

	String getTextValue(final Object dataObject) {

		return getTextValue(dataObject, false);

	}

	/**
	 * dataObject must be a Query unless the source type is StaticValue. rollup only swaps getValue
	 * for getRollupValue; the two branches otherwise match.
	 */
	String getTextValue(final Object dataObject, final boolean rollup) {

		Object obj;

		if (rollup) {

			if (textSourceType == FieldSourceType.StaticValue) {
				obj = textSource;
			} else if (textSourceType == FieldSourceType.DataFieldName) {
				// Gives the field's registered name, which equals textSource because the
				// collection is keyed by name. An unknown name throws from
				// DataFieldCollection.get.
				obj = ((Query) dataObject).getFields().get(textSource).getName();

			} else if (textSourceType != FieldSourceType.DataFieldValue) {

				// Any source type other than StaticValue, DataFieldName and DataFieldValue is
				// treated as expression text. Each VariableToken among the postfix tokens is bound
				// to the query field of the same name before Compute, so every variable must name
				// a field of the query.
				Expression exp = new Expression();
				exp.setText(textSource);

				int count = LangArray.getLength(exp.postfixTokens);

				for (int i = 0; i < count; i++) {

					if (exp.postfixTokens[i] instanceof VariableToken) {

						VariableToken var = (VariableToken) exp.postfixTokens[i];

						var.Assign(((Query) dataObject).getRollupValue(var.getName()));

					}
				}

				obj = exp.Compute();

			} else {

				// The DataFieldValue case reads the named field rolled up over all loaded rows.
				obj = ((Query) dataObject).getRollupValue(textSource);

			}

		} else {

			if (textSourceType == FieldSourceType.StaticValue) {
				obj = textSource;
			} else if (textSourceType == FieldSourceType.DataFieldName) {
				obj = ((Query) dataObject).getFields().get(textSource).getName();
			} else if (textSourceType != FieldSourceType.DataFieldValue) {

				Expression exp = new Expression();
				exp.setText(textSource);

				int count = LangArray.getLength(exp.postfixTokens);

				for (int i = 0; i < count; i++) {

					if (exp.postfixTokens[i] instanceof VariableToken) {

						VariableToken var = (VariableToken) exp.postfixTokens[i];

						var.Assign(((Query) dataObject).getValue(var.getName()));

					}
				}

				obj = exp.Compute();

			} else {

				// Reads the named field at the query's current row index.
				obj = ((Query) dataObject).getValue(textSource);

			}
		}

		// textFormat applies only to Integer, Long, Float, Double and DateTime. Any other value,
		// and any value when the format is empty, goes through LangObject.toString; null gives "".
		if (textFormat.length() != 0) {

			if (obj instanceof Integer) {

				return NumberFormat.getFormat(textFormat).formatInt(LangInteger.unboxing(obj));

			} else if (obj instanceof Long) {

				return NumberFormat.getFormat(textFormat).formatLong(LangLong.unboxing(obj));

			} else if (obj instanceof Float) {

				return NumberFormat.getFormat(textFormat).formatFloat(LangFloat.unboxing(obj));

			} else if (obj instanceof Double) {

				return NumberFormat.getFormat(textFormat).formatDouble(LangDouble.unboxing(obj));

			} else if (obj instanceof DateTime) {

				return ((DateTime) obj).toString(textFormat);

			} else {

				return obj == null ? "" : LangObject.toString(obj);

			}

		} else {

			return obj == null ? "" : LangObject.toString(obj);

		}

	}

	public FieldSourceType getTextSourceType() {
		return textSourceType;
	}

	public void setTextSourceType(FieldSourceType value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		textSourceType = value;
	}

	public String getTextSource() {
		return textSource;
	}

	public void setTextSource(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		textSource = value;
	}

	@Override
	public void loadDataMember(final Object dataObject) {

		text = getTextValue(dataObject);

	}

	/**
	 * With rollup true, the stored text comes from the whole loaded table instead of the current
	 * row.
	 */
	void loadDataMember(final Object dataObject, final boolean rollup) {

		text = getTextValue(dataObject, rollup);

	}

	@Override
	protected void renderContent(HtmlTextWriter writer) {

		// Encoded because the text may hold data values that contain markup characters.
		writer.write(htmlEncode(text));

	}

	/**
	 * Null passes through as null. Each character is replaced on its own, so existing entities are
	 * not decoded; "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String htmlEncode(final String value) {

		if (value == null) {
			return value;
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
