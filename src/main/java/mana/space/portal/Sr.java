/*
 * Supplies localized strings for the portal package from the "Strings" resource base in this
 * package. The ResourceManager is created on first lookup and cached in a static field, and each
 * lookup uses the culture current at call time.
 */
package mana.space.portal;

import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.globalization.CultureInfo;
import mana.lang.resources.ResourceManager;

public final class Sr {
	private static final String BaseName = "Strings";

	private static ResourceManager resourceManager;

	public static String getString(String name) {
		return getResourceManager().getString(name, CultureInfo.getCurrentCulture());
	}

	/**
	 * The named string acts as a format pattern whose placeholders are filled from values.
	 */
	public static String getString(String name, Object[] values) {
		String format = getString(name);
		return LangString.format(format, values);
	}

	private static ResourceManager getResourceManager() {
		if (resourceManager == null) {
			resourceManager = new ResourceManager(BaseName, LangType.getPackage(Sr.class));
		}

		return resourceManager;
	}
}
