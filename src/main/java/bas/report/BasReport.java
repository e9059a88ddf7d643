/*
 * Declares a public class with no members.
 */
package bas.report;

public class BasReport
{
}
