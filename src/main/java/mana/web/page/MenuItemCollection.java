/*
 * Public class that declares no fields and no methods.
 */
package mana.web.page;

public class MenuItemCollection{
}
