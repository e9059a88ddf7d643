/*
 * Looks up localized strings by key from the "Strings" resources in this class's package, using
 * the current culture, and can optionally format them with values. The resource manager is created
 * on the first lookup and reused for every later one.
 */
package mana.report;

import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.globalization.CultureInfo;
import mana.lang.resources.ResourceManager;

public final class Sr {
	
	public static final String Query_NotFound = "Query_NotFound";
	public static final String QueryColumn_NotInTheQuery = "QueryColumn_NotInTheQuery";
	
	private static final String BaseName = "Strings";
	
	public static String getString(String name) {
		return getResourceManager().getString(name, CultureInfo.getCurrentCulture());
	}
	
	public static String getString(String name, Object[] values) {
		String format = getString(name);
		return LangString.format(format, values);
	}
	
	private static ResourceManager resourceManager;
	private static ResourceManager getResourceManager() {
		if(resourceManager == null) {
			resourceManager = new ResourceManager(BaseName, LangType.getPackage(Sr.class));
		}
		return resourceManager;
	}
	
}
