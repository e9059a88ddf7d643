/*
 * Declares a final class with no members.
 */
package mana.web;

public final class PageBuilder {
}
