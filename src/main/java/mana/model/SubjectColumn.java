/*
 * Declares an empty public class that holds no state and no methods.
 */
package mana.model;

public class SubjectColumn 
{
}
