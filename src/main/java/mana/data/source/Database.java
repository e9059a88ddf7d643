/*
 * getNowCommandText and getPage return an empty string whatever SQL, page size or page index is
 * passed.
 */
package mana.data.source;

public class Database implements IDatabase {
	public static final String PagingCommand = "PagingCommand";
	private String _name = "";
	private String _pagingCommandText;
	private String _nowCommandText;

	public String getNowCommandText() {
		return "";
	}

	public String getPage(String sql, int pageSize, int pageIndex) {
		return "";
	}
}
