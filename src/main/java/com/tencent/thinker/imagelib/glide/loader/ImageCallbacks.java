/*
 * Declares the loader's two callback contracts: StreamCallback receives each LoadRequest through
 * onRequest along with a LoadCallback, whose onLoaded, onFailed or onSuccess reports the outcome
 * back.
 */
package com.tencent.thinker.imagelib.glide.loader;

public interface ImageCallbacks {

    interface StreamCallback{

        public void onStart();

        /** 流已读完 */
        public void onFinish();

        public void onRequest(LoadRequest request, LoadCallback callback);

        public void onRetry();

        public void onCancel();

        public void onError(Exception e);

        public void onAbort();

    }

    interface LoadCallback {

        /** 加载成功 */
        public void onLoaded(StreamResult stream);

        /** 加载失败 */
        public void onFailed(Exception e);

        /** 无需返回数据流 */
        public void onSuccess();
    }

}
