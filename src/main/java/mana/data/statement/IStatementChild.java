/*
 * Marker type for any part that can sit in a statement tree.
 */
package mana.data.statement;

public interface IStatementChild
{
}
