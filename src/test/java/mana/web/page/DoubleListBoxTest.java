/*
 * Feeds form posts to a DoubleListBox through loadPostData and checks what it keeps: the chosen
 * values, and after loadData the order of its items.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.StringDictionary;

class DoubleListBoxTest {

	@Test
	void chosenValuesComeFromTheHiddenValueField() {
		DoubleListBox box = new DoubleListBox();
		box.setName("cols");
		StringDictionary form = new StringDictionary();
		// The two boxes post their highlighted options under the control's own name.
		form.set("cols", "3");
		// The field named after the control plus _Value holds the chosen values in order, and the
		// plain cols field, 3, does not become the text.
		form.set("cols_Value", "5,2");
		box.loadPostData(form);
		assertEquals("5,2", box.getText());
	}

	@Test
	void aPostedValueThatIsNoLongerListedIsPassedOver() {
		DoubleListBox box = new DoubleListBox();
		box.setName("states");
		for (String value : new String[] { "TX", "CA" }) {
			ListItem item = new ListItem();
			item.setValue(value);
			box.getItems().add(item);
		}
		StringDictionary form = new StringDictionary();
		form.set("states_Value", "ZZ,TX");
		box.loadPostData(form);
		box.loadData();
		// ZZ is not among the items and is dropped, while TX, listed first and posted, ends up
		// after CA.
		assertEquals("CA", box.getItems().get(0).getValue());
		assertEquals("TX", box.getItems().get(1).getValue());
	}
}
