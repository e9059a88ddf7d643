/*
 * Exception for query errors that carries only a message.
 */
package mana.report.query;

import mana.lang.LangException;

public class QueryException extends LangException {

	public QueryException(final String message) {

		super(message);

	}

}
