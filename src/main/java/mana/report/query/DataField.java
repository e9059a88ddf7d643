/*
 * Describes one column of a query. Its name is the key in DataFieldCollection, its expression is
 * the column read from a loaded row (or rowNumber() / rowCount()), and the aggregates choose how
 * Query rolls it up. Every setter rejects null.
 */
package mana.report.query;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;

public class DataField {

	public DataField() {

	}

	private String _name = "";
	/**
	 * Column name or pseudo-column that Query reads; empty by default.
	 */
	private String _expression = "";
	private DataFieldUsage _usage = DataFieldUsage.Unknown;
	private DataFieldAggregate _aggregate = DataFieldAggregate.None;
	/**
	 * Used only by Query.getRollupValue, which computes the named aggregate over the loaded rows.
	 */
	private DataFieldAggregate _rollupAggregate = DataFieldAggregate.None;

	public String getName() {
		return _name;
	}

	public void setName(String value) {
		// Empty names are rejected as well as null, because the name is the lookup key.
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}
		_name = value;
	}

	public String getExpression() {
		return _expression;
	}

	public void setExpression(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_expression = value;
	}

	public DataFieldUsage getUsage() {
		return _usage;
	}

	public void setUsage(DataFieldUsage value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_usage = value;
	}

	public DataFieldAggregate getAggregate() {
		return _aggregate;
	}

	public void setAggregate(DataFieldAggregate value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_aggregate = value;
	}

	public DataFieldAggregate getRollupAggregate() {
		return _rollupAggregate;
	}

	public void setRollupAggregate(DataFieldAggregate value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		_rollupAggregate = value;
	}

}
