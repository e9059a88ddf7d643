/*
 * A StatementMap limited to updates: both executeQueryForObject overloads, executeQueryForList,
 * executeQueryForDictionary, executeInsert and executeDelete throw InvalidOperationException, and
 * only the inherited executeUpdate runs. That method sets the command text from the parameter
 * object and returns the connection's executeNonQuery value.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.lang.InvalidOperationException;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

/**
 * Update SQL命令。
 * 该语句不支持查询、插入和删除操作。
 *
 * @def mana.data.mapping.Update
 */
public class Update extends StatementMap
{
	//region Begin Constructor Method

	/**
	 * Initializes a new instance of the Update class
	 */
	public Update()
	{
	}

	//endregion Constructor Method

	@Override
	public Object executeQueryForObject(IDataConnection connection, Object parameterObject)
	{
		// Throws before any argument check, so a null connection also yields
		// InvalidOperationException, not ArgumentNullException.
		throw new InvalidOperationException();
	}

	@Override
	public IList executeQueryForList(IDataConnection connection, Object parameterObject)
	{
		throw new InvalidOperationException();
	}

	@Override
	public IDictionary executeQueryForDictionary(IDataConnection connection, Object parameterObject, String keyProperty)
	{
		throw new InvalidOperationException();
	}

	@Override
	public void executeQueryForObject(IDataConnection connection, Object parameterObject, Object resultObject)
	{
		throw new InvalidOperationException();
	}

	@Override
	public int executeInsert(IDataConnection connection, Object parameterObject)
	{
		throw new InvalidOperationException();
	}

	@Override
	public int executeDelete(IDataConnection connection, Object parameterObject)
	{
		throw new InvalidOperationException();
	}

}
