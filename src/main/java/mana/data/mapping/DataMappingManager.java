/*
 * Process-wide registry of data mappings keyed by name. getInstance creates one shared manager on
 * its first call. add stores a mapping under the name it reports at that moment, and get, contains
 * and remove look mappings up by that key. Lookups by name reject null and empty names.
 */
package mana.data.mapping;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

public final class DataMappingManager {
    private static DataMappingManager instance;

    /**
     * Keys are the names read at add time; DataMapping.setName does not update this table, so a
     * later rename leaves the mapping under its old key.
     */
    private Dictionary sqlMapFromName = new Hashtable<>();

    public static DataMappingManager getInstance() {
        if (instance == null) {
            instance = new DataMappingManager();
        }
        return instance;
    }

    public IDataMapping get(String name) {
        if (name == null || LangString.getLength(name) == 0) throw ArgumentException.buildNullOrEmptyString("name");

        Object value = sqlMapFromName.get(name);

        // An unknown name throws instead of returning null, so call contains first when a missing
        // mapping is expected.
        if (value == null) throw ArgumentException.buildNotIn("name", DataMappingManager.class );

        return (IDataMapping)value;
    }

    public ISqlMapSession getSession(String name) {
        // The session holds a new pool connection, which the caller releases through the session's
        // close.
        return get(name).getSession();
    }

    public boolean contains(String name) {
        if (name == null || LangString.getLength(name) == 0) throw ArgumentException.buildNullOrEmptyString("name");

        return sqlMapFromName.containsKey(name);
    }

    public void add(IDataMapping sqlMap) {
        if (sqlMap == null) throw new ArgumentNullException("sqlMap");

        // A duplicate name is rejected, and the mapping already registered keeps the slot.
        if (sqlMapFromName.containsKey(sqlMap.getName())) throw ArgumentException.buildDuplicateName("sqlMap", sqlMap.getName(), DataMappingManager.class );

        sqlMapFromName.set(sqlMap.getName(), sqlMap);
    }

    public void remove(String name) {
        if (name == null || LangString.getLength(name) == 0) throw ArgumentException.buildNullOrEmptyString("name");
        if (!sqlMapFromName.containsKey(name)) throw ArgumentException.buildNotIn("name", DataMappingManager.class );

        sqlMapFromName.removeKey(name);
    }

    public void remove(IDataMapping sqlMap) {
        if (sqlMap == null) throw new ArgumentNullException("sqlMap");
        if (!sqlMapFromName.containsValue(sqlMap)) throw ArgumentException.buildNotIn("sqlMap", DataMappingManager.class );

        sqlMapFromName.removeKey(sqlMap.getName());
    }
}
