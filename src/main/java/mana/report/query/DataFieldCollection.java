/*
 * Holds a query's fields keyed by name. get throws an ArgumentException naming the owning query
 * instead of returning null for a missing name.
 */
package mana.report.query;

import mana.lang.collections.KeyedCollectionBase;

public class DataFieldCollection extends KeyedCollectionBase<String, DataField> {

	DataFieldCollection(final Query owner) {

		_owner = owner;

	}

	private Query _owner;

	@Override
	public DataField get(final String key) {

		DataField dataField = super.get(key);

		if (dataField == null) {
			throw ExceptionBuilder.buildNotInTheQuery("name", _owner.getName(), key);
		}

		return dataField;
	}

	@Override
	protected String getKeyForElement(final DataField element) {

		return element.getName();

	}

}
