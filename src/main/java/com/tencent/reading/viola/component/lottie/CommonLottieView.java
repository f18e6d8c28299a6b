/*
 * Adapts a Lottie animation view to the Viola lottie proxy interface: most v_ methods forward
 * straight to the inherited animation calls, while v_setAnimation chooses where the composition
 * comes from. A source starting with http: or https: is fetched through the Viola SDK's HTTP
 * adapter and parsed as JSON. Any other string is tried first as an asset file name and then as
 * raw animation JSON. Load outcomes go back through the caller's IVLottieLoadListener, and every
 * path that hands over a composition ends in playAnimation, so the animation starts by itself once
 * loaded.
 */
package com.tencent.reading.viola.component.lottie;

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

public class CommonLottieView extends LottieAnimationView implements IVLottieViewProxy {
    public CommonLottieView(Context context) {
        super(context);
    }

    @Override
    public void v_loop(boolean loop) {
        loop(loop);
    }

    @Override
    public void v_addAnimatorListener(Animator.AnimatorListener listener) {
        addAnimatorListener(listener);
    }

    /**
     * An empty or null path returns at once and the listener is never called, so the caller gets
     * no load result for it.
     */
    @Override
    public void v_setAnimation(String filePath, final VLottie.IVLottieLoadListener listener) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (filePath.startsWith("http:") || filePath.startsWith("https:")) {
            loadUrl(filePath, listener);
        } else {
            try {
                // Opening and closing the asset only checks that it exists; when it is missing,
                // open throws and control falls into the catch, which then treats filePath as the
                // animation's JSON text instead of a name.
                getContext().getAssets().open(filePath).close();
                LottieComposition.Factory.fromAssetFileName(getContext(), filePath, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition compositon) {
                        CommonLottieView.this.onCompositionLoaded(compositon, listener);
                        CommonLottieView.this.playAnimation();
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
                // Second attempt: the whole string is parsed as Lottie JSON, and only if this also
                // throws is the listener told false.
                try {
                    LottieComposition.Factory.fromJsonString(filePath, new OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(LottieComposition compositon) {
                            CommonLottieView.this.onCompositionLoaded(compositon, listener);
                            CommonLottieView.this.playAnimation();
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                    listener.onResult(false);
                }
            }
        }
    }

    /**
     * Shared completion for the asset and inline-JSON paths: a null composition reports false and
     * leaves the current composition in place, otherwise the composition is installed before the
     * listener hears true.
     */
    private void onCompositionLoaded(LottieComposition compositon, VLottie.IVLottieLoadListener listener) {
        if (compositon == null) {
            listener.onResult(false);
        } else {
            setComposition(compositon);
            listener.onResult(true);
        }
    }

    @Override
    public void v_removeAnimatorListener(Animator.AnimatorListener l) {
        removeAnimatorListener(l);
    }

    @Override
    public void v_playAnimation() {
        playAnimation();
    }

    @Override
    public void v_cancelAnimation() {
        cancelAnimation();
    }

    @Override
    public void v_pauseAnimation() {
        pauseAnimation();
    }

    @Override
    public void v_resumeAnimation() {
        resumeAnimation();
    }

    /**
     * Sends a GET request with a 5000 ms timeout through the adapter registered with
     * ViolaSDKManager; with no adapter registered nothing is sent and the listener is never
     * called.
     */
    public void loadUrl(String uri, final VLottie.IVLottieLoadListener listener) {
        HttpRequset request = new HttpRequset();
        request.url = uri;
        request.method = "GET";
        request.timeoutMs = 5000;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Content-Type", "application/json;charset=UTF-8");
        request.paramMap = paramMap;
        IHttpAdapter adapter = ViolaSDKManager.getInstance().getHttpAdapter();
        if (adapter != null) {
            adapter.sendRequest(request, new IHttpAdapter.OnHttpListener() {
                @Override
                public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
                }

                @Override
                public void onHttpStart() {
                }

                @Override
                public void onHttpFinish(HttpResponse response) {
                    // The status code arrives as a string and is converted to an int before the
                    // 200 check.
                    int statusCode = Integer.parseInt(response.statusCode);
                    boolean lResult = false;
                    try {
                        if (statusCode == 200 && response.originalData != null) {
                            LottieComposition.Factory.fromJsonString(new String(response.originalData, "utf-8"), new OnCompositionLoadedListener() {
                                @Override
                                public void onCompositionLoaded(LottieComposition compositon) {
                                    CommonLottieView.this.setComposition(compositon);
                                    CommonLottieView.this.playAnimation();
                                }
                            });
                            // lResult becomes true as soon as fromJsonString returns without
                            // throwing, whatever its callback later receives; any status other
                            // than 200, or a missing body, reports false.
                            lResult = true;
                        }
                        listener.onResult(lResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResult(false);
                    }
                }
            }, true);
        }
    }
}
