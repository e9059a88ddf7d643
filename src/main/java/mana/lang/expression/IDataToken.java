/*
 * Expression moves each of these straight to the output and onto the value stack.
 */
package mana.lang.expression;

/**
 * 表示具有返回值的表达式标记。
 */
public interface IDataToken extends IExpressionToken {

    Object getValue();
}
