/*
 * Holds the handler collection and a physical application path that is empty until set. initialize
 * and destroy walk the handlers in the collection's iteration order and pass the call to each one.
 * The collection is created once in the constructor and getHandlers returns that same instance, so
 * handlers added through it before initialize take part.
 */
package mana.lang.configuration;

import mana.lang.collections.IIterator;

public class Configuration {

    private String physicalApplicationPath = "";
    private ConfigurationHandlerCollection handlers;

    public Configuration() {
        this.handlers = new ConfigurationHandlerCollection();
    }

    public void initialize() {
        IIterator<ConfigurationHandler> enumerator = this.handlers.getIterator();
        while (enumerator.moveNext()) {
            enumerator.getCurrent().initialize();
        }
    }

    public void destroy() {
        IIterator<ConfigurationHandler> enumerator = this.handlers.getIterator();
        while (enumerator.moveNext()) {
            enumerator.getCurrent().destroy();
        }
    }

    public String getPhysicalApplicationPath() {
        return physicalApplicationPath;
    }

    public void setPhysicalApplicationPath(String value) {
        physicalApplicationPath = value;
    }

    public ConfigurationHandlerCollection getHandlers() {
        return handlers;
    }
}
