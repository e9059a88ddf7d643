package mana.lang.reflection;

/**
 * Defines the common attributes typical for language members of a class.
 *
 */
public interface IMember
{
    /**
     * Returns the simple member name exactly as Java reflection reports it.
     */
    String getName();
}
