/*
 * List of results that can be searched by property or by column.
 */
package mana.data.mapping;

import mana.lang.LangString;
import mana.lang.collections.ListBase;

public class ResultCollection extends ListBase<Result> {
    public Result getByProperty(String property) {
        // Linear scan that returns the first match by index, or null when none matches; if two
        // results share a property, the earlier one wins.
        for (int i = 0, n = super.count(); i < n; i++) {
            Result result = super.get(i);

            if (LangString.equals(result.getProperty(), property)) return result;
        }

        return null;
    }

    public Result getByColumn(String column) {
        for (int i = 0, n = super.count(); i < n; i++) {
            Result result = super.get(i);

            if (LangString.equals(result.getColumn(), column)) return result;
        }

        return null;
    }
}
