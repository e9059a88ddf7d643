/*
 * Data source that builds its underlying javax.sql.DataSource by reflection. It instantiates the
 * class named by driverClass, then sets each entry of driverProperties as a string-valued property
 * on that instance. The created object must implement javax.sql.DataSource for the final cast to
 * succeed.
 */
package mana.data.source;

import mana.lang.ArgumentException;
import mana.lang.InvalidOperationException;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.IDictionaryIterator;
import mana.lang.collections.StringDictionary;
import mana.lang.reflection.ObjectProbe;

public class DriverSource extends DataSource {
	private String _driverClass = "";
	private StringDictionary _driverProperties = new StringDictionary();

	public String getDriverClass() {
		return _driverClass;
	}

	public void setDriverClass(String value) {
		// The driver class is fixed while the source is open and can change only when it is
		// Closed.
		if (getState() != DataSourceState.Closed)
			throw new InvalidOperationException();
		if ((value == null) || (LangString.getLength(value) == 0))
			throw ArgumentException.buildNullOrEmptyString("value");
		_driverClass = value;
	}

	/**
	 * Returns the held dictionary itself, so callers fill it before open.
	 */
	public StringDictionary getDriverProperties() {
		return _driverProperties;
	}

	protected javax.sql.DataSource buildLanguageDataSource() {
		StringDictionary driverProperties = getDriverProperties();

		Class driverType = LangType.getType(_driverClass);
		Object languageDataSource = LangType.createInstance(driverType);
		ObjectProbe objectProbe = new ObjectProbe(languageDataSource);
		// Each key names a property on the driver object, and its value is passed as a string to
		// setStringValue.
		IDictionaryIterator<String, String> iterator = driverProperties.getIterator();
		while (iterator.moveNext()) {
			objectProbe.getProperty(iterator.getKey()).setStringValue(
					iterator.getValue());
		}
		return (javax.sql.DataSource) languageDataSource;
	}
}
