/*
 * Checks a data connection layer against an in-memory H2 database. The class opens one
 * NamingSource, registers it under the name "d9" and creates an ORDERS table. Each test then
 * borrows connections from DataSourceManager by that name and runs parameterised inserts, scalar
 * and table queries, and transactions. All tests share the one table. The query test only counts
 * IDs below 100 and the transaction test only IDs of 100 and above, so neither depends on which
 * test runs first.
 */
package mana.data.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import mana.data.DataRow;
import mana.data.DataTable;
import mana.lang.collections.Hashtable;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs commands through a NamingSource whose lookupInvoker hands out an H2 database in Oracle
 * mode, registered with DataSourceManager as a caller finds it.
 */
public class DataConnectionTest {

    /**
     * Opened and registered once in openSource, then unregistered and closed in closeSource; every
     * test reaches it only through the manager.
     */
    private static NamingSource source;

    /** The lookupInvoker: the lookup name is the H2 database name. */
    public static javax.sql.DataSource lookup(String name) {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps H2's in-memory database alive after its last connection closes.
        // Without it, the ORDERS table created in openSource would be dropped at the close that
        // follows. The same name also gives every returned DataSource the same database.
        dataSource.setURL("jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
        dataSource.setUser("sa");
        return dataSource;
    }

    @BeforeAll
    static void openSource() {
        source = new NamingSource();
        source.setName("d9");
        source.setLookupName("dataconnectiontest");
        // The invoker is written as "type:method" and points at the static lookup above; the
        // lookup name set just before is its argument.
        source.setLookupInvoker("mana.data.source.DataConnectionTest:lookup");
        source.open();
        // Registration must come before getConnection("d9"), which finds the source by the name
        // set on it.
        DataSourceManager.getInstance().add(source);

        IDataConnection connection = DataSourceManager.getInstance().getConnection("d9");
        connection.setCommandText("create table ORDERS (ID number(9), STATE varchar2(2), AMT number(7,2))");
        connection.executeNonQuery();
        connection.close();
    }

    @AfterAll
    static void closeSource() {
        // Unregisters the source first, so the manager no longer hands out connections from a
        // source about to be closed.
        DataSourceManager.getInstance().remove(source);
        source.close();
    }

    private static int insert(IDataConnection connection, int id, String state, String amt) {
        Hashtable row = new Hashtable();
        row.set("ID", id);
        row.set("STATE", state);
        row.set("AMT", amt);
        // #ID#, #STATE# and #AMT# name keys of the row table. AMT is passed as text, and the
        // numeric column stores it as a number: "10.5" reads back as 10.5.
        connection.setCommandText("insert into ORDERS values (#ID#, #STATE#, #AMT#)", row, null);
        // Returns the number of affected rows, which the tests expect to be 1 for a single insert.
        return connection.executeNonQuery();
    }

    private static int count(IDataConnection connection) {
        // ID >= 100 counts only rows from the transaction test, so rows 1 to 3 inserted by the
        // other test never change the result.
        connection.setCommandText("select count(*) from ORDERS where ID >= 100");
        // Cast to Number, because the Java type returned for count(*) is chosen by the driver.
        return ((Number) connection.executeScalar()).intValue();
    }

    @Test
    void parameterisedCommandsFillTable() {
        IDataConnection connection = DataSourceManager.getInstance().getConnection("d9");
        assertEquals(1, insert(connection, 1, "CA", "10.5"));
        assertEquals(1, insert(connection, 2, "NY", "7"));
        assertEquals(1, insert(connection, 3, "CA", "2.25"));

        Hashtable parameters = new Hashtable();
        // The key "State" is matched against the #State# placeholder, not against the column name.
        parameters.set("State", "CA");
        connection.setCommandText("select ID, STATE, AMT from ORDERS where STATE = #State# and ID < 100 order by ID",
                parameters, null);
        // Of the three rows inserted above, IDs 1 and 3 have STATE CA, so two rows are expected.
        DataTable table = connection.executeTable();
        // Text given whole, with a '#' in a literal, after a command with parameters.
        connection.setCommandText("select count(*) from ORDERS where STATE <> '#' and ID < 100");
        // There are three rows below ID 100 and none has STATE '#', so 3 is expected. This holds
        // only if the quoted '#' is not read as a placeholder and the parameters of the previous
        // command are not carried over.
        assertEquals(3, ((Number) connection.executeScalar()).intValue());
        connection.close();

        // The table is still read after the connection closed on the line above, so executeTable
        // must have loaded its rows already.
        assertEquals(2, table.getRows().count());
        DataRow first = table.getRows().get(0);
        assertEquals(1, first.get("ID"));
        // The column is named "state" here but STATE in the table, so row lookup by name ignores
        // case.
        assertEquals("CA", first.get("state"));
        assertEquals(10.5, first.get("AMT"));
        // Index lookup follows the select list: 0 is ID and 2 is AMT.
        assertEquals(3, table.getRows().get(1).get(0));
        assertEquals(2.25, table.getRows().get(1).get(2));
    }

    @Test
    void rollbackThenCommitOnOneConnection() {
        IDataConnection connection = DataSourceManager.getInstance().getConnection("d9");
        connection.beginTransaction();
        insert(connection, 100, "TX", "1");
        // Inside the open transaction, the same connection sees its own uncommitted row.
        assertEquals(1, count(connection));
        connection.rollbackTransaction();
        // After the rollback, row 100 is gone.
        assertEquals(0, count(connection));

        connection.beginTransaction();
        insert(connection, 101, "TX", "1");
        connection.commitTransaction();
        connection.close();

        // A fresh connection counts 1, not 2: row 101 was committed and row 100 was rolled back.
        IDataConnection other = DataSourceManager.getInstance().getConnection("d9");
        assertEquals(1, count(other));
        other.setCommandText("select AMT from ORDERS where ID = 101");
        DataTable table = other.executeTable();
        other.close();
        // AMT was inserted as "1" into a number(7,2) column and reads back as the double 1.0.
        assertEquals(1.0, table.getRows().get(0).get("AMT"));
    }

    @Test
    void namingSourceThatFindsNothingFailsToOpen() {
        NamingSource noMethod = new NamingSource();
        noMethod.setName("noMethod");
        // This class has no noSuchMethod, so the lookup cannot be invoked and open throws.
        noMethod.setLookupInvoker("mana.data.source.DataConnectionTest:noSuchMethod");
        assertThrows(DataSourceException.class, noMethod::open);

        NamingSource noJndi = new NamingSource();
        noJndi.setName("noJndi");
        // This source has no invoker, so it looks the name up through JNDI. Nothing answers that
        // name in the test run, so open fails too.
        noJndi.setLookupName("java:comp/env/jdbc/none");
        assertThrows(DataSourceException.class, noJndi::open);
    }
}
