/*
 * Typed list of ListItem entries, created only within this package.
 */
package mana.web.page;

import mana.lang.collections.ListBase;

public class ListItemCollection extends ListBase<ListItem>{
	ListItemCollection(){
	}
}
