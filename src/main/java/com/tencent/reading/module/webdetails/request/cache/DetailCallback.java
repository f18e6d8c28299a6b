/*
 * Receives the outcome of a full detail load: cancellation, the loaded detail, or an error with a
 * message.
 */
package com.tencent.reading.module.webdetails.request.cache;

import com.tencent.reading.model.pojo.FullNewsDetail;

/**
 * <tt>加载回调</tt>
 */
public interface DetailCallback {

    void onCancelled();

    void onSuccess(FullNewsDetail fullNewsDetail);

    void onError(Throwable error, String message);
}
