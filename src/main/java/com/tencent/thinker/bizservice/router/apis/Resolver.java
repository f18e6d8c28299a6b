package com.tencent.thinker.bizservice.router.apis;

/**
 * 候选项选择器
 */
public interface Resolver<R, T, E> {

    /**
     * 从候选内容T中选出R类型对象。
     *
     * @param candidates 候选内容
     * @param extra      选择所依据的附加信息
     * @return 选中的对象，没有可选时为null
     */
    R resolve(T candidates, E extra);
}
