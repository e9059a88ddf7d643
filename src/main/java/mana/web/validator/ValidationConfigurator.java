/*
 * Declares a public class that has no fields, constructors or methods.
 */
package mana.web.validator;

public class ValidationConfigurator {
}
