package com.tencent.thinker.bizservice.router.apis;

/**
 * 内容项转换器
 */
public interface BiConverter<R, T, E> {

    /**
     * 将T项内容转换为R类型对象。
     *
     * @param item 来源数据
     * @return 目标类型
     */
    R apply(T item, E extra);
}
