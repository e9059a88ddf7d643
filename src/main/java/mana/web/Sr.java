/*
 * Holds resource key names used by the web package and resolves them to localized text from the
 * package's "Strings" resources. The resource manager is created on the first lookup and reused
 * for every later one, always with the current culture.
 */
package mana.web;

import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.globalization.CultureInfo;
import mana.lang.resources.ResourceManager;

public final class Sr {
	/**
	 * Each constant's value equals its own name, so it can be passed straight to getString as the
	 * resource key, e.g. getString(Pager_NextPageText).
	 */
	public static final String Http = "Http";
	public static final String Http_TableRowSections = "Http_TableRowSections";	
	public static final String Pager = "Pager";
	public static final String Pager_FirstPageText = "Pager_FirstPageText";
	public static final String Pager_PreviousPageText = "Pager_PreviousPageText";
	public static final String Pager_NextPageText = "Pager_NextPageText";
	public static final String Pager_LastPageText = "Pager_LastPageText";
	public static final String Pager_GotoText = "Pager_GotoText";
	
	private static final String BaseName = "Strings";

	private static ResourceManager resourceManager;

	public static String getString(String name) {
		return getResourceManager().getString(name, CultureInfo.getCurrentCulture());
	}

	/**
	 * The looked-up string is treated as a format pattern, and values fill its placeholders in
	 * order.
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
