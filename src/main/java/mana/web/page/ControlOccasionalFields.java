package mana.web.page;

/**
* Champ occasionel de la classe Control.
*/
class ControlOccasionalFields {
	/**
	 * Counter for automatic names of controls in this naming container. It starts at 0 and only
	 * increases.
	 */
	public int namedControlsID;
	/**
	 * Cached result of getUniqueNamePrefix; null until first computed.
	 */
	public String uniqueNamePrefix;

}
