/*
 * Builds row lists from field names and string arrays, then checks the two ways a DataTree
 * arranges them. In the first, a value field and a parent value field link the rows, and a root
 * value marks the top rows. In the second, one field per level groups the rows, upper levels
 * become shared nodes and the last level is the rows themselves. ListControlTest also uses the
 * rows helper, and texts joins a level's node texts with commas so one assertion checks a whole
 * level.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.ArrayList;
import mana.lang.collections.Hashtable;
import mana.lang.collections.List;

/**
 * DataTree from rows: by value and parent value fields, and by per-level fields.
 */
class DataTreeTest {

	/** Rows of dictionaries from field name to value, as controls get them from a query. */
	static List<Hashtable<String, Object>> rows(String[] fields, String[]... values) {
		List<Hashtable<String, Object>> rows = new ArrayList<Hashtable<String, Object>>();
		for (String[] row : values) {
			Hashtable<String, Object> dictionary = new Hashtable<String, Object>();
			for (int i = 0; i < fields.length; i++) {
				// Each value array is read by position, so it must be at least as long as fields.
				dictionary.set(fields[i], row[i]);
			}
			rows.add(dictionary);
		}
		return rows;
	}

	static String texts(DataTree tree, Object[] nodes) {
		StringBuilder text = new StringBuilder();
		for (Object node : nodes) {
			// The comma goes before every text but the first, so three nodes give "a,b,c" and no
			// nodes give an empty string.
			text.append(text.length() == 0 ? "" : ",").append(tree.getText(node));
		}
		return text.toString();
	}

	@Test
	void parentFieldTreeTakesParentsThatComeAfterTheirChildren() {
		// Laptops comes first but names PC, whose row only comes second, and PC names HW, so
		// parents found later in the list must still be linked.
		List<Hashtable<String, Object>> rows = rows(new String[] { "Id", "Parent", "Name" },
				new String[] { "LT", "PC", "Laptops" }, new String[] { "PC", "HW", "Computers" },
				new String[] { "HW", "0", "Hardware" }, new String[] { "DT", "PC", "Desktops" },
				new String[] { "SW", "0", "Software" });
		DataTree tree = new DataTree(rows, "0", "Name", "Id", "Parent");

		Object[] top = tree.getTopNodes();
		assertEquals("Hardware,Software", texts(tree, top));
		Object computers = tree.getChildNodes(top[0])[0];
		assertEquals("Computers", tree.getText(computers));
		assertEquals("Laptops,Desktops", texts(tree, tree.getChildNodes(computers)));
		// Laptops sits under Computers, which sits under Hardware, so counting from zero at the
		// top its depth is 2.
		assertEquals(2, tree.getDepth(rows.get(0)));
		assertFalse(tree.hasChildNodes(top[1]));
	}

	@Test
	void levelFieldTreeSharesUpperNodesAndEndsInTheRows() {
		List<Hashtable<String, Object>> rows = rows(new String[] { "Region", "State", "Name" },
				new String[] { "West", "CA", "California" }, new String[] { "East", "NY", "New York" },
				new String[] { "West", "WA", "Washington" });
		// The root value is empty. Level one shows Region and keys on Region, and level two shows
		// Name and keys on State.
		DataTree tree = new DataTree(rows, "", new String[] { "Region", "Name" }, new String[] { "Region", "State" });

		Object[] top = tree.getTopNodes();
		assertEquals("West,East", texts(tree, top));
		assertEquals("West", tree.getValue(top[0]));
		Object[] west = tree.getChildNodes(top[0]);
		// The second level is the row dictionaries themselves in input order, and West groups the
		// first and third rows.
		assertArrayEquals(new Object[] { rows.get(0), rows.get(2) }, west);
		assertEquals("WA", tree.getValue(west[1]));
		assertEquals(1, tree.getDepth(west[1]));
		assertFalse(tree.hasChildNodes(west[1]));
		assertEquals("New York", texts(tree, tree.getChildNodes(top[1])));
	}
}
