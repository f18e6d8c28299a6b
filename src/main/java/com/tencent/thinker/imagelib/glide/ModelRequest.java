/*
 * Pairs a model value with a ModelType, so that applying it to a Glide RequestBuilder is deferred
 * to load, which hands the stored model to that type's load.
 */
package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.RequestBuilder;

/**
 * 将Request的生成流程抽象成一个请求对象
 */
public class ModelRequest {
    public ModelType modelType;
    public Object model;

    public ModelRequest(ModelType modelType, Object model) {
        this.modelType = modelType;
        this.model = model;
    }

    public RequestBuilder load(RequestBuilder requestBuilder) {
        return modelType.load(requestBuilder, model);
    }
}
