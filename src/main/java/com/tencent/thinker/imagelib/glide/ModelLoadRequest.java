package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.f;

public class ModelLoadRequest {

    public Object model;
    public ModelType loader;

    public ModelLoadRequest(ModelType loader, Object model) {
        this.loader = loader;
        this.model = model;
    }

    /**
     * Returns whatever the loader returns for the stored model.
     */
    public f loadWith(f request) {
        return loader.load(request, model);
    }
}
