/*
 * MAX token taking one or more arguments; its getResult returns null.
 */
package mana.lang.expression;

public class MaxFunction extends FunctionToken {

    public MaxFunction() {
        super("MAX", 1, Integer.MAX_VALUE);
    }

    public IDataToken getResult(IDataToken[] arguments) {
        return null;
    }
}
