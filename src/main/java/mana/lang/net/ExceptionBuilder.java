/*
 * Builds ArgumentException instances for invalid IP and MAC address arguments, pairing the
 * caller's argument name with the text Sr.getString returns for a fixed key.
 */
package mana.lang.net;

import mana.lang.ArgumentException;
import mana.lang.Sr;

final class ExceptionBuilder {
    
    static ArgumentException buildBadIPAddress(String argumentName) {
        return new ArgumentException(argumentName, 
            Sr.getString("Argument_BadIPAddress"));
    }

    static ArgumentException buildBadMacAddress(String argumentName) {
        return new ArgumentException(argumentName, 
            Sr.getString("Argument_BadMacAddress"));
    }
}
