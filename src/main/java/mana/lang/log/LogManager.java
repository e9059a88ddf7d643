/*
 * Declares an empty public class, with no fields or methods.
 */
package mana.lang.log;

public class LogManager {
}
