/*
 * Keeps a list of URL maps owned by one configuration and enforces that each map belongs to at
 * most one owner. Adding a map records the owner on it, removing clears it, and replacing by index
 * is refused.
 */
package mana.web;

import mana.lang.ArgumentException;
import mana.lang.NotSupportedException;
import mana.lang.collections.ListBase;
import mana.lang.configuration.Configuration;

public class UrlMapCollection extends ListBase<UrlMap> {
	private Configuration _owner;
	
	UrlMapCollection(Configuration owner) {
		_owner = owner;
	}
	
	@Override
	protected void setElement(int index, UrlMap element) {
		throw new NotSupportedException();
	}
	
	@Override
	protected void addElement(int index, UrlMap element) {
		// Adding a map already in this owner's collection throws; one owned by a different
		// configuration throws a distinct error.
		if (element.getConfiguration() == _owner) {
			throw ArgumentException.buildAlreadyIn("element", Configuration.class);
		}
		
		if (element.getConfiguration() != null) {
			throw ArgumentException.buildAlreadyInOther("element", Configuration.class);
		}
		
		super.addElement(index, element);
		// The owner is recorded only after the base add succeeds, so a failed add leaves the map
		// unowned.
		element.setConfiguration(_owner);
	}
	
	@Override
	protected void removeElement(int index) {
		UrlMap element = get(index);
		// The owner link is cleared before the base removal, so the map can later be added to
		// another collection.
		element.setConfiguration(null);
		super.removeElement(index);
	}
	
	@Override
	protected void clearElements() {
		// Walking from the end means no removal shifts an index still to be visited; with three
		// maps it removes 2, then 1, then 0.
		for (int i = count() - 1; i >= 0; i--) {
			remove(i);
		}
	}
}
