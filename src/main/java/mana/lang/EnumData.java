/*
 * Three parallel arrays of one fixed length, holding each constant, its name and its value.
 */
package mana.lang;

class EnumData {

	LangEnum[] constants;
	String[] names;
	int[] values;

	EnumData(int count) {
		constants = new LangEnum[count];
		names = new String[count];
		values = new int[count];
	}

}
