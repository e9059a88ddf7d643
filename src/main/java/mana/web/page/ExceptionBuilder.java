/*
 * Builds an HttpException from the Sr message Http_TableRowSections, formatted with the table id.
 */
package mana.web.page;

import mana.web.Sr;
import mana.web.http.HttpException;

public final class ExceptionBuilder
{
	
	static HttpException buildTableRowSections(String tableId)
	{
		return new HttpException(Sr.getString("Http_TableRowSections",new Object[]{tableId}));
	}
	
}
