/*
 * Declares a final class with no members.
 */
package mana.space.portal;

public final class ExceptionBuilder {
}
