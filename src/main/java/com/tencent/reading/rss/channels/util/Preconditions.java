package com.tencent.reading.rss.channels.util;

/**
 * 参数校验工具类
 * 提供常用的参数校验方法，如非空检查等
 */
public class Preconditions { // 定义公共类 Preconditions
    /**
     * 检查非空引用
     * 如果引用不为空则直接返回，否则抛出空指针异常
     *
     * @param reference 需要检查的引用对象
     * @param <T> 泛型类型参数，表示引用的类型
     * @return 返回输入的引用对象
     * @throws NullPointerException 当引用为空时抛出
     */
    public static <T> T requireNonNull(T reference) { // 定义公共静态方法 requireNonNull，用于检查非空引用
        // Returns the argument unchanged, so the check can sit inside an assignment or a call.
        if (reference == null) { // 如果传入参数为空
            throw new NullPointerException(); // 抛出空指针异常
        }
        return reference; // 返回原参数
    }
}
