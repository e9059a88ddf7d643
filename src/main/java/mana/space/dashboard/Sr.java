/*
 * Looks up localized strings for this package from the "Strings" resource base, using the current
 * culture on every call. The ResourceManager is built lazily on the first lookup and then reused
 * for every later call.
 */
package mana.space.dashboard;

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
	 * Fetches the pattern by name first, then fills its placeholders from values through
	 * LangString.format.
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
