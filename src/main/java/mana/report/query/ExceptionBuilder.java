/*
 * Builds ArgumentExceptions whose messages come from Sr resource strings. The not-in-query message
 * gets the column name first and the query name second.
 */
package mana.report.query;

import mana.lang.ArgumentException;
import mana.report.Sr;

final class ExceptionBuilder {

	static ArgumentException buildNotFound(String argumentName, String query) {

		return new ArgumentException(argumentName, Sr.getString("Query_NotFound", new Object[] { query }));

	}

	static ArgumentException buildNotInTheQuery(String argumentName, String query, String column) {

		return new ArgumentException(argumentName,
				Sr.getString("QueryColumn_NotInTheQuery", new Object[] { column, query }));

	}

}
