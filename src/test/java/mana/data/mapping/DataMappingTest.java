/*
 * Builds a data mapping in code against an in-memory H2 database in Oracle mode. The mapping has a
 * result map from ITEMS columns to Item properties, and named select, insert, update and delete
 * statements; the insert gets its key from a sequence. The source and the mapping are registered
 * with their managers before all tests and removed after them. The tests reach statements by name
 * through the manager, the mapping itself, a transaction and a session, and bind parameters from
 * objects, dictionaries, simple values or a parameter map.
 */
package mana.data.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import mana.data.DataException;
import mana.data.source.DataSourceManager;
import mana.data.source.DriverSource;
import mana.data.source.IDataConnection;
import mana.data.statement.Statement;
import mana.data.statement.StatementText;
import mana.lang.collections.Hashtable;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Builds a mapping in code on its own H2 database, registers it with DataMappingManager and runs
 * its statements by name.
 */
public class DataMappingTest {

    /**
     * A bean whose lower-case property names are what the result map targets and what the #marker#
     * names resolve to.
     */
    public static class Item {
        private int id;
        private String name;
        private double price;
        private String note;

        public int getId() { return id; }
        public void setId(int value) { id = value; }
        public String getName() { return name; }
        public void setName(String value) { name = value; }
        public double getPrice() { return price; }
        public void setPrice(double value) { price = value; }
        public String getNote() { return note; }
        public void setNote(String value) { note = value; }
    }

    private static DriverSource source;
    private static DataMapping mapping;

    /**
     * Reads the static mapping, so it must run only after mapping is assigned. It puts the SQL as
     * one text child of the statement and registers the statement. It returns the same typed
     * statement so the caller can go on to set its result map.
     */
    private static <T extends StatementMap> T statement(T statement, String name, String sql) {
        statement.setName(name);
        StatementText text = new StatementText();
        text.setText(sql);
        ((Statement) statement.getSql()).getChilds().add(text);
        mapping.getStatements().add(statement);
        return statement;
    }

    private static IDictionary name(String value) {
        IDictionary parameters = new Hashtable();
        parameters.set("name", value);
        return parameters;
    }

    @BeforeAll
    static void addMapping() {
        source = new DriverSource();
        source.setName("mappingtest");
        source.setDriverClass("org.h2.jdbcx.JdbcDataSource");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes,
        // so the tables remain for the tests.
        source.getDriverProperties().set("URL", "jdbc:h2:mem:mappingtest;MODE=Oracle;DB_CLOSE_DELAY=-1");
        source.getDriverProperties().set("user", "sa");
        source.open();
        DataSourceManager.getInstance().add(source);

        IDataConnection connection = DataSourceManager.getInstance().getConnection("mappingtest");
        connection.setCommandText("create table ITEMS (ID integer primary key, NAME varchar(20), PRICE number(10,2), NOTE varchar(20))");
        connection.executeNonQuery();
        connection.setCommandText("insert into ITEMS values (1, 'Nut', 0.5, null), (2, 'Washer', 0.1, 'zinc')");
        connection.executeNonQuery();
        // The sequence starts at 101, which is the id the first insert is expected to receive.
        connection.setCommandText("create sequence ITEM_SEQ start with 101");
        connection.executeNonQuery();
        connection.close();

        mapping = new DataMapping();
        mapping.setName("items");
        mapping.setConnectionPool(DataSourceManager.getInstance().get("mappingtest"));

        ResultMap itemMap = new ResultMap();
        itemMap.setName("item");
        itemMap.setType(Item.class);
        String[] columns = {"ID", "NAME", "PRICE", "NOTE"};
        for (String column : columns) {
            Result result = new Result();
            result.setColumn(column);
            // Each column maps to the property of the same name in lower case, for example PRICE
            // to price.
            result.setProperty(column.toLowerCase());
            itemMap.getResults().add(result);
        }
        mapping.getResultMaps().add(itemMap);

        statement(new Select(), "allItems", "select * from ITEMS order by ID").setResultMap(itemMap);
        statement(new Select(), "itemById", "select * from ITEMS where ID = #id#").setResultMap(itemMap);
        statement(new Select(), "itemsByName", "select * from ITEMS where NAME = #name#").setResultMap(itemMap);
        Insert insert = statement(new Insert(), "insertItem", "insert into ITEMS (ID, NAME, PRICE) values (#id#, #name#, #price#)");
        // Before the insert runs, the generator reads the next sequence value as an int and stores
        // it in the parameter object's id property. This is how the Bolt item gets id 101.
        SelectKeyGenerator key = new SelectKeyGenerator();
        key.setKeyProperty("id");
        key.setResultType(int.class);
        StatementText keySql = new StatementText();
        keySql.setText("select ITEM_SEQ.nextval from dual");
        ((Statement) key.getSql()).getChilds().add(keySql);
        insert.setKeyGenerator(key);
        statement(new Update(), "updatePrice", "update ITEMS set PRICE = #price# where ID = #id#");
        statement(new Delete(), "deleteItem", "delete from ITEMS where ID = #id#");

        // Registered only after all statements are built, so the manager never serves a half-built
        // mapping.
        DataMappingManager.getInstance().add(mapping);
    }

    @AfterAll
    static void removeMapping() {
        // Unregisters in reverse order and closes the source last.
        DataMappingManager.getInstance().remove(mapping);
        DataSourceManager.getInstance().remove(source);
        source.close();
    }

    @Test
    void runsStatementsByName() {
        IDataMapping items = DataMappingManager.getInstance().get("items");
        // The two seeded rows; a null parameter is allowed when the SQL has no markers.
        assertEquals(2, items.queryForList("allItems", null).count());

        Item item = new Item();
        item.setName("Bolt");
        item.setPrice(2.5);
        // Returns the affected row count and fills in the item's id from the key generator.
        assertEquals(1, items.insert("insertItem", item));
        assertEquals(101, item.getId());

        item.setPrice(3);
        assertEquals(1, items.update("updatePrice", item));
        // The item itself is the parameter, and #id# binds its id property.
        Item read = (Item) items.queryForObject("itemById", item);
        assertEquals("Bolt", read.getName());
        assertEquals(3d, read.getPrice());

        // Inside the transaction the statements share its connection, so the delete is seen.
        items.beginTransaction();
        assertEquals(1, items.delete("deleteItem", item));
        // Inside the transaction, the statements share one connection, so the delete is visible
        // here, and the rollback restores the row.
        assertEquals(0, items.queryForList("itemById", item).count());
        items.rollbackTransaction();
        assertEquals(1, items.queryForList("itemById", item).count());

        ISqlMapSession session = items.getSession();
        // The session deletes Bolt for good, so the table ends with only the two seeded rows that
        // the other tests read.
        assertEquals(1, session.delete("deleteItem", item));
        assertEquals(2, session.queryForList("allItems", null).count());
        session.close();
    }

    @Test
    void resultsFillProperties() {
        // DbNull becomes null; a simple parameter value binds the marker whatever its name.
        Item nut = new Item();
        nut.setNote("none");
        // The existing object is filled in place. NOTE's database null overwrites "none" with
        // null.
        mapping.queryForObject("itemById", "1", nut);
        assertEquals("Nut", nut.getName());
        assertEquals(0.5d, nut.getPrice());
        assertNull(nut.getNote());

        // No row leaves the object as it was.
        mapping.queryForObject("itemById", "99", nut);
        assertEquals("Nut", nut.getName());

        // Keys the dictionary by each item's id property, so the key is the Integer 2 rather than
        // a string.
        IDictionary byId = mapping.queryForDictionary("allItems", null, "id");
        assertEquals("Washer", ((Item) byId.get(2)).getName());

        // Without a result map each column fills the property or dictionary key of its own name.
        Select names = statement(new Select(), "names", "select ID \"id\", NAME \"name\" from ITEMS order by ID");
        names.setResultType(Item.class);
        assertEquals("Washer", ((Item) mapping.queryForList("names", null).get(1)).getName());
        // Switching the result type to Hashtable makes each row a dictionary keyed by column name.
        names.setResultType(Hashtable.class);
        assertEquals("Nut", ((IDictionary) mapping.queryForList("names", null).get(0)).get("name"));
    }

    @Test
    void parametersBindFromTheParameterObject() {
        assertEquals(1, mapping.queryForList("itemsByName", name("Washer")).count());
        // A marker with no value is an error, named after the parameter.
        assertThrows(DataException.class, () -> mapping.queryForList("itemsByName", new Hashtable()));

        // Through a parameter map, the marker names a column that maps to a property.
        ParameterMap byLabel = new ParameterMap();
        byLabel.setName("byLabel");
        Parameter label = new Parameter();
        // The marker #label# names the parameter column label, which the map reads from the
        // object's name property.
        label.setColumn("label");
        label.setProperty("name");
        byLabel.getParameters().add(label);
        mapping.getParameterMaps().add(byLabel);
        Select itemsByLabel = statement(new Select(), "itemsByLabel", "select * from ITEMS where NAME = #label#");
        itemsByLabel.setParameterMap(byLabel);
        itemsByLabel.setResultMap(mapping.getResultMaps().get("item"));
        Item washer = new Item();
        washer.setName("Washer");
        assertEquals(1, mapping.queryForList("itemsByLabel", washer).count());
    }
}
