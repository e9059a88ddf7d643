/*
 * getName is the token's text; ExpressionParser steps over it and ToText joins it.
 */
package mana.lang.expression;

/**
 * 表达式标记的基接口。
 */
public interface IExpressionToken {

    String getName();
}
