/*
 * Named set of results tied to at most one DataMapping through its sqlMap link, which the owner's
 * ResultMapCollection sets and clears.
 */
package mana.data.mapping;

import mana.lang.ArgumentException;
import mana.lang.LangString;

public class ResultMap {
    private String name = "";
    /**
     * Defaults to String.class, and setType maps null back to it.
     */
    private Class type = String.class;
    private ResultCollection results = new ResultCollection();

    private DataMapping sqlMap;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        if (value == null || LangString.getLength(value) == 0) throw ArgumentException.buildNullOrEmptyString("value");

        // When the map is owned, the owner's collection is rekeyed before the field changes. A
        // name already present there throws and leaves both unchanged; that includes this map's
        // own current name.
        if (sqlMap != null) {
            ResultMapCollection resultMaps = sqlMap.getResultMaps();

            if (resultMaps.containsKey(value))
                throw ArgumentException.buildDuplicateName("value", value, DataMapping.class );

            if (resultMaps.contains(this)) resultMaps.changeResultMapName(this, value);
        }

        name = value;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class value) {
        if (value == null) value = String.class;

        type = value;
    }

    public ResultCollection getResults() {
        if (results == null) results = new ResultCollection();

        return results;
    }

    public DataMapping getSqlMap() {
        return sqlMap;
    }

    /**
     * Package-private, so only the collection in this package manages the owner link.
     */
    void setSqlMap(DataMapping value) {
        sqlMap = value;
    }
}
