/*
 * Declares a brush type that holds no state and defines no members.
 */
package mana.graph;

public class Brush {
}
