/*
 * Holds an alias and package name pair, both empty strings by default, with getters and no
 * setters.
 */
package mana.lang.serialization;

public class PackageAlias {

	private String	_alias		= "";
	private String	_package	= "";

	public PackageAlias() {
	}

	public String getAlias() {
		return this._alias;
	}

	public String getPackage() {
		return this._package;
	}

}
