/*
 * Declares a final class with no members.
 */
package mana.space.dashboard;

public final class ExceptionHelper {
}
