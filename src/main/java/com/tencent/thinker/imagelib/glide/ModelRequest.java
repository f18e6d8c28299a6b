package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.g_2;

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

    /**
     * The model type decides how the model is applied to the builder.
     */
    public g_2 load(g_2 requestBuilder) {
        return modelType.load(requestBuilder, model);
    }
}
