/*
 * Control collection adding nothing beyond its ControlCollection base.
 */
package mana.web.page;

public class HeaderCollection extends ControlCollection {

	public HeaderCollection(Control owner) {
		super(owner);
	}

}
