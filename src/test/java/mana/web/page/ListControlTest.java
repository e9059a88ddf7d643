/*
 * Builds a ListBox over three state rows, posts one value under the control's name, then loads the
 * data. It checks which item is selected through indices, values and text, and checks that setting
 * indices afterwards changes the values read back.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.StringDictionary;

/**
 * The selection of a list control after a postback, and its selected values and indices.
 */
class ListControlTest {

	static ListBox list(String posted) {
		ListBox list = new ListBox();
		list.setName("states");
		list.setValueField("Code");
		list.setDisplayField("Name");
		list.setDataObject(DataTreeTest.rows(new String[] { "Code", "Name" }, new String[] { "CA", "California" },
				new String[] { "NY", "New York" }, new String[] { "TX", "Texas" }));
		StringDictionary post = new StringDictionary();
		post.set("states", posted);
		// The post is loaded before loadData builds the items, and the posted value still picks
		// its item.
		list.loadPostData(post);
		list.loadData();
		return list;
	}

	@Test
	void postedValueSelectsItsItem() {
		ListBox list = list("TX");
		assertEquals("Texas", list.getItems().get(2).getText());
		assertArrayEquals(new int[] { 2 }, list.getSelectedIndices());
		assertArrayEquals(new String[] { "TX" }, list.getSelectedValues());
		assertEquals("TX", list.getText());

		list.setSelectedIndices(new int[] { 1, 2 });
		assertArrayEquals(new String[] { "NY", "TX" }, list.getSelectedValues());
	}

	@Test
	void postedValueNotInTheListSelectsNothing() {
		ListBox list = list("XX");
		assertArrayEquals(new int[0], list.getSelectedIndices());
		// With no matching item, the text is empty rather than the posted value.
		assertEquals("", list.getText());
	}
}
