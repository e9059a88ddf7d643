/*
 * Builds the missing-handler ConfigurationException, taking its message from Sr by key with the
 * handler name as argument.
 */
package mana.lang.configuration;

import mana.lang.Sr;

final class ExceptionBuilder {

    static ConfigurationException buildApplicationHandlerNotFound(String handlerName) {
        return new ConfigurationException(Sr.getString("Application_ApplicationHandlerNotFound", new Object[]{handlerName}));
    }
}
