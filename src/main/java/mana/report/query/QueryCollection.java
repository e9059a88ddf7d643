/*
 * Holds a report's queries keyed by query name. get throws instead of returning null for an
 * unknown name, and addElement and setElement give each query placed the owning report, which
 * Query needs for its statement parameters.
 */
package mana.report.query;

import mana.lang.ArgumentNullException;
import mana.lang.collections.KeyedCollectionBase;
import mana.report.Report;

public class QueryCollection extends KeyedCollectionBase<String, Query> {

	public QueryCollection(final Report owner) {

		if (owner == null) {
			throw new ArgumentNullException("owner");
		}

		_owner = owner;

	}

	private Report _owner;

	@Override
	public Query get(final String key) {

		Query dataSubject = super.get(key);

		if (dataSubject == null) {
			throw ExceptionBuilder.buildNotFound("name", key);
		}

		return dataSubject;

	}

	@Override
	protected String getKeyForElement(final Query element) {

		return element.getName();

	}

	@Override
	protected void setElement(int index, Query element) {
		super.setElement(index, element);
		element.setReport(_owner);
	}

	@Override
	protected void addElement(int index, Query element) {
		super.addElement(index, element);
		element.setReport(_owner);
	}

}
