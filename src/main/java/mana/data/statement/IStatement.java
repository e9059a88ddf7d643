/*
 * Produces the final statement text for a given parameter object.
 */
package mana.data.statement;

public interface IStatement
{
	String getText(Object parameterObject);
}
