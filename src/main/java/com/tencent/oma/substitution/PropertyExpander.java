/*
 * Expands $name and ${name?default} references in a string through a ValueResolver, scanning the
 * text once with a small state machine. An empty resolved value falls back to the default, and the
 * strict flags turn undefined names and malformed references into exceptions.
 */
package com.tencent.oma.substitution;

/**
 * 字符串属性表达式解析器
 *
 */
public class PropertyExpander extends AbstractExpander {
	/**
	 * 表达式中的特殊字符
	 */
	public static final String SPECIAL_CHARS = new String(new char[] { '$', '{', '}', '?' });
	
	/**
	 * When set, a backslash outside a reference makes the next character literal; when clear, the
	 * backslash falls through and is copied as is.
	 */
	public boolean escapeEnabled;
	
	/**
	 * 解析属性值，如果解析后的结果是一个空串则用默认值替换，如果此时默认值仍然是空串且开启了严格模式则抛出未定义异常
	 */
	private String resolveOrDefault(String name, String defaultValue, Object param, ValueResolver resolver)
			throws SubstitutionException {
		// Null and empty both count as unresolved. For example, if the resolver gives "" for x and
		// the default is "d", the result is "d"; with no default and strictUndefined off, the
		// result is empty.
		String resolved = resolver.resolve(name, param);
		// 如果替换值为空，并且默认值为空，抛出变量不存在异常
		if ((resolved == null || resolved.length() == 0)) {
			if (defaultValue.length() == 0 && super.strictUndefined) {
				throw new UndefinedVariableException("Variable \"" + name + "\" is undefined.");
			}
		} else {
			defaultValue = resolved;
		}
		return defaultValue;
	}
	
	/**
	 * 替换表达式中的变量引用
	 */
	public String substitute(String expr, ValueResolver resolver, NameCharFilter filter, Object param)
			throws SubstitutionException {
		StringBuilder result = new StringBuilder();
		int exprLen = expr.length();
		StringBuilder varNameBuf = new StringBuilder();
		StringBuilder defaultValueBuf = new StringBuilder();
		boolean hasNextChar = true;
		boolean escape = false;
		boolean inBrace = false;
		ParseState state = ParseState.NOT_IN_VAR;
		// A null filter falls back to this object's rule of letters, digits, underscore and dot.
		NameCharFilter nameFilter = filter == null ? this : filter;
		char[] chars = expr.toCharArray();
		int i = 0;
		while (i < exprLen && hasNextChar) {
			char c = chars[i++];
			if (escape) {
				result.append(c);
				escape = false;
				continue;
			}

			if (state == ParseState.NOT_IN_VAR) {
				switch (c) {
					case '$':
						state = ParseState.IN_VAR;
						break;
					case '\\':
						if (this.escapeEnabled) {
							escape = true;
							continue;
						}
					default:
						result.append(c);
						break;
				}
			} else if (state == ParseState.IN_DEFAULT_VALUE) {
				// The closing brace is pushed back with i-- so that the IN_VAR branch sees it and
				// does the substitution; "${a?x}" collects name a and default x this way.
				if (c == '}') {
					state = ParseState.IN_VAR;
					i--;
				} else {
					defaultValueBuf.append(c);
				}
			} else {
				// A brace right after $ opens the braced form, and a ? starts a default only
				// inside braces.
				if (varNameBuf.length() == 0 && c == '{') {
					inBrace = true;
					continue;
				}

				if (inBrace && c == '?') {
					state = ParseState.IN_DEFAULT_VALUE;
					continue;
				}

				if (nameFilter.isNameChar(c)) {
					varNameBuf.append(c);
				} else {
					// 当变量名结束时，替换变量
					String varName = varNameBuf.toString();
					state = ParseState.NOT_IN_VAR;
					if (inBrace) {
						if (c == '}') {
							result.append(resolveOrDefault(varName, defaultValueBuf.toString(), param, resolver));
						} else {
							result.append('$');
							result.append('{');
							result.append(varNameBuf.toString());
							// A braced reference broken by another character, as in "${a b}", is
							// copied back as the text "${a"; with strictSyntax on, scanning stops
							// and a SyntaxException follows.
							hasNextChar = !super.strictSyntax;
							i--;
						}
						inBrace = false;
					} else {
						// 如果只有一个美元符号，表明这不是变量，这是一个单纯的美元，直接将其拼入结果即可。
						if (varNameBuf.length() == 0) {
							// A lone $ followed by a character that cannot start a name is kept as
							// text; strictSyntax stops the scan here in the same way.
							result.append('$');
							hasNextChar = !super.strictSyntax;
							i--;
						} else {
							// 找到变量后，回退一个字符，解析变量值，继续同样的工作
							result.append(resolveOrDefault(varName, defaultValueBuf.toString(), param, resolver));
							// The character that ended the name is read again after substitution;
							// for example, "$a!" gives a's value followed by "!".
							i--;
						}
					}
					// 缓冲区清空
					varNameBuf.setLength(0);
					defaultValueBuf.setLength(0);
				}
			}
		}

		// 如果是在扫描变量的过程中结束的，需要做收尾工作
		if (state == ParseState.IN_VAR) {
			// At end of input, an unclosed brace is copied back as text and counts as a syntax
			// error, while an unbraced name is still resolved; for example, "cost $x" ends by
			// substituting x.
			if (inBrace) {
				result.append('$');
				result.append('{');
				result.append(varNameBuf.toString());
				hasNextChar = false;
			} else {
				if (varNameBuf.length() == 0) {
					result.append('$');
				} else {
					result.append(resolveOrDefault(varNameBuf.toString(), defaultValueBuf.toString(), param, resolver));
				}
			}
		}

		// Syntax errors are raised only here, after scanning has stopped, and only when
		// strictSyntax is on.
		if (!hasNextChar && super.strictSyntax) {
			throw new SyntaxException("Syntax error in reference to variable \"" + varNameBuf.toString() + "\"");
		}

		return result.toString();
	}
}
