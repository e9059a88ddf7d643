/*
 * Scale line placements as LangEnum constants None, Inside, Outside and Cross. Their values are 1
 * to 4, so no constant has the value 0.
 */
package mana.graph.chart;

import mana.lang.LangEnum;

public final class ScaleLineType extends LangEnum {

	public static final ScaleLineType None = new ScaleLineType(1);
	public static final ScaleLineType Inside = new ScaleLineType(2);
	public static final ScaleLineType Outside = new ScaleLineType(3);
	public static final ScaleLineType Cross = new ScaleLineType(4);

	private ScaleLineType(int value) {
		super(value);
	}

	@Override
	protected LangEnum newInstance(int value) {
		return new ScaleLineType(value);
	}

}
