/*
 * Keys handlers by getName, and get turns a missing name into a ConfigurationException instead of
 * returning null. The constructor is package-private, so only code in this package, such as
 * Configuration, creates one.
 */
package mana.lang.configuration;

import mana.lang.collections.KeyedCollectionBase;

public class ConfigurationHandlerCollection extends KeyedCollectionBase<String, ConfigurationHandler> {

    ConfigurationHandlerCollection() {
        super();
    }

    protected String getKeyForElement(ConfigurationHandler element) {
        return element.getName();
    }

    public ConfigurationHandler get(String name) {
        Object handler = super.get(name);
        if (handler == null) {
            throw ExceptionBuilder.buildApplicationHandlerNotFound(name);
        }
        return (ConfigurationHandler) handler;
    }
}
