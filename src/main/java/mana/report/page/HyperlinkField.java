/*
 * Renders a report field as an anchor whose text and href are computed for each data row from a
 * Query. loadDataMember fills the text and URL, either from the current row's values or, when
 * rollup is requested, from the query's rollup values. Rendering then writes the href, an optional
 * target and the HTML-encoded text. The text comes from static text, a field name, a field value,
 * or an expression whose variables are bound to field values, and it is formatted by value type
 * when a text format is set. The URL is built by formatting the navigate URL format with the
 * values of the listed source fields.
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
import mana.lang.LangString;
import mana.lang.expression.Expression;
import mana.lang.expression.VariableToken;
import mana.lang.globalization.NumberFormat;
import mana.report.query.Query;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlEncoder;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class HyperlinkField extends FieldControl {

	/**
	 * _text and _navigateUrl hold the results of the last loadDataMember call and are read when
	 * the control renders.
	 */
	private String _text;
	private String _textSource;
	private FieldSourceType _textSourceType; 
	private String _textFormat;
	private String _navigateUrl;
	private String[] _navigateUrlSources;
	private FieldSourceType _navigateUrlSourceType;	
	private String _navigateUrlFormat;
	private String _target;

	public HyperlinkField() {
		super(HtmlTag.A);

		_textSource = "";
		_textSourceType = FieldSourceType.DataFieldValue;
		_textFormat = "";
		_navigateUrlSources = new String[0];		
		_navigateUrlSourceType = FieldSourceType.DataFieldValue;
		_navigateUrlFormat = "";
		_target = "";
	}

	public String getTextSource() { return _textSource; }
	public void setTextSource(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_textSource = value;
	}

	public FieldSourceType getTextSourceType() { return _textSourceType; }
	public void setTextSourceType(FieldSourceType value) {
		if (value == null) {
			throw new ArgumentNullException("_textSourceType");
		}
		_textSourceType = value;
	}
	
	public String getTextFormat() { return _textFormat; }
	public void setTextFormat(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_textFormat = value;
	}
	
	/**
	 * Field names whose values fill the navigate URL format, separated by commas, e.g. "State,No".
	 */
	public String getNavigateUrlSources() {
		return LangString.concat(_navigateUrlSources, ',');
	}
	public void setNavigateUrlSources(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		// An empty value is stored as an empty array instead of being split, so no field values
		// reach the URL format.
		_navigateUrlSources = LangString.getLength(value) == 0 ? new String[0] : LangString.split(value, ',');
	}

	public FieldSourceType getNavigateUrlSourceType() { return _navigateUrlSourceType; }
	public void setNavigateUrlSourceType(FieldSourceType value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_navigateUrlSourceType = value;		
	}
	
	public String getNavigateUrlFormat() { return _navigateUrlFormat; }
	public void setNavigateUrlFormat(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_navigateUrlFormat = value;		
	}

	public String getTarget() { return _target; }
	public void setTarget(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_target = value;
	}
	
	String getTextValue(Object dataObject) {
		return getTextValue(dataObject, false);
	}
	
	/**
	 * With rollup, data values are read through getRollupValue instead of getValue. StaticValue
	 * and DataFieldName give the same result either way.
	 */
	String getTextValue(Object dataObject, boolean rollup) {
		Object value = null;
		if (rollup) {
			if (_textSourceType == FieldSourceType.StaticValue) {
				value = _textSource;
			} else if (_textSourceType == FieldSourceType.DataFieldName) {
				value = ((Query)dataObject).getFields().get(_textSource).getName(); 
			} else if (_textSourceType == FieldSourceType.DataFieldValue) {
				value = ((Query)dataObject).getRollupValue(_textSource);
			} else
			{
				// Every variable token in the parsed expression is bound to the rollup value of
				// the field it names before Compute runs. For example, "Amount/Qty" divides the
				// two rollup totals.
				Expression exp = new Expression();
				exp.setText(_textSource);
				int count = LangArray.getLength(exp.postfixTokens);
				for (int i = 0; i < count; ++i) {
					if ((exp.postfixTokens[i] instanceof VariableToken)) {
						VariableToken var = (VariableToken) exp.postfixTokens[i];
						var.Assign(((Query)dataObject).getRollupValue(var.getName()));
					}
				}
				value = exp.Compute();
			}
		} else {
			if (_textSourceType == FieldSourceType.StaticValue) {
				value = _textSource;
			} else if (_textSourceType == FieldSourceType.DataFieldName) {
				value = ((Query)dataObject).getFields().get(_textSource).getName();
			} else if (_textSourceType == FieldSourceType.DataFieldValue) {
				value = ((Query)dataObject).getValue(_textSource);
			} else
			{
				// Same binding as the rollup branch, but each variable takes the current row's
				// value.
				Expression exp = new Expression();
				exp.setText(_textSource);
				int count = LangArray.getLength(exp.postfixTokens);
				for (int i = 0; i < count; ++i) {
					if (exp.postfixTokens[i] instanceof VariableToken) {
						VariableToken var = (VariableToken) exp.postfixTokens[i];
						var.Assign(((Query)dataObject).getValue(var.getName()));
					}
				}				
				value = exp.Compute();
			}
		}
				
		// A format applies only to int, long, float, double and DateTime values. Any other value
		// falls back to its plain string, and null becomes an empty string.
		if (_textFormat.length() != 0) {
			if (value instanceof Integer) {
				return NumberFormat.getFormat(
						_textFormat).formatInt(LangInteger.unboxing(value));
			} else if (value instanceof Long) {
				return NumberFormat.getFormat(
						_textFormat).formatLong(LangLong.unboxing(value));
			} else if (value instanceof Float) {
				return NumberFormat.getFormat(
						_textFormat).formatFloat(LangFloat.unboxing(value));
			} else if (value instanceof Double) {
				return NumberFormat.getFormat(
						_textFormat).formatDouble(LangDouble.unboxing(value));
			} else if (value instanceof DateTime) {
				return ((DateTime) value).toString(_textFormat);
			} else {
				return value == null ? "" : LangObject.toString(value);
			}
		} else {
			return value == null ? "" : LangObject.toString(value);
		}
	}
	
	String getNavigateUrlValue(Object dataObject) {
		return getNavigateUrlValue(dataObject, false);
	}
	
	/**
	 * Each source field's value is converted to a string and becomes one argument of
	 * LangString.format, in the order the sources were listed, so the first listed field supplies
	 * the first argument.
	 */
	String getNavigateUrlValue(Object dataObject, boolean rollup) {
		int count = LangArray.getLength(_navigateUrlSources);
		String[] values = new String[count];
		if (rollup) {
			for (int i = 0; i < count; ++i) {
				values[i] = LangObject.toString(
						((Query)dataObject).getRollupValue(_navigateUrlSources[i]));
			}
		} else {
			for (int i = 0; i < count; ++i) {
				values[i] = LangObject.toString(
						((Query)dataObject).getValue(_navigateUrlSources[i]));
			}			
		}
		
		return LangString.format(_navigateUrlFormat, values);
	}

	/**
	 * Reads the current row's values; the package-level overload below adds the rollup choice.
	 */
	@Override
	public void loadDataMember(Object dataObject) {
		_text = this.getTextValue(dataObject);
		_navigateUrl = this.getNavigateUrlValue(dataObject);
	}

	void loadDataMember(Object dataObject, boolean rollup) {
		_text = this.getTextValue(dataObject, rollup);
		_navigateUrl = this.getNavigateUrlValue(dataObject, rollup);
	}

	@Override
	protected void addAttributesToRender(HtmlTextWriter writer) {
		// When there is no URL, the anchor still gets href "#" rather than no href.
		if (LangString.getLength(_navigateUrl) != 0) {
			writer.addAttribute(HtmlAttribute.Href, _navigateUrl);
		} else {
			writer.addAttribute(HtmlAttribute.Href, "#");
		}
		
		if (LangString.getLength(_target) != 0) {
			writer.addAttribute(HtmlAttribute.Target, _target);
		}

		// This control's own attributes are queued before the base class adds its attributes.
		super.addAttributesToRender(writer);
	}

	@Override
	protected void renderContent(HtmlTextWriter writer) {
		// The text is HTML-encoded, so characters such as < in data values appear as text rather
		// than markup.
		HtmlEncoder.encode(_text, writer);
	}

}
