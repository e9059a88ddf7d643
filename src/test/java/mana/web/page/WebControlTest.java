/*
 * Checks that a font changed through a label's getter shows as inline style when the label
 * renders.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WebControlTest {

	@Test
	void fontSetThroughItsGetterIsRendered() {
		Label label = new Label();
		label.setText("Total");
		label.getFont().setBold(true);
		assertEquals("<span style=\"font-weight:bold;\">Total</span>", GridTest.render(label));
	}
}
