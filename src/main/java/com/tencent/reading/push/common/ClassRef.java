package com.tencent.reading.push.common;

/**
 * 外部持有的类引用<br>
 * 
 */
public class ClassRef {

    /** class引用 **/
    public static Class<?> clazz;
}
