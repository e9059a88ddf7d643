package mana.web.page;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangType;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

class GridColumnFactory {

	private static volatile Dictionary dataGridColumnTypeFromName;
	private static volatile Dictionary nameFromListColumnType;

	// Creates a column instance from its registered type name.
	public static GridColumn createListColumn(String typeName) {
		if (dataGridColumnTypeFromName == null)
			initClass();

		return (GridColumn)LangType.createInstance(getListColumnType(typeName));
	}

	// Given a column type, this method returns the corresponding typename.
	public static String getListColumnTypeName(Class dataGridColumnType) {
		if (dataGridColumnTypeFromName == null)
			initClass();
		Object value = nameFromListColumnType.get(dataGridColumnType);
		if (value != null)
			return (String)value;
		return null;
	}

	// Given a typename, this method returns the corresponding column type.
	public static Class getListColumnType(String typeName) {
		if (dataGridColumnTypeFromName == null)
			initClass();
		Object value = dataGridColumnTypeFromName.get(typeName);
		if (value != null)
			return (Class)value;
		return null;
	}

	public static void registerListColumnType(String dataGridColumnTypeName, Class dataGridColumnType) {
		if (dataGridColumnTypeFromName == null)
			initClass();
		if (dataGridColumnTypeFromName.containsKey(dataGridColumnTypeName))
			throw ArgumentOutOfRangeException.buildDuplicateName("dataGridColumnTypeName", dataGridColumnTypeName, GridColumnFactory.class);
		if (!LangType.isAssignableFrom(GridColumn.class, dataGridColumnType))
			throw ArgumentOutOfRangeException.buildNotAssignable("dataGridColumnType", GridColumn.class);

		// There is a one to one relationship between the type name and the control type.

		dataGridColumnTypeFromName.set(dataGridColumnTypeName, dataGridColumnType);
		nameFromListColumnType.set(dataGridColumnType, dataGridColumnTypeName);
	}

	// Lazily creates the registries and registers the built-in column types.
	private static synchronized void initClass() {
		if (dataGridColumnTypeFromName != null)
			return;
		Dictionary typeFromName = new Hashtable();
		Dictionary nameFromType = new Hashtable();

		typeFromName.set("SP:BoundColumn", BoundColumn.class);
		nameFromType.set(BoundColumn.class, "SP:BoundColumn");

		nameFromListColumnType = nameFromType;
		dataGridColumnTypeFromName = typeFromName;
	}

}
