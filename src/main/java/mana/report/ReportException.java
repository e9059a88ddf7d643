/*
 * Declares a report-specific exception that passes its message through to LangException.
 */
package mana.report;

import mana.lang.LangException;

public class ReportException extends LangException {
	
	public ReportException(String message) {
		super(message);
	}
	
}
