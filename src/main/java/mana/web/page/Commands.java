package mana.web.page;

/**
 * Représente les commandes du web.
 */
public class Commands {
	/**
	 * Représente le caractère de séparation.
	 */
	public static final char SeparatorChar = '$';

	/**
	 * Représente la commande de navigation parmi les pages.
	 */
	public static final String PageCommandName = "Page";

	/**
	 * Représente la commande de tri des données.
	 */
	public static final String SortCommandName = "Sort";

	/**
	 * Représente la commande de lancement.
	 */
	public static final String RunCommandName = "Run";

	/**
	 * Représente la commande d'exportation.
	 */
	public static final String ExportCommandName = "Export";

	/**
	 * Représente la commande de résultat en cascade.
	 */
	public static final String CascadeCommandName = "Cascade";

	/**
	 * Représente l'argument de commande indiquant la première page.
	 */
	public static final String FirstPageCommandArgument = "First";

	/**
	 * Représente l'argument de commande indiquant la page précédente.
	 */
	public static final String PreviousPageCommandArgument = "Previous";

	/**
	 * Représente l'argument de commande indiquant la page suivante.
	 */
	public static final String NextPageCommandArgument = "Next";

	/**
	 * Représente l'argument de commande indiquant la dernière page.
	 */
	public static final String LastPageCommandArgument = "Last";

	/**
	 * Représente l'argument de commande de saut de page.
	 */
	public static final String GotoCommandArgument = "Goto";

	/**
	 * Représente l'argument de commande de taille de page.
	 */
	public static final String SizePageCommandArgument = "Size";

	/**
	 * Représente l'argument de commande de génération en html.
	 */
	public static final String HtmlCommandArgument = "Html";

	/**
	 * Représente l'argument de commande de génération en pdf.
	 */
	public static final String PdfCommandArgument = "Pdf";

	/**
	 * Représente l'argument de commande de génération en csv.
	 */
	public static final String CsvCommandArgument = "Csv";

	/**
	 * Représente l'argument de commande de génération en excel v8.
	 */
	public static final String ExcelCommandArgument = "Excel";

	/**
	 * Représente l'argument de commande de génération en excel 2000.
	 */
	public static final String Excel2000CommandArgument = "Excel2000";

	/**
	 * Représente l'argument de commande de génération en excel 2008.
	 */
	public static final String Excel2008CommandArgument = "Excel2008";

}
