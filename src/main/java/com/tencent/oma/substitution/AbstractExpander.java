/*
 * Base for expanders. It holds the two strictness flags that subclasses check, and its
 * name-character rule is the default filter for which characters may form a variable name.
 */
package com.tencent.oma.substitution;

/**
 * 属性表达式解析器的抽象基类
 *
 */
public abstract class AbstractExpander implements NameCharFilter {
	public boolean strictUndefined;
	public boolean strictSyntax;
	
	protected AbstractExpander() {
	}
	
	/**
	 * 判断一个字符是否是合法的变量名字符
	 * 默认情况下，字母、数字、下划线(_)和点(.)是合法的变量名字符，这也是默认的变量字符名过滤器
	 * 例如 a1，a_12b 都是合法的变量名
	 *
	 */
	@Override
	public boolean isNameChar(char ch) {
		return Character.isLetterOrDigit(ch) || ch == '_' || ch == '.';
	}
}
