/*
 * Contract for controls holding a command name and argument, such as Hyperlink.
 */
package mana.web.page;

public interface ICommand {

	String getCommandName();

	void setCommandName(String value);

	String getCommandArgument();

	void setCommandArgument(String value);

}
