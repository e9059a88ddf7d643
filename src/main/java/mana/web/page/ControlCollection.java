/*
 * Stores a control's children in a list and reports each insertion, replacement and removal to the
 * owning control. The owner then sets or clears the child's parent, page, naming container and
 * name.
 */
package mana.web.page;

import mana.lang.ArgumentNullException;
import mana.lang.collections.ListBase;

/**
 * Représente une collection de composants ASP.NET Web Forms telle qu'une collection d'enfants d'un composant spécifié.
 */
public class ControlCollection extends ListBase<Control> {
    private Control _owner;

    /**
     * Construit une nouvelle instance.
     */
     public ControlCollection(Control owner) {
        // A null owner is rejected up front because every change to the list calls back into it.
        if (owner == null) {
            throw new ArgumentNullException("owner");
        }
        _owner = owner;
    }

	protected Control getOwner() {
		return _owner;
	}

    protected void setElement(int index, Control newControl) {
        Control originalElement = get(index);
        // The old child is read before it is overwritten, and it is detached before the new one is
        // attached.
        super.setElement(index, newControl);
        _owner.removedControl(originalElement);
        _owner.addedControl(newControl);
     }

    protected void addElement(int index, Control newControl) {
        super.addElement(index, newControl);
        _owner.addedControl(newControl);
    }

    protected void removeElement(int index) {
        Control originalElement = get(index);
        super.removeElement(index);
    	_owner.removedControl(originalElement);
    }

    protected void clearElements() {
    	// Removing from the end keeps the indices still ahead of the loop valid as the list
    	// shrinks.
    	for (int i = count() - 1; i >= 0; i--) {
    		remove(i);
    	}
    }
}
