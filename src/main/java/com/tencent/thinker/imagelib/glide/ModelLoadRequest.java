/*
 * Pairs a model object with a ModelType. loadWith passes both, along with the given
 * RequestBuilder, to that ModelType's load method and returns its result.
 */
package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.RequestBuilder;

public class ModelLoadRequest {

    public Object model;
    public ModelType loader;

    public ModelLoadRequest(ModelType loader, Object model) {
        this.loader = loader;
        this.model = model;
    }

    public RequestBuilder loadWith(RequestBuilder request) {
        return loader.load(request, model);
    }
}
