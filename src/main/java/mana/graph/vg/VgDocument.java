/*
 * Declares no members and has only the implicit default constructor.
 */
package mana.graph.vg;

public class VgDocument {

}
