/*
 * Registers an in-memory H2 database in Oracle mode under the data source name "bas" and fills a
 * SALES table. It then builds a Query whose statement is a select, a where clause kept only when
 * State is not empty, and an order by. The tests check paged loading against the total row count,
 * rowNumber() numbering and every rollup aggregate over a known set of amounts.
 */
package mana.report.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import mana.data.source.DataSourceManager;
import mana.data.source.DriverSource;
import mana.data.source.IDataConnection;
import mana.data.statement.IsNotEmpty;
import mana.data.statement.Statement;
import mana.data.statement.StatementText;
import mana.report.Report;
import mana.report.page.ReportPage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs report queries against H2 in Oracle mode, registered as the data source "bas" the way
 * DataSourceHandler registers it.
 */
class QueryTest {

    /**
     * Shared by all tests: opened once before them, then removed and closed after them.
     */
    private static DriverSource source;

    @BeforeAll
    static void openSource() {
        source = new DriverSource();
        source.setName("bas");
        source.setDriverClass("org.h2.jdbcx.JdbcDataSource");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes, so the
        // table made here is still there for the tests. Oracle mode accepts the number and
        // varchar2 types.
        source.getDriverProperties().set("URL", "jdbc:h2:mem:querytest;MODE=Oracle;DB_CLOSE_DELAY=-1");
        source.getDriverProperties().set("user", "sa");
        source.open();
        // Adding the source to the manager lets getConnection("bas") find it by name.
        DataSourceManager.getInstance().add(source);

        IDataConnection connection = DataSourceManager.getInstance().getConnection("bas");
        connection.setCommandText("create table SALES (ID number(9), STATE varchar2(2), AMT number)");
        connection.executeNonQuery();
        // IDs 1 to 25 in state A, 26 to 30 in state B, then the rollup sample in state R.
        connection.setCommandText("insert into SALES select X, case when X <= 25 then 'A' else 'B' end, X"
                + " from system_range(1, 30)");
        // system_range(1, 30) yields X from 1 to 30, which is used both as ID and as AMT.
        connection.executeNonQuery();
        connection.setCommandText("insert into SALES values (31, 'R', 1), (32, 'R', 2), (33, 'R', 2),"
                + " (34, 'R', 2), (35, 'R', 2.5), (36, 'R', 2.5), (37, 'R', 3.5), (38, 'R', 4.5), (39, 'R', null)");
        connection.executeNonQuery();
        // Only the connection is closed here; the source itself stays open until closeSource.
        connection.close();
    }

    @AfterAll
    static void closeSource() {
        // The source is removed from the manager before it is closed.
        DataSourceManager.getInstance().remove(source);
        source.close();
    }

    /** select ID, AMT from SALES [where STATE = #State#] order by ID, with parameter State. */
    private static Query query(String state) {
        // The query is placed in a report that owns a page and holds the State parameter, which
        // the #State# text and IsNotEmpty read.
        Report report = new Report();
        report.getPages().add(new ReportPage());
        report.getParameters().set("State", state);

        Query query = new Query();
        query.setName("q1");
        Statement statement = (Statement) query.getSource();
        StatementText select = new StatementText();
        select.setText("select ID, AMT from SALES");
        StatementText where = new StatementText();
        where.setText("STATE = #State#");
        // When State is empty, the where block and its prepended keyword are left out and every
        // row is selected.
        IsNotEmpty byState = new IsNotEmpty();
        byState.setProperty("State");
        byState.setPrepend("where");
        byState.getChilds().add(where);
        StatementText order = new StatementText();
        order.setText("order by ID");
        // Children are added in the order the SQL text is built: select, optional where, then
        // order by.
        statement.getChilds().add(select);
        statement.getChilds().add(byState);
        statement.getChilds().add(order);
        report.getQueries().add(query);
        return query;
    }

    /**
     * Adds a field with a name, an expression and a rollup aggregate to the query.
     */
    private static void addField(Query query, String name, String expression, DataFieldAggregate rollup) {
        DataField field = new DataField();
        field.setName(name);
        field.setExpression(expression);
        field.setRollupAggregate(rollup);
        query.getFields().add(field);
    }

    @Test
    void pagingReturnsTheRowWindowAndTheTotalRowCount() {
        Query query = query("A");
        addField(query, "id", "id", DataFieldAggregate.None);
        // rowNumber() counts across the whole result, not within the page, as the loop below
        // shows.
        addField(query, "no", "rowNumber()", DataFieldAggregate.None);

        // The total count covers all 25 rows in state A, whatever window is loaded.
        assertEquals(25, query.getAllRowCount());

        // The second page of ten, as a Pager gives it: start row 10, end row 19.
        query.loadData(10, 19);
        // Rows 10 to 19 inclusive make 10 rows.
        assertEquals(10, query.getRowCount());
        for (int i = 0; i < 10; i++) {
            query.setRowIndex(i);
            // Start row 10 is zero-based, so the window opens at ID 11, and the row number matches
            // it.
            assertEquals(11 + i, query.getValue("id"));
            assertEquals(11 + i, query.getValue("no"));
        }

        // The last page holds what is left.
        query.loadData(20, 29);
        // The window asks for 20 to 29, but only rows 20 to 24 exist, which gives 5.
        assertEquals(5, query.getRowCount());
        query.setRowIndex(4);
        // Index 4 of that window is the last row, ID 25.
        assertEquals(25, query.getValue("id"));
    }

    @Test
    void rollupComputesEveryAggregate() {
        // AMT, a NUMBER without precision: 1, 2, 2, 2, 2.5, 2.5, 3.5, 4.5 and one null.
        Query query = query("R");
        addField(query, "total", "amt", DataFieldAggregate.Total);
        addField(query, "count", "amt", DataFieldAggregate.Count);
        addField(query, "average", "amt", DataFieldAggregate.Average);
        addField(query, "minimum", "amt", DataFieldAggregate.Minimum);
        addField(query, "maximum", "amt", DataFieldAggregate.Maximum);
        addField(query, "distinct", "amt", DataFieldAggregate.CountDistinct);
        addField(query, "median", "amt", DataFieldAggregate.Median);
        addField(query, "deviation", "amt", DataFieldAggregate.StandardDeviation);
        addField(query, "variance", "amt", DataFieldAggregate.Variance);
        addField(query, "first", "amt", DataFieldAggregate.None);
        // Loading with no window reads every row.
        query.loadData();

        // 1+2+2+2+2.5+2.5+3.5+4.5 = 20; the null is skipped.
        assertEquals(20d, query.getRollupValue("total"));
        // The count leaves out the null, which gives 8.
        assertEquals(8, query.getRollupValue("count"));
        // 20 / 8 = 2.5.
        assertEquals(2.5d, query.getRollupValue("average"));
        assertEquals(1d, query.getRollupValue("minimum"));
        assertEquals(4.5d, query.getRollupValue("maximum"));
        // The distinct values are 1, 2, 2.5, 3.5 and 4.5, which makes 5.
        assertEquals(5, query.getRollupValue("distinct"));
        // The eight sorted values have 2 and 2.5 in the middle, and their mean is 2.25.
        assertEquals(2.25d, query.getRollupValue("median"));
        // Sample forms, as Oracle's STDDEV and VARIANCE: squares 8 over 8 - 1 values.
        assertEquals(8d / 7, (Double) query.getRollupValue("variance"), 1e-12);
        assertEquals(Math.sqrt(8d / 7), (Double) query.getRollupValue("deviation"), 1e-12);
        // The field with no rollup keeps the first row's amount, ID 31's 1.
        assertEquals(1d, query.getRollupValue("first"));
    }
}
