/*
 * Builds statement text in two passes. composeChilds first walks the child tree, joining plain
 * text with the bodies of groups whose condition passes for the parameter object. evaluateSqlText
 * then replaces each $name$ marker with a value drawn from that object, and an optional map
 * renames the markers before lookup.
 */
package mana.data.statement;

import mana.data.DataException;
import mana.lang.LangArray;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.IDictionary;
import mana.lang.reflection.ObjectProbe;
import mana.lang.text.LangStringBuilder;

public class Statement
	implements IStatement
		,IDynamicChild
{
	private static final char ReplaceBracket = '$';

	private StatementChildCollection childs;

	public String getText(Object parameterObject)
	{
		return this.getText(parameterObject, null);
	}
	public String getText(Object parameterObject, IDictionary parameterMap)
	{
		String sqlText = "";
		sqlText = composeSqlText(parameterObject);
		// With a null parameter, the composed text is returned with its $name$ markers still in
		// place.
		if (parameterObject != null) {
			sqlText = evaluateSqlText(sqlText, parameterObject, parameterMap);
		}
		return sqlText;
	}

	public StatementChildCollection getChilds()
	{
		if (childs == null) {
			childs = new StatementChildCollection();
		}
		return childs;
	}

	public boolean hasChilds()
	{
		if (childs != null && childs.count() != 0)
			return true;

		return false;
	}

	private String composeSqlText(Object parameterObject)
	{
		LangStringBuilder ds = new LangStringBuilder();
		composeChilds(ds, getChilds(), parameterObject);
		return ds.toString();
	}

	private String evaluateSqlText(String sqlText, Object parameterObject, IDictionary parameterMap)
	{
		int sqlTextIndex = 0;
		int sqlParameterStart;
		int sqlParameterEnd;
		String parameterName;

		ObjectProbe objectProbe = null;

		Class parameterType = LangObject.getType(parameterObject);

		LangStringBuilder ds = new LangStringBuilder(LangString.getLength(sqlText)*2);

		// Each pass copies the text before the opening $, reads the name up to the next $, and
		// resumes after it. Example: " id = $id$" copies " id = ", looks up "id" and continues
		// past the closing mark.
		for (sqlParameterStart = LangString.indexOf(sqlText, ReplaceBracket);
			 sqlParameterStart != -1;
			 sqlParameterStart = LangString.indexOf(sqlText, ReplaceBracket, sqlTextIndex)) {
			ds.append(LangString.substring(sqlText, sqlTextIndex, sqlParameterStart-sqlTextIndex));

			sqlParameterEnd = LangString.indexOf(sqlText, ReplaceBracket, sqlParameterStart+1);

			parameterName = LangString.substring(sqlText, sqlParameterStart+1, sqlParameterEnd-(sqlParameterStart+1));

			sqlTextIndex = sqlParameterEnd+1;

			// When a map is given, the marker name is a key into it, and the mapped string becomes
			// the name that is looked up.
			if (parameterMap != null) {
				parameterName = (String)parameterMap.get(parameterName);
			}

			Object parameterValue;
			// Dictionaries are read by name, and a simple value replaces every marker whole.
			// Arrays are joined with commas, and other objects are read by property through one
			// probe built on first use.
			if (parameterObject instanceof IDictionary) {
				parameterValue = ((IDictionary)parameterObject).get(parameterName);
			}
			else if (LangType.isSimple(parameterType)) {
				parameterValue = parameterObject;
			}
			else if (LangType.isArray(parameterType)) {
				parameterValue = LangArray.concat(parameterObject,',');
			}
			else {
				if (objectProbe == null) {
					objectProbe = new ObjectProbe(parameterObject);
				}

				parameterValue = objectProbe.getValue(parameterName);
			}

			// A missing value stops evaluation with a DataException carrying the looked-up name.
			if (parameterValue == null) {
				throw new DataException(parameterName);
			} else {
				ds.append(LangObject.toString(parameterValue));
			}
		}

		if (sqlTextIndex != LangString.getLength(sqlText))
			ds.append(LangString.substring(sqlText, sqlTextIndex));

		return ds.toString();
	}

	private void composeChilds(LangStringBuilder sb, StatementChildCollection childs, Object parameterObject)
	{
		// The length at entry marks where this level starts, so a group's prepend is added only
		// after text this call has already produced.
		int startLength = sb.getLength();
		int count = childs.count();

		for(int i=0; i < count; i++)
		{
			IStatementChild child = childs.get(i);

			if (child instanceof StatementText) {
				sb.append(' ');
				sb.append(((StatementText)child).getText());
			}
			else {
				boolean isJoin = false;
				// Conditional tags are tested, plain groups always join, and parts of any other
				// kind are skipped.
				if (child instanceof UnaryTag) {
					isJoin = ((UnaryTag)child).isCondition(parameterObject);
				}
				else if (child instanceof Dynamic) {
					isJoin = true;
				}

				if (isJoin) {
					Dynamic dynamic = (Dynamic)child;
					if (dynamic.hasChilds()) {
						// length before the prepend, restored when the block produces nothing
						int prependStart = sb.getLength();
						// Example: a WHERE group after " SELECT * FROM t" gets " WHERE", but its
						// first passing AND condition starts a fresh level with no text yet, so it
						// adds no " AND".
						if (sb.getLength() > startLength) {
							sb.append(' ');
							sb.append(dynamic.getPrepend());
						}
						int length = sb.getLength();
						composeChilds(sb, dynamic.getChilds(), parameterObject);
						if (sb.getLength() == length) {
							sb.setLength(prependStart);
						}
					}
				}
			}
		}
	}
}
