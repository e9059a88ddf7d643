/*
 * Wraps one JDBC Connection and a single reusable Statement, and runs whatever command text was
 * set last. Plain text runs through a plain Statement unless it contains '#', in which case it is
 * prepared. Text set with a parameter object has each #name# slot replaced by '?' and its value
 * stored in the parameter list, which generateLanguageParameters binds just before a prepared
 * statement runs. setCommandText must come before any execute method, since the statement is only
 * created there. The transaction and execute methods first pass executeBefore, directly or through
 * executeReader, which rejects a disposed or closed connection.
 */
package mana.data.source;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import mana.data.DataAdapter;
import mana.data.DataException;
import mana.data.DataReader;
import mana.data.DataTable;
import mana.data.IDataAdapter;
import mana.data.IDataReader;
import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.LangArray;
import mana.lang.LangDouble;
import mana.lang.LangException;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangLong;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.ObjectDisposedException;
import mana.lang.collections.ArrayList;
import mana.lang.collections.IDictionary;
import mana.lang.collections.List;
import mana.lang.reflection.ObjectProbe;
import mana.lang.text.LangStringBuilder;

public class DataConnection
  implements IDataConnection
{
  /**
   * Delimits a parameter name in command text, as in #id#.
   */
  private static final char ParameterBracket = '#';
  /**
   * Starts Open; only a successful close changes it, to Closed.
   */
  private DataConnectionState _state = DataConnectionState.Open;
  private Connection _languageConnection;
  /**
   * The one statement reused across commands: a PreparedStatement when _isPrepared is true,
   * otherwise a plain Statement, and null until command text is first set.
   */
  private Statement _languageCommand;
  private String _commandText;
  private boolean _isPrepared;
  /**
   * Created lazily by getParameters and filled in slot order, so entry i is bound to JDBC position
   * i + 1.
   */
  private List<DataParameter> _parameters;

  public DataConnection(Connection languageConnection)
  {
    this._languageConnection = languageConnection;
    this._isPrepared = false;
  }

  public DataConnectionState getState()
  {
    return this._state;
  }

  public String getCommandText()
  {
    return this._commandText;
  }

  public void setCommandText(String value)
  {
    if (value == null)
      throw new ArgumentNullException("value");
    this._commandText = value;
    // Text given whole has no parameters; those of the previous command are dropped.
    getParameters().clear();
    try
    {
      // Any '#' makes the text run as a prepared statement, though no parameters are registered
      // here; a new statement is prepared every time, because a prepared statement is tied to its
      // text.
      if (LangString.indexOf(value, '#') != -1)
      {
        if (this._languageCommand != null)
        {
          this._languageCommand.close();
          this._languageCommand = null;
        }
        this._languageCommand = this._languageConnection.prepareStatement(this._commandText);
        this._isPrepared = true;
      }
      else
      {
        // A prepared statement left by an earlier command cannot run plain text.
        if (this._isPrepared)
        {
          this._languageCommand.close();
          this._languageCommand = null;
        }
        // A plain statement left by the previous command is reused, since it takes its text only
        // at execution.
        if (this._languageCommand == null)
          this._languageCommand = this._languageConnection.createStatement();
        this._isPrepared = false;
      }
    }
    catch (Exception ex)
    {
      // Driver errors are rethrown as DataException carrying the driver's message.
      throw new DataException(LangException.getLanguageMessage(ex));
    }
  }

  /**
   * Rewrites value into JDBC '?' form and always prepares it. For example, "select * from t where
   * id=#id# and n=#n#" with a dictionary {id:5, n:"a"} becomes "select * from t where id=? and
   * n=?" with parameters id=5 and n="a". Parameters keep DataParameter's default String type, so
   * each value is bound with setString of its string form unless the caller changes the type
   * afterwards.
   */
  public void setCommandText(String value, Object parameterObject, IDictionary parameterMap)
  {
    ObjectProbe objectProbe = null;
    // Creates the list if needed and drops the parameters of the previous command.
    getParameters().clear();
    Class parameterType = LangObject.getType(parameterObject);
    LangStringBuilder sb = new LangStringBuilder(LangString.getLength(value) * 2);
    int sqlTextIndex = 0;
    // sqlTextIndex is the first character not yet copied, and each search for the next slot starts
    // there.
    for (int sqlParameterStart = LangString.indexOf(value, '#'); sqlParameterStart != -1; sqlParameterStart = LangString.indexOf(value, '#', sqlTextIndex))
    {
      // Copies the literal text between the previous slot and this '#'; the third argument is a
      // length.
      sb.append(LangString.substring(value, sqlTextIndex, sqlParameterStart - sqlTextIndex));
      // The closing '#' is the next one after the opening '#'. For "#id#" starting at index 10,
      // the end is 13, the name is read from 11 with length 2, and copying resumes at 14.
      int sqlParameterEnd = LangString.indexOf(value, '#', sqlParameterStart + 1);
      String parameterName = LangString.substring(value, sqlParameterStart + 1, sqlParameterEnd - (sqlParameterStart + 1));
      sqlTextIndex = sqlParameterEnd + 1;

      // When a map is given, the slot name is replaced by the map's entry, and that mapped name is
      // used both for the value lookup and as the stored parameter name.
      if (parameterMap != null)
        parameterName = (String)parameterMap.get(parameterName);
      Object parameterValue;
      // A dictionary is looked up by name, a simple-typed object is used as is for every slot, an
      // array goes through LangArray.concat with ',', and any other object is read through its
      // property of that name.
      if ((parameterObject instanceof IDictionary))
        parameterValue = ((IDictionary)parameterObject).get(parameterName);
      else if (LangType.isSimple(parameterType))
        parameterValue = parameterObject;
      else if (LangType.isArray(parameterType))
        parameterValue = LangArray.concat(parameterObject, ',');
      else
      {
        // The probe is built once and reused for the later slots of the same object.
        if (objectProbe == null)
          objectProbe = new ObjectProbe(parameterObject);
        parameterValue = objectProbe.getProperty(parameterName).getValue();
      }

      // A null value stops the call with a DataException naming the parameter; the previous text
      // and statement remain, but the list already holds only the slots read so far.
      if (parameterValue == null)
        throw new DataException(parameterName);
      DataParameter dataParameter = new DataParameter();
      dataParameter.setName(parameterName);
      dataParameter.setValue(parameterValue);
      this._parameters.add(dataParameter);
      sb.append('?');
    }

    // Appends any text after the last slot; if there is no '#', the whole value is copied here,
    // and an empty value adds nothing.
    if (sqlTextIndex != LangString.getLength(value))
      sb.append(LangString.substring(value, sqlTextIndex));
    this._commandText = sb.toString();
    try {
      // The earlier statement is closed before one is prepared for the rewritten text.
      if (this._languageCommand != null)
      {
        this._languageCommand.close();
        this._languageCommand = null;
      }
      this._languageCommand = this._languageConnection.prepareStatement(this._commandText);
      this._isPrepared = true;
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
  }

  /**
   * After the first call the list is never null, and both setCommandText forms clear it through
   * this method.
   */
  public List<DataParameter> getParameters()
  {
    if (this._parameters == null)
      this._parameters = new ArrayList();
    return this._parameters;
  }

  /**
   * A transaction is open exactly when auto-commit is off, so beginning one turns auto-commit off,
   * and commit or rollback turn it back on.
   */
  public void beginTransaction()
  {
    executeBefore();
    if (hasTransaction())
      throw ExceptionBuilder.buildAlreadyBeginTransaction();
    try {
      this._languageConnection.setAutoCommit(false);
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
  }

  public void commitTransaction()
  {
    executeBefore();
    if (!hasTransaction())
      throw ExceptionBuilder.buildMissingTransaction();
    try {
      // Auto-commit is restored only after the commit succeeds; if commit throws, the transaction
      // stays open.
      this._languageConnection.commit();
      this._languageConnection.setAutoCommit(true);
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
  }

  public void rollbackTransaction()
  {
    executeBefore();
    if (!hasTransaction())
      throw ExceptionBuilder.buildMissingTransaction();
    try {
      // As with commit, auto-commit comes back on only after the rollback succeeds.
      this._languageConnection.rollback();
      this._languageConnection.setAutoCommit(true);
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
  }

  public boolean hasTransaction()
  {
    try
    {
      // Reads the driver's flag on each call instead of keeping its own state, and does not check
      // that the connection is open.
      return !this._languageConnection.getAutoCommit();
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
  }

  public IDataReader executeReader()
  {
    executeBefore();

    IDataReader dataReader = null;
    try {
      ResultSet resultSet;
      // A prepared statement has the current parameters bound first; a plain statement receives
      // the stored text at execution.
      if (this._isPrepared)
      {
        PreparedStatement languageCommand = (PreparedStatement)this._languageCommand;
        generateLanguageParameters(languageCommand);
        resultSet = languageCommand.executeQuery();
      }
      else
      {
        resultSet = this._languageCommand.executeQuery(this._commandText);
      }

      dataReader = new DataReader(resultSet);
    }
    catch (Exception ex) {
      // Failures carry the command text, so the exception's message shows it.
      throw new DataCommandException(this._commandText, LangException.getLanguageMessage(ex));
    }

    System.out.println(this._commandText);

    // The reader is returned open, and the caller closes it, as executeScalar does.
    return dataReader;
  }

  public int executeNonQuery()
  {
    executeBefore();

    int rowCount = 0;
    try {
      if (this._isPrepared)
      {
        PreparedStatement languageCommand = (PreparedStatement)this._languageCommand;
        generateLanguageParameters(languageCommand);
        rowCount = languageCommand.executeUpdate();
      }
      else
      {
        rowCount = this._languageCommand.executeUpdate(this._commandText);
      }
    }
    catch (Exception ex) {
      throw new DataCommandException(this._commandText, LangException.getLanguageMessage(ex));
    }
    // The driver's update count.
    return rowCount;
  }

  public DataTable executeTable()
  {
    executeBefore();

    // executeReader repeats the open check, and DataAdapter.fill copies the reader's rows into a
    // new DataTable.
    IDataReader dataReader = executeReader();
    DataTable dataTable = new DataTable();
    IDataAdapter dataAdapter = new DataAdapter();
    dataAdapter.fill(dataTable, dataReader);
    return dataTable;
  }

  public Object executeScalar()
  {
    Object resultObj = null;
    IDataReader dataReader = executeReader();
    try
    {
      // Reads the first column of the first row; the finally block closes the reader even when
      // reading throws.
      dataReader.read();
      resultObj = dataReader.getValue(0);
    }
    finally
    {
      dataReader.close();
    }
    return resultObj;
  }

  public void close()
  {
    // Only dispose clears the connection reference. The state becomes Closed only once both closes
    // succeed, so a failed close leaves it Open.
    if (this._languageConnection == null)
      throw new ObjectDisposedException("DataConnection");
    try
    {
      // no statement exists until a command text has been set
      if (this._languageCommand != null)
        this._languageCommand.close();
      this._languageConnection.close();
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
    this._state = DataConnectionState.Closed;
  }

  /**
   * A disposed connection raises ObjectDisposedException, and a closed one raises the
   * ConnectionClosed InvalidOperationException.
   */
  protected void executeBefore()
  {
    if (this._languageConnection == null)
      throw new ObjectDisposedException("Connection");
    if (this._state != DataConnectionState.Open)
      throw ExceptionBuilder.buildConnectionClosed();
  }

  public Connection getLanguageDataConnection()
  {
    return this._languageConnection;
  }

  /**
   * Drops both references without closing them; afterwards executeBefore and close throw
   * ObjectDisposedException.
   */
  protected void dispose()
  {
    if (this._languageConnection == null)
      throw new ObjectDisposedException("Connection");
    this._languageCommand = null;
    this._languageConnection = null;
  }

  /**
   * Binds _parameters in list order to positions starting at 1, choosing the setter by data type;
   * a type other than String, Integer, Long, Float, Double or DateTime binds nothing at its
   * position. The list is non-null here because both setCommandText forms create it before
   * preparing.
   */
  private void generateLanguageParameters(PreparedStatement languageCommand) throws SQLException {
    // Clears values bound by an earlier run of the same statement.
    languageCommand.clearParameters();
    int count = this._parameters.count();
    for (int i = 0; i < count; i++)
    {
      DataParameter parameter = this._parameters.get(i);
      Class dataType = parameter.getDataType();
      if (dataType == String.class)
        languageCommand.setString(i + 1, LangObject.toString(parameter.getValue()));
      else if (dataType == Integer.class)
        languageCommand.setInt(i + 1, LangInteger.unboxing(parameter.getValue()));
      else if (dataType == Long.class)
        languageCommand.setLong(i + 1, LangLong.unboxing(parameter.getValue()));
      else if (dataType == Float.class)
        languageCommand.setFloat(i + 1, LangFloat.unboxing(parameter.getValue()));
      else if (dataType == Double.class)
        languageCommand.setDouble(i + 1, LangDouble.unboxing(parameter.getValue()));
      else if (dataType == DateTime.class)
      {
        // The value from toLanguageTicks is passed as the Timestamp's milliseconds since the
        // epoch.
        Timestamp timestamp = new Timestamp(((DateTime)parameter.getValue()).toLanguageTicks());
        languageCommand.setTimestamp(i + 1, timestamp);
      }
    }
  }
}
