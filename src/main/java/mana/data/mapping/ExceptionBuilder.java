/*
 * Package-private final class with no members.
 */
package mana.data.mapping;

final class ExceptionBuilder {
}
