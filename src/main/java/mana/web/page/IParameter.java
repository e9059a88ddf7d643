/*
 * Contract for objects with a readable and writable text value.
 */
package mana.web.page;

public interface IParameter {

	String getText();

	void setText(String value);

}
