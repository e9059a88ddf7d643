/*
 * Wraps a Class to read resources relative to it and to report its package name.
 */
package mana.lang;

import mana.lang.io.InputStream;

public final class LangPackage {

    private Class type;

    public LangPackage(Class type) {
	this.type = type;
    }

    public InputStream getResourceStream(String name) {

	java.io.InputStream languageStream = type.getResourceAsStream(name);
	// A missing resource gives null rather than an empty stream.
	if (languageStream == null) {
	    return null;
	}

	return new InputStream(languageStream);
    }

    public String getName() {
	return type.getPackage().getName();
    }
}
