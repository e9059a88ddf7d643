/*
 * Contract for objects that report a cascade-on string.
 */
package mana.web.page;

public interface ICascade {

	String getCascadeOn();

}
