/*
 * Marker interface with no members.
 */
package mana.web.page;

public interface INamingContainer {

}
