/*
 * Declares an empty final class that cannot be subclassed and has no members.
 */
package mana.report;

public final class ExceptionBuilder {

}
