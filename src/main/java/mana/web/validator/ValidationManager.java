/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package mana.web.validator;

public final class ValidationManager {
}
