/*
 * Loads Lottie compositions from three kinds of source (an asset under the lottie folder, an
 * inline JSON object, or a URL backed by a local file cache) and reports each outcome to the bound
 * KbLottieComponent. All three paths converge on the private onCompositionLoaded, which installs a
 * usable composition and then tells the component whether loading succeeded. The component is held
 * only through a weak reference, so reports stop once it has been collected or if it was never
 * bound. For URLs the cached file is tried first, and a download to that same path starts only
 * when it cannot be loaded.
 */
package com.tencent.reading.viola.component.lottie;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.reading.download.skin.tiny.FileDownloadTask;
import com.tencent.reading.datacache.PullRefreshLoader;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.LottieFileLoader;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.ToastManager.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class KbLottieView extends LottieAnimationView implements IVView<KbLottieComponent> {
    private static final String ASSETS_FOLDER_NAME = "lottie";
    private static final String TAG = "KbLottieView";
    /**
     * Weak back-reference to the owning component; null until bindComponent runs.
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

    /**
     * Clearing the previous reference before replacing it means a rebind drops the old component,
     * and the view never keeps a component alive.
     */
    @Override
    public void bindComponent(KbLottieComponent comp) {
        WeakReference<KbLottieComponent> weakReference = this.mComponentRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.mComponentRef = new WeakReference<>(comp);
    }

    @Override
    public KbLottieComponent getComponent() {
        WeakReference<KbLottieComponent> weakReference = this.mComponentRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setFileSrc(String src) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
        // The prop value is relative to the lottie assets folder, so "a/b.json" loads
        // lottie/a/b.json.
        LottieComposition.Factory.fromAssetFileName(getContext(), ASSETS_FOLDER_NAME + "/" + src, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition compositon) {
                KbLottieView.this.onCompositionLoaded(compositon);
            }
        });
    }

    public void setJsonSrc(JSONObject json) {
        if (json == null) {
            return;
        }
        // fromJsonString takes the animation as a string, so the parsed object is serialised back
        // to text here.
        LottieComposition.Factory.fromJsonString(json.toString(), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition compositon) {
                KbLottieView.this.onCompositionLoaded(compositon);
            }
        });
    }

    public void setUrlSrc(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache path is derived from the URL, so a file already saved for the same URL is
        // loaded from disk with no network request.
        LottieComposition compsition = LottieFileLoader.loadLottieFile(getViolaLottieFilePath(url));
        if (compsition != null) {
            onCompositionLoaded(compsition);
            return;
        }
        final String filePath = getViolaLottieFilePath(url);
        // The URL's md5 query parameter is passed to the download task together with the target
        // path and the URL.
        final String md5 = UriParamUtils.getUriParam(Uri.parse(url), "md5");
        TaskExecutor.execute(new FileDownloadTask(filePath, url, md5) {
            @Override
            protected void onRecvError(HttpCode code, String msg) {
                super.onRecvError(code, msg);
                // Errors and cancellation both report a failed load, so the component receives
                // loadFinish with success false.
                KbLottieView.this.onCompositionLoaded(null);
            }

            @Override
            protected void onRecvCancelled() {
                super.onRecvCancelled();
                KbLottieView.this.onCompositionLoaded(null);
            }

            @Override
            protected void onRecvOK(byte[] data, boolean isFromCache) throws Exception {
                // super.onRecvOK runs first, then the result of reading filePath back is reported,
                // with a null composition counting as a failed load.
                super.onRecvOK(data, isFromCache);
                if (data != null && data.length > 0) {
                    new String(data);
                }
                // The file is now on disk, so load it from there
                KbLottieView.this.onCompositionLoaded(LottieFileLoader.loadLottieFile(filePath));
            }
        });
    }

    private String getViolaLottieFilePath(String md5Url) {
        return PullRefreshLoader.buildFilePath(md5Url);
    }

    /**
     * A null composition counts as a failure, with a toast posted to the UI thread in debuggable
     * builds; a composition with images but no image assets folder set is rejected with no report
     * at all; anything else is installed and reported as success.
     */
    private void onCompositionLoaded(LottieComposition compositon) {
        boolean sucess = true;
        if (compositon == null) {
            if (MobileUtil.isDebuggable()) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showDislike("lottie加载失败");
                    }
                });
            }
            sucess = false;
        } else if (compositon.hasImages() && TextUtils.isEmpty(getImageAssetsFolder())) {
            // Without an image folder the animation cannot be shown, so no load result is reported
            if (MobileUtil.isDebuggable()) {
                ToastHelper.getInstance().showWarning("This animation has images and no image folder was set");
            }
            return;
        } else {
            setComposition(compositon);
        }
        // The report is skipped when no component is bound or the weakly held component has been
        // collected.
        if (getComponent() != null) {
            getComponent().onCompositionLoaded(sucess);
        }
    }
}
