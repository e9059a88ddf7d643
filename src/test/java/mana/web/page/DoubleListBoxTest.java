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
		form.set("cols_Value", "5,2");
		box.loadPostData(form);
		assertEquals("5,2", box.getText());
	}
}
