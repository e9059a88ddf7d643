/*
 * Wraps java.net.URI, rejecting null or empty input with ArgumentException and turning any parse
 * failure into FormatException. The getters return the wrapped URI's parts unchanged.
 */
package mana.lang.net;

import java.net.URI;

import mana.lang.ArgumentException;
import mana.lang.FormatException;
import mana.lang.LangString;

public class Uri {

    private URI languageUri;

    public Uri(String uriString) {
        if (uriString == null || LangString.getLength(uriString) == 0)
            throw ArgumentException.buildNullOrEmptyString("uriString");
        try {
            languageUri = new URI(uriString);
        } catch (Exception ex) {
            throw FormatException.buildInvalidString();
        }
    }

    @Override
    public String toString() {
        return languageUri.toString();
    }

    public String getScheme() {
        return languageUri.getScheme();
    }

    public String getHost() {
        // java.net.URI returns null here when the string has no host part.
        return languageUri.getHost();
    }

    public int getPort() {
        // java.net.URI returns -1 when no port is given.
        return languageUri.getPort();
    }

    public String getPath() {
        return languageUri.getPath();
    }

    public String getQuery() {
        return languageUri.getQuery();
    }

    public String getFragment() {
        return languageUri.getFragment();
    }
}
