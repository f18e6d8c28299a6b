package com.tencent.thinker.bizservice.router.apis;

import java.io.Serializable;

/**
 * API创建Interface
 */
public interface APICreator extends Serializable {

    /**
     * 根据API的类名，构建一个API实例
     */
    <T> T create(Class<T> clazz) throws Exception;
}
