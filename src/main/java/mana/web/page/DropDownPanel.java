/*
 * Declares a public class in this package with no members.
 */
package mana.web.page;

public class DropDownPanel
{
	
}
