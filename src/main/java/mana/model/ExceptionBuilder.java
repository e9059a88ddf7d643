/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package mana.model;

public class ExceptionBuilder 
{ 

}
