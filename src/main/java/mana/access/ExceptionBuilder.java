/*
 * A final class with no members, so it adds nothing and cannot be subclassed.
 */
package mana.access;

public final class ExceptionBuilder {
}
