package com.tencent.reading.shareprefrence;

/**
 * 按优先级提供字符串数据
 */
public interface StringProvider {

    /**
     * 获取数据第一优先实现方法
     */
    String getPrimary();

    /**
     * 获取数据第二优先实现方法
     */
    String getSecondary();

    /**
     * 获取数据第三优先实现方法
     */
    String getTertiary();

}
