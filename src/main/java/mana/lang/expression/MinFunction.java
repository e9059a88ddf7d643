/*
 * MIN token taking one or more arguments; its getResult returns null.
 */
package mana.lang.expression;

public class MinFunction extends FunctionToken {

    public MinFunction() {
        super("MIN", 1, Integer.MAX_VALUE);
    }

    public IDataToken getResult(IDataToken[] arguments) {
        return null;
    }
}
