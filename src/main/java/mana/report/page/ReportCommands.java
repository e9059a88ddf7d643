/*
 * Declares a class with no members.
 */
package mana.report.page;

public class ReportCommands
{
}
