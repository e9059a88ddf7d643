/*
 * Declares a class with no members; it extends no exception type.
 */
package mana.space.dashboard;

public class DashboardException {
}
