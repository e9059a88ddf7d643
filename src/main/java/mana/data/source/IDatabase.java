/*
 * Declares no members; Database implements it.
 */
package mana.data.source;

public abstract interface IDatabase
{
}
