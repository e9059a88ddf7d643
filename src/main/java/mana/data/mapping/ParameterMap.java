/*
 * Named set of parameters tied to at most one DataMapping through its sqlMap link, which the
 * owner's ParameterMapCollection sets and clears.
 */
package mana.data.mapping;

import mana.lang.ArgumentException;
import mana.lang.LangString;

public class ParameterMap {
    private String name = "";
    /**
     * Defaults to String.class, and setType maps null back to it.
     */
    private Class type = String.class;
    private ParameterCollection parameters = new ParameterCollection();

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
            ParameterMapCollection parameterMaps = sqlMap.getParameterMaps();

            if (parameterMaps.containsKey(value))
                throw ArgumentException.buildDuplicateName("value", value, DataMapping.class );

            if (parameterMaps.contains(this)) parameterMaps.changeParameterMapName(this, value);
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

    public ParameterCollection getParameters() {
        if (parameters == null) parameters = new ParameterCollection();

        return parameters;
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
