/*
 * Writes page and configuration XML to a temporary folder and loads it. It checks that control
 * properties come from attributes or child elements, that each get returns a new Page, that a
 * class attribute picks the page type, that a missing file fails, and that handlers in a keyed
 * collection are looked up by their name.
 */
package mana.web;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mana.lang.io.FileNotFoundException;
import mana.lang.serialization.SerializationReader;
import mana.lang.serialization.Serializer;
import mana.web.page.Label;
import mana.web.page.Page;
import mana.web.page.TextBox;

class PageManagerTest {

	@TempDir
	Path dir;

	/**
	 * Writes the XML to the temporary folder and returns its path.
	 */
	String file(String name, String xml) throws Exception {
		return Files.writeString(dir.resolve(name), xml).toString();
	}

	@Test
	void pageLoadingRules() throws Exception {
		String path = file("p.xml", "<page title=\"T\"><controls>"
				+ "<control class=\"mana.web.page.Label\" name=\"inherited\" text=\"L\"/>"
				+ "<control class=\"mana.web.page.TextBox\" name=\"element\"><text>in element</text>\n</control>"
				+ "</controls></page>");
		Page page = PageManager.getInstance().get(path);
		assertEquals("L", ((Label) page.findControl("inherited")).getText());
		// The line break after the text element is not part of the value.
		assertEquals("in element", ((TextBox) page.findControl("element")).getText());
		// Each get of the same path returns a separate Page object.
		assertNotSame(page, PageManager.getInstance().get(path));

		String subclass = file("s.xml", "<page class=\"bas.report.SelectColumnsPage\"/>");
		// The class attribute on the root element decides which page class is created.
		assertEquals("bas.report.SelectColumnsPage", PageManager.getInstance().get(subclass).getClass().getName());

		// A missing file raises the library's own FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> PageManager.getInstance().get(dir.resolve("none.xml").toString()));
	}

	@Test
	void keyedCollectionChildrenAreKeyedByName() throws Exception {
		String path = file("mana.xml", "<configuration><handlers>"
				+ "<handler class=\"mana.web.PageHandler\" name=\"page\"/>"
				+ "<handler class=\"mana.graph.GraphHandler\" name=\"graph\"/>"
				+ "</handlers></configuration>");
		SerializationReader reader = new SerializationReader(path);
		WebConfiguration configuration = (WebConfiguration) new Serializer().deserialize(reader, WebConfiguration.class);
		reader.close();
		// The key is the name attribute, and the class attribute gives the handler type.
		assertEquals(PageHandler.class, configuration.getHandlers().get("page").getClass());
		assertEquals("graph", configuration.getHandlers().get("graph").getName());
	}
}
