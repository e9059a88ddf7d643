/*
 * Looks up localized strings from the "Strings" resources in this class's package, using the
 * current culture. The formatted variant fills values into the looked-up pattern. The resource
 * manager is created on first use and reused after that.
 */
package mana.access;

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
