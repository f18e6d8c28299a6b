package com.tencent.oma.substitution;

/**
 * 给出表达式中一个变量的值
 */
public interface ValueResolver {
    /**
     * @return the value of the variable, or null when it has none
     */
    String resolve(String varName, Object param) throws SubstitutionException;
}
