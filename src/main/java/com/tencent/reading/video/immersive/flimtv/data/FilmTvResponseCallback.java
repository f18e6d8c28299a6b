/*
 * Contract for receiving immersive video responses: getCategoryId gives the listener's own id, and
 * onResponse receives the id attached to the load together with its response.
 */
package com.tencent.reading.video.immersive.flimtv.data;

import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;

/**
 * {@link com.tencent.reading.video.immersive.model.ImmersiveVideoResponse}返回结果回调。
 */
public interface FilmTvResponseCallback {

    String getCategoryId();

    void onResponse(String categoryId, ImmersiveVideoResponse response);
}
