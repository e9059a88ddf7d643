package mana.web;

import mana.lang.ArgumentException;
import mana.lang.LangString;
import mana.lang.serialization.SerializationReader;
import mana.lang.serialization.Serializer;
import mana.web.page.Page;

public class PageManager {

	private static PageManager instance;
	public static PageManager getInstance() {
		if(instance == null) {
			instance = new PageManager();
		}
		return instance;
	}

	/**
	 * Loads a new page from the file on every call, since a page keeps the request and the posted
	 * values it is given. The root element's class attribute may name a Page subclass.
	 */
	public Page get(String xmlPath) {
		if(!(xmlPath == null || LangString.getLength(xmlPath) == 0)) {
			SerializationReader reader = new SerializationReader(xmlPath);
			Class type;
			try {
				reader.read();
				type = reader.getObjectClass();
			} finally {
				reader.close();
			}

			reader = new SerializationReader(xmlPath);
			try {
				return (Page) new Serializer().deserialize(reader, type == null ? Page.class : type);
			} finally {
				reader.close();
			}
		}

		throw ArgumentException.buildNullOrEmptyString("xmlPath");
	}
}
