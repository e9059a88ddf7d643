/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package mana.report.run;

public class XmlViewer {

}
