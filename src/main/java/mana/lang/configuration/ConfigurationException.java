/*
 * Configuration error; ConfigurationHandlerCollection.get throws it for an unknown handler name.
 */
package mana.lang.configuration;

import mana.lang.LangException;

public class ConfigurationException extends LangException {

    public ConfigurationException(String message) {
        super(message);
    }
}
