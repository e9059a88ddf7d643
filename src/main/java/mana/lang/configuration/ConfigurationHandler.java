/*
 * Base for the handlers that Configuration initializes and destroys; both hooks do nothing here,
 * and subclasses override them. Name, path and description start empty, and their setters reject
 * null with ArgumentNullException. The name is the key in ConfigurationHandlerCollection. The
 * attribute dictionary is only made on the first getAttributes call, so hasAttributes can report
 * false without creating it.
 */
package mana.lang.configuration;

import mana.lang.ArgumentNullException;
import mana.lang.collections.StringDictionary;

public abstract class ConfigurationHandler {

    private String _name = "";
    private String _path = "";
    private String _description = "";

    private StringDictionary _attributes;

    protected ConfigurationHandler() {
    }

    public void initialize() {
    }

    public void destroy() {
    }

    public boolean hasAttributes() {
        if (_attributes == null || (_attributes.count() == 0)) {
            return false;
        }
        return true;
    }

    public String getName() {
        return _name;
    }

    public void setName(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        _name = value;
    }

    public String getPath() {
        return _path;
    }

    public void setPath(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        _path = value;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        _description = value;
    }

    public StringDictionary getAttributes() {
        if (_attributes == null) {
            _attributes = new StringDictionary();
        }
        return _attributes;
    }
}
