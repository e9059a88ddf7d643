package mana.web.page;

import mana.lang.LangEnum;

/**
 * Spécifie le style du graphique.
 */
public final class ChartType extends LangEnum {
	/**
	 * Spécifie un graphique en colonnes.
	 */
	public static final ChartType Column = new ChartType(1);

	/**
	 * Spécifie un graphique linéaire.
	 */
	public static final ChartType Line = new ChartType(0);

	/**
	 * Spécifie un graphique en secteurs.
	 */
	public static final ChartType Pie = new ChartType(2);

	/**
	 * Spécifie un graphique combiné colonnes et lignes.
	 */
	public static final ChartType ColumnLine = new ChartType(4);
	
    /**
     * Construit une nouvelle instance.
     */
	private ChartType(int intValue) {
        // This int value is what Chart sends as the chart type, so changing it changes the
        // rendered chart.
        super(intValue);
    }

    /**
     * Lets LangEnum create a ChartType from a raw int value.
     */
    protected LangEnum newInstance(int intValue) {
    	return new ChartType(intValue); 
    }

}
