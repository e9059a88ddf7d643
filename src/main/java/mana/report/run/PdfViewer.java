/*
 * Declares a class whose only member is an empty public constructor.
 */
package mana.report.run;

public class PdfViewer {

	public PdfViewer() {

	}
}
