/*
 * Lottie view that hosts KbLottieComponent and loads compositions from three sources: an asset
 * under the lottie folder, an inline JSON object, or a remote URL cached on disk. All three
 * loaders end in onCompositionLoaded. That method applies a usable composition and reports the
 * result to the bound component through a weak reference. Remote loads first try the cached file
 * for the URL and download it only when that file yields no composition.
 */
package com.tencent.thinker.bizmodule.viola.component.lottie;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.reading.download.filedownload.task.FileDownloadTask;
import com.tencent.reading.preload.PullRefreshLoader;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.LottieFileLoader;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * KbLottieView
 * <p>
 * 阅读-动画控件
 */
public class KbLottieView extends LottieAnimationView implements IVView<KbLottieComponent> {

    /**
     * The reference is weak so the view does not keep its component alive; it is cleared and
     * replaced on each bind.
     */
    private WeakReference<KbLottieComponent> mComponentRef;

    public KbLottieView(Context context) {
        super(context);
    }

    public KbLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KbLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //获取lottie动画存储路径
    private String getViolaLottieFilePath(String url) {
        // The cache file location is derived from the URL, so the lookup and the download in
        // setUrlSrc use the same path.
        return PullRefreshLoader.getCachePath(url);
    }

    @Override
    public void bindComponent(KbLottieComponent component) {
        if (mComponentRef != null) {
            mComponentRef.clear();
        }
        mComponentRef = new WeakReference<>(component);
    }

    @Override
    public KbLottieComponent getComponent() {
        return mComponentRef != null ? mComponentRef.get() : null;
    }

    /**
     * 动画加载回调
     *
     * @param composition 当前显示动画
     */
    public void onCompositionLoaded(LottieComposition composition) {
        // There are three outcomes. A null composition reports false and, in debuggable builds,
        // shows a toast. A composition with images but no image assets folder returns early. Any
        // other composition is set on the view and reports true.
        boolean loadResult = false;
        if (composition == null) {
            loadResult = false;
            if (DeviceUtils2.isDebuggable()) {
                // The toast is posted to the UI thread because this method is also reached from
                // the download task's callbacks.
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showDefault("lottie加载失败");
                    }
                });
            }
        } else if (composition.hasImages() && TextUtils.isEmpty(getImageAssetsFolder())) {
            if (DeviceUtils2.isDebuggable()) {
                ToastHelper.getInstance().showSuccess("This animation has images and no image folder was set");
            }
            // Returning here skips the component callback, so no loadFinish event fires and the
            // current composition stays on screen.
            return;
        } else {
            loadResult = true;
            setComposition(composition);
        }

        // With no bound component, or one that has already been collected, the result is dropped.
        if (getComponent() != null) {
            getComponent().onCompositionLoaded(loadResult);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * assets中lottie目录下的文件动画加载
     */
    public void setFileSrc(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        // File names are relative to the lottie folder in assets, so "loading.json" loads
        // "lottie/loading.json".
        LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/" + file, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                KbLottieView.this.onCompositionLoaded(composition);
            }
        });
    }

    /**
     * 动画加载 json格式
     */
    public void setJsonSrc(JSONObject jsons) {
        if (jsons == null) {
            return;
        }

        // The object is turned back into text because the factory parses JSON strings.
        LottieComposition.Factory.fromJsonString(jsons.toString(), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                KbLottieView.this.onCompositionLoaded(composition);
            }
        });
    }

    /**
     * 远程文件动画加载
     */
    public void setUrlSrc(final String finalUrl) {
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }

        // A composition already present in the cache file is used directly, without a network
        // request.
        LottieComposition composition = LottieFileLoader.loadLottieFile(getViolaLottieFilePath(finalUrl));
        if (composition == null) {
            String lottieFileDir = getViolaLottieFilePath(finalUrl);
            // The URL's md5 query parameter is passed to the download task; for example, a URL
            // ending in ?md5=abc passes "abc".
            String md5 = UriParamUtils.getUriParam(Uri.parse(finalUrl), "md5");
            TaskExecutor.execute(new FileDownloadTask(lottieFileDir, finalUrl, md5) {
                @Override
                protected void onRecvCancelled() {
                    super.onRecvCancelled();
                    // Cancellation and errors both report a null composition, which becomes a
                    // loadFinish event with success false.
                    KbLottieView.this.onCompositionLoaded(null);
                }

                @Override
                protected void onRecvError(HttpCode protoResult, String msg) {
                    super.onRecvError(protoResult, msg);
                    KbLottieView.this.onCompositionLoaded(null);
                }

                @Override
                protected void onRecvOK(byte[] backData, boolean isStoraged) throws Exception {
                    super.onRecvOK(backData, isStoraged);
                    String data = null;
                    if (backData != null && backData.length > 0) {
                        data = new String(backData);
                    }
                    // After a download, the saved file is loaded once; a bad file reports a failure.
                    KbLottieView.this.onCompositionLoaded(LottieFileLoader.loadLottieFile(lottieFileDir));
                }
            });
        } else {
            // Cache hit: the stored composition goes through the same result handling as a fresh
            // load.
            onCompositionLoaded(composition);
        }
    }
}
