package mana.data.mapping;

import mana.data.DbNull;
import mana.data.IDataReader;
import mana.data.IDataReaderMetaData;
import mana.data.source.IDataConnection;
import mana.data.statement.IStatement;
import mana.data.statement.Statement;
import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.ArrayList;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;
import mana.lang.reflection.ObjectProbe;

/**
 * The SQL statement definition.
 */
public class StatementMap
{

	//region Fields

	private String name;
	/**
	 * The owning DataMapping. StatementMapCollection sets it when the statement is added and
	 * clears it when the statement is removed. setName and setParameterMap read through it.
	 */
	private DataMapping sqlMap;
	private String idProperty;
	private Class parameterType;
	private ParameterMap parameterMap;
	private Class resultType;
	private ResultMap resultMap;
	/**
	 * getSql creates this on first call. The execute methods read the field as it stands, so
	 * getSql must have run before any statement executes.
	 */
	private IStatement sql;

	//endregion Fields

	//region Begin Constructor Method

	/**
	 * Initializes a new instance of the StatementMap class.
	 */
	public StatementMap()
	{
		// These are the defaults: empty name and id property, and String for both types. They
		// match the fallback that setParameterType and setResultType use for null.
		name = "";
		idProperty = "";
		parameterType = String.class;
		resultType = String.class;
	}

	//endregion Constructor Method

	//region Properties

	/**
	 * statement name
	 * set or get 语句名称，必需。
	 *
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * A null or empty name is rejected. If this statement is already in its owner's collection,
	 * the new name must not be taken. Because that check runs before anything changes, a rejected
	 * rename leaves both the name and the collection key as they were. Setting the current name
	 * again is also rejected, since that key is already present.
	 */
	public void setName(String value)
	{
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}
		StatementMapCollection statements = sqlMap != null ? sqlMap.getStatements() : null;
		if (statements != null && statements.contains(this)) {
			if (statements.containsKey(value)) {
				throw ArgumentException.buildDuplicateName("value", value, StatementMapCollection.class);
			}
			// This must run before the field is updated, while getName still returns the old key
			// the collection holds.
			statements.changeStatementName(this, value);
		}
		name = value;
	}

	/**
	 * 获取当前语句映射属于的SqlMap实例。
	 *
	 * @return DataMapping
	 */
	public DataMapping getSqlMap()
	{
		return sqlMap;
	}

	/**
	 * Called by StatementMapCollection with the owner on add and with null on remove.
	 */
	public void setDataMapping(DataMapping value)
	{
		sqlMap = value;
	}

	/**
	 * Executes a query with the given SQL and parameterObject and
	 * returns a generic IList of result objects.
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @return Returns the statement result list.
	 */
	public IList executeQueryForList(IDataConnection connection, Object parameterObject)
	{
		if (connection == null) {
			throw new ArgumentNullException("connection");
		}

		// A new list is built on every call. If the reader comes back closed, the list is returned
		// empty.
		IList resultList = new ArrayList();
		//设置SQL语句文本。
		setCommandText(connection, parameterObject);
		IDataReader dataReader = connection.executeReader();
		fillList(resultList, dataReader);
		return resultList;
	}

	/**
	 * Executes a query with the given SQL and parameterObject and
	 * returns an IDictionary of result objects.
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @return Returns the statement result dictionary.
	 */
	public IDictionary executeQueryForDictionary(IDataConnection connection, Object parameterObject, String keyProperty)
	{
		if (connection == null) {
			throw new ArgumentNullException("connection");
		}

		// The key property names the member whose value keys each row, so it must be non-empty.
		if (keyProperty == null || LangString.getLength(keyProperty) == 0) {
			throw ArgumentException.buildNullOrEmptyString("keyProperty");
		}
		Dictionary resultDictionary = new Hashtable();
		//设置SQL语句文本。
		setCommandText(connection, parameterObject);
		IDataReader dataReader = connection.executeReader();
		fillDictionary(resultDictionary, dataReader, keyProperty);
		return resultDictionary;
	}

	/**
	 * Executes a query with the given SQL and parameterObject and
	 * returns a result object.
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @return Returns the statement result object.
	 */
	public Object executeQueryForObject(IDataConnection connection, Object parameterObject)
	{
		// The result map's type wins over resultType. fillList and fillDictionary use the same
		// rule. The instance is then filled through the three-argument overload, so a subclass
		// override of that overload applies here too.
		Class resultType;
		if (resultMap != null) {
			resultType = resultMap.getType();
		} else {
			resultType = this.resultType;
		}
		Object resultObject = LangType.createInstance(resultType);
		executeQueryForObject(connection, parameterObject, resultObject);
		return resultObject;
	}

	/**
	 * Executes a query with the given SQL and parameterObject and
	 * returns a result object.
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @param resultObject    The object to accept result data.
	 */
	public void executeQueryForObject(IDataConnection connection, Object parameterObject, Object resultObject)
	{
		if (connection == null) {
			throw new ArgumentNullException("connection");
		}

		//设置SQL语句文本。
		setCommandText(connection, parameterObject);
		IDataReader dataReader = connection.executeReader();
		fillObject(resultObject, dataReader);
	}

	/**
	 * Executes an insert statement.  <r />
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @return Returns the value returned by the connection.
	 */
	public int executeInsert(IDataConnection connection, Object parameterObject)
	{
		if (connection == null) {
			throw new ArgumentNullException("connection");
		}

		//设置SQL语句文本。
		setCommandText(connection, parameterObject);
		// Insert, update and delete differ only in name. Each sets the text and returns whatever
		// executeNonQuery reports.
		return connection.executeNonQuery();
	}

	/**
	 * Executes an update statement.
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @return Returns the value returned by the connection.
	 */
	public int executeUpdate(IDataConnection connection, Object parameterObject)
	{
		if (connection == null) {
			throw new ArgumentNullException("connection");
		}

		//设置SQL语句文本。
		setCommandText(connection, parameterObject);
		return connection.executeNonQuery();
	}

	/**
	 * Executes a delete statement.
	 *
	 * @param connection      The connection
	 * @param parameterObject An object that contains the parameter values.
	 * @return Returns the value returned by the connection.
	 */
	public int executeDelete(IDataConnection connection, Object parameterObject)
	{
		if (connection == null) {
			throw new ArgumentNullException("connection");
		}

		//设置SQL语句文本。
		setCommandText(connection, parameterObject);
		return connection.executeNonQuery();
	}

	/**
	 * Get or set the identifier property.
	 *
	 * @return String
	 */
	public String getIDProperty()
	{
		return idProperty;
	}

	public void setIDProperty(String value)
	{
		idProperty = value;
	}

	/**
	 * input(parameter) object type of the SQL statement.
	 * set or get parameter语句参数类型,可选。
	 *
	 * @return Class
	 */
	public Class getParameterType()
	{
		return parameterType;
	}

	/**
	 * 设置parameter语句参数类型,可选。
	 */
	public void setParameterType(Class value)
	{
		// Null restores the String default, so getParameterType never returns null.
		if (value == null) {
			value = String.class;
		}
		parameterType = value;
	}

	/**
	 * 该语句的输入参数映射。
	 * set or get 输入参数映射的ParameterMap语句参数映射。
	 * ParameterMap must be belong to current SqlMap object.
	 *
	 * @return ParameterMap
	 */
	public ParameterMap getParameterMap()
	{
		return parameterMap;
	}

	/**
	 * 设置输入参数映射的ParameterMap语句参数映射，必需是当前SqlMap属于的对象。
	 */
	public void setParameterMap(ParameterMap value)
	{
		// Null clears the map. A non-null map must already be registered in the owning
		// DataMapping, which must therefore be set.
		if (value != null && !sqlMap.getParameterMaps().contains(value)) {
			throw ArgumentException.buildNotInTheSame("value", DataMapping.class);
		}
		parameterMap = value;
	}

	/**
	 * 该语句的结果类型,如果没有制定结果映射。
	 * set or get 结果类型语句结果类型。该属性只适用于不使用实体类结果映射的情况。
	 *
	 * @return Class
	 */
	public Class getResultType()
	{
		return resultType;
	}

	/**
	 * 设置结果类型语句结果类型。该属性只适用于不使用实体类结果映射的情况。
	 */
	public void setResultType(Class value)
	{
		// Null restores the String default, so getResultType never returns null.
		if (value == null) {
			value = String.class;
		}
		resultType = value;
	}

	/**
	 * 结果映射语句结果映射，必需是当前SqlMap属于的对象。
	 * set or get 结果映射语句结果映射，必需是当前SqlMap属于的对象。
	 *
	 * @return ResultMap
	 */
	public ResultMap getResultMap()
	{
		return resultMap;
	}

	public void setResultMap(ResultMap value)
	{
		// The membership check runs only while the statement is attached. A detached statement
		// accepts any value.
		if (value != null && sqlMap != null && !sqlMap.getResultMaps().contains(value)) {
			throw ArgumentException.buildNotInTheSame("value", DataMapping.class);
		}
		resultMap = value;
	}

	/**
	 * 在数据库服务器运行的SQL命令。
	 * set or get sql 在数据库服务器运行的SQL命令。
	 *
	 * @return IStatement
	 */
	public IStatement getSql()
	{
		// Created once and then reused, so changes made through the returned object persist.
		if (sql == null) {
			sql = new Statement();
		}
		return sql;
	}

	//endregion Properties

	//region Methods

	/**
	 * 处理返回多行的SQL语句查询，为每一行创建结果对象。
	 *
	 * @param resultList 用来保存结果行的列表
	 * @param dataReader 一个IDataReader对象。该对象保存着执行SQL查询返回的数据结果。
	 */
	private void fillList(IList resultList, IDataReader dataReader)
	{
		// A closed reader leaves the list untouched.
		if (dataReader.isClosed()) {
			return;
		}
		Class resultType;
		if (resultMap != null) {
			resultType = resultMap.getType();
		} else {
			resultType = this.resultType;
		}
		IDataReaderMetaData metaData = dataReader.getMetaData();
		int columnCount = metaData.getColumnCount();
		while (dataReader.read()) {
			// Each row gets one new instance of the result type, appended in row order.
			Object resultRow = LangType.createInstance(resultType);
			resultList.add(resultRow);
			ObjectProbe objectProbe = new ObjectProbe(resultRow);
			for (int i = 0; i < columnCount; i++) {
				String property = "";
				//解析投射映射
				if (resultMap != null) {
					Result result = resultMap.getResults().getByColumn(metaData.getColumnName(i));
					if (result != null) {
						property = result.getProperty();
					}
				}
				if (LangString.getLength(property) == 0) {
					property = metaData.getColumnName(i);
				}
				setValue(objectProbe, property, dataReader.getValue(i));
			}
		}
	}

	/**
	 * 遍历返回多行的SQL语句查询结果。
	 *
	 * @param resultDictionary 用来保存结果行的字典
	 * @param dataReader       一个IDataReader对象。该对象保存着执行SQL查询返回的数据结果。
	 */
	private void fillDictionary(IDictionary resultDictionary, IDataReader dataReader, String keyProperty)
	{
		// A closed reader leaves the dictionary untouched.
		if (dataReader.isClosed()) {
			return;
		}
		Class resultType;
		if (resultMap != null) {
			resultType = resultMap.getType();
		} else {
			resultType = this.resultType;
		}
		IDataReaderMetaData metaData = dataReader.getMetaData();
		int columnCount = metaData.getColumnCount();
		while (dataReader.read()) {
			Object resultRow = LangType.createInstance(resultType);
			ObjectProbe objectProbe = new ObjectProbe(resultRow);
			for (int i = 0; i < columnCount; i++) {
				String property = "";
				//解析投射映射
				if (resultMap != null) {
					Result result = resultMap.getResults().getByColumn(metaData.getColumnName(i));
					if (result != null) {
						property = result.getProperty();
					}
				}
				if (LangString.getLength(property) == 0) {
					property = metaData.getColumnName(i);
				}
				setValue(objectProbe, property, dataReader.getValue(i));
			}
			// Each row is keyed by its keyProperty value; a later row with the same key replaces
			// an earlier one.
			resultDictionary.set(objectProbe.getValue(keyProperty), resultRow);
		}
	}

	/**
	 * 读取数据结果的各列并解析其对应的属性名
	 *
	 * @param resultObject 用来保存结果数据的对象
	 * @param dataReader   一个IDataReader对象。该对象保存着执行SQL查询返回的数据结果
	 */
	private void fillObject(Object resultObject, IDataReader dataReader)
	{
		if (dataReader.isClosed()) {
			return;
		}
		// Only the first row is read.
		if (!dataReader.read()) {
			return;
		}
		IDataReaderMetaData metaData = dataReader.getMetaData();
		ObjectProbe objectProbe = new ObjectProbe(resultObject);
		int columnCount = metaData.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String property = "";
			//解析投射映射
			if (resultMap != null) {
				Result result = resultMap.getResults().getByColumn(metaData.getColumnName(i));
				if (result != null) {
					property = result.getProperty();
				}
			}
			if (LangString.getLength(property) == 0) {
				property = metaData.getColumnName(i);
			}
			setValue(objectProbe, property, dataReader.getValue(i));
		}
	}

	/**
	 * 设置一列的值，DbNull转换为null。
	 */
	private static void setValue(ObjectProbe objectProbe, String property, Object value)
	{
		if (value == DbNull.Value) {
			value = null;
		}
		objectProbe.setValue(property, value);
	}

	/**
	 * 设置SQL语句文本，"#name#"参数取自参数对象，有参数映射时经其列名对应到属性名。
	 */
	private void setCommandText(IDataConnection connection, Object parameterObject)
	{
		String sqlText = sql.getText(parameterObject);
		// With no parameter object there is nothing to bind.
		if (parameterObject == null) {
			connection.setCommandText(sqlText);
			return;
		}
		IDictionary propertyFromColumn = null;
		if (parameterMap != null) {
			propertyFromColumn = new Hashtable();
			ParameterCollection parameters = parameterMap.getParameters();
			for (int i = 0, n = parameters.count(); i < n; i++) {
				Parameter parameter = parameters.get(i);
				propertyFromColumn.set(parameter.getColumn(), parameter.getProperty());
			}
		}
		connection.setCommandText(sqlText, parameterObject, propertyFromColumn);
	}

	//endregion Methods
}
