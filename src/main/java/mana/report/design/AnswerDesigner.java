/*
 * Declares an empty public class with no fields or methods.
 */
package mana.report.design;

public class AnswerDesigner {

}
