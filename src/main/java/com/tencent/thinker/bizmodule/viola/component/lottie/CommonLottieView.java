/*
 * Adapts a Lottie animation view to the Viola framework's lottie proxy interface, so framework
 * code drives playback through the v_ methods, which pass straight through to the inherited view
 * methods. v_setAnimation picks a source from the path string. Values starting with http or https
 * go through loadUrl and the SDK's HTTP adapter. A path that opens as an asset is loaded from
 * assets, and anything else is parsed as inline JSON. Each loader reports success or failure to
 * the caller's listener and starts playback once a composition has been built.
 */
package com.tencent.thinker.bizmodule.viola.component.lottie;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.viola.adapter.HttpRequset;
import com.tencent.viola.adapter.HttpResponse;
import com.tencent.viola.adapter.IHttpAdapter;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.component.VLottie;
import com.tencent.viola.ui.view.lottie.IVLottieViewProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 框架默认普通lottie效果，绑定控件的基础
 */

public class CommonLottieView extends LottieAnimationView implements IVLottieViewProxy{

    public CommonLottieView(Context context) {
        super(context);
    }

    /**
     * 远程文件动画加载
     */
    public void loadUrl(String url , final VLottie.IVLottieLoadListener listener) {
        // The request is a GET with a 5000 ms timeout; the JSON content-type pair is stored in the
        // request's paramMap.
        HttpRequset request = new HttpRequset();
        request.url = url;
        request.method = "GET";
        request.timeoutMs = 5000;

        HashMap<String, String> headers = new HashMap<> ();
        headers.put("Content-Type","application/json;charset=UTF-8");
        request.paramMap = headers;

        // If no HTTP adapter is registered with the SDK, nothing is sent and the listener is never
        // called.
        IHttpAdapter adapter = ViolaSDKManager.getInstance().getHttpAdapter();
        if (adapter != null) {
            adapter.sendRequest(request, new IHttpAdapter.OnHttpListener() {
                @Override
                public void onHttpStart() {

                }

                @Override
                public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

                }

                @Override
                public void onHttpFinish(HttpResponse response) {
                    // The status arrives as a string. Only "200" with a non-null body leads to
                    // parsing, so "404" or a missing body reports false.
                    int status = Integer.parseInt(response.statusCode);
                    boolean loadResult = false;
                    try {
                        if (status == 200) {
                            if (response.originalData != null) {
                                String jsonStr = new String(response.originalData, "utf-8");
                                // loadResult becomes true as soon as the body is decoded. The
                                // composition is applied and played later, inside the parse
                                // callback.
                                loadResult = true;
                                LottieComposition.Factory.fromJsonString(jsonStr, new OnCompositionLoadedListener() {
                                    @Override
                                    public void onCompositionLoaded(LottieComposition composition) {
                                        setComposition(composition);
                                        playAnimation();
                                    }
                                });
                            }
                        }
                        listener.onResult(loadResult);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // Any exception thrown while decoding the body or starting the parse
                        // reports false instead of the computed result.
                        listener.onResult(false);
                    }
                }
            }, true);
        }
    }

    /**
     * Applies a composition and reports the outcome to the listener. Null yields false and leaves
     * the current composition in place; non-null is set on the view and yields true. Starting
     * playback is left to the caller.
     */
    public void onCompositionLoaded(LottieComposition composition , VLottie.IVLottieLoadListener listener) {
        boolean loadResult = false;
        if (composition == null) {
            loadResult = false;
        } else {
            loadResult = true;
            setComposition(composition);
        }
        listener.onResult(loadResult);
    }

    /**
     * The v_ methods below give the proxy interface direct access to the inherited
     * LottieAnimationView controls without changing their behavior.
     */
    @Override
    public void v_addAnimatorListener(Animator.AnimatorListener listener) {
        addAnimatorListener(listener);
    }

    @Override
    public void v_cancelAnimation() {
        cancelAnimation();
    }

    @Override
    public void v_loop(boolean loopFlag) {
        loop(loopFlag);
    }

    @Override
    public void v_pauseAnimation() {
        pauseAnimation();
    }

    @Override
    public void v_playAnimation() {
        playAnimation();
    }

    @Override
    public void v_removeAnimatorListener(Animator.AnimatorListener listener) {
        removeAnimatorListener(listener);
    }

    @Override
    public void v_resumeAnimation() {
        resumeAnimation();
    }

    @Override
    public void v_setAnimation(String path ,final VLottie.IVLottieLoadListener listener) {
        // A null or empty path is ignored, and in that case the listener never hears back.
        if (!TextUtils.isEmpty(path)) {
            if(path.startsWith("http:") || path.startsWith("https:")){
                loadUrl(path, listener);
            }else {
                try {
                    // Opening and closing the asset checks that it exists. A missing file throws
                    // and sends control to the inline-JSON branch below.
                    getContext().getAssets().open(path).close();
                    LottieComposition.Factory.fromAssetFileName(getContext(), path, new OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(LottieComposition composition) {
                            // The outcome is reported through the shared onCompositionLoaded, and
                            // playback is started afterwards.
                            CommonLottieView.this.onCompositionLoaded(composition,listener);
                            playAnimation();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    // not an asset file name: treat the value as inline json
                    try{
                        LottieComposition.Factory.fromJsonString(path, new OnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(LottieComposition composition) {
                                CommonLottieView.this.onCompositionLoaded(composition, listener);
                                playAnimation();
                            }
                        });
                    }catch (Exception err){
                        // Only a failure to start the JSON parse reaches here. A parse that yields
                        // null is reported as false through onCompositionLoaded instead.
                        err.printStackTrace();
                        listener.onResult(false);
                    }
                }
            }
        }
    }
}
