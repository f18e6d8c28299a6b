package com.tencent.oma.substitution;

/**
 * 判断一个字符能否出现在变量名中
 */
public interface NameCharFilter {
    boolean isNameChar(char ch);
}
