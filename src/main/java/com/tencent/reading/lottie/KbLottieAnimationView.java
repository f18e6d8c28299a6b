/*
 * Shows a Lottie animation downloaded from a network URL and falls back to a bundled asset when
 * the download fails. The constructor reads the asset name, a full URL or URL path, and a fallback
 * scale from XML attributes, then starts the URL load. setLottieUrl first checks the shared
 * LottieCompositionCache under the URL; on a hit it applies originalScale, and on a miss it
 * installs failureListener and downloads. On failure the listener reports to the static
 * defaultFailureListener and calls loadCompositionAsync, which parses the asset on an IO thread
 * and applies it on the main thread at fallbackScale.
 */
package com.tencent.reading.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class KbLottieAnimationView extends LottieAnimationView {

    /**
     * Told of a bundled asset that could not be loaded, with the asset's name.
     */
    public interface AssetErrorListener {
        void onAssetError(Throwable e, String assetName);
    }

    /**
     * Static and volatile so one registration covers every instance and a write from any thread is
     * visible to the callbacks that read it.
     */
    private static volatile LottieListener<Throwable> defaultFailureListener;
    private static volatile AssetErrorListener assetErrorListener;

    public String assetName;
    private String fullUrl;
    /**
     * originalScale is used for network compositions and fallbackScale for asset compositions;
     * both start at 1.0 until the attributes are read.
     */
    private float originalScale;
    private float fallbackScale;
    public String urlPath;
    private final LottieListener<Throwable> failureListener;

    public KbLottieAnimationView(Context context) {
        this(context, null);
    }

    public KbLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KbLottieAnimationView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalScale = 1.0F;
        fallbackScale = 1.0F;
        // When loading from the network fails, fall back to the bundled asset
        this.failureListener = new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable paramThrowable)
            {
                // Copying the field into a local means a concurrent
                // setDefaultFailureListener(null) between the check and the call cannot cause a
                // NullPointerException.
                LottieListener<Throwable> reporter = defaultFailureListener;
                if (reporter != null) {
                    reporter.onResult(paramThrowable);
                }
                // With no asset name configured, a failed download leaves the current composition
                // in place.
                if (!TextUtils.isEmpty(KbLottieAnimationView.this.assetName)) {
                    KbLottieAnimationView.this.loadCompositionAsync(KbLottieAnimationView.this.assetName);
                }
            }
        };
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KbLottieAnimationView);
        this.assetName = a.getString(3);
        this.fullUrl = a.getString(1);
        this.urlPath = a.getString(2);
        // Only debuggable builds reject having both a full URL and a URL path; otherwise both
        // loads start and the path's load runs last.
        if (DeviceUtils2.isDebuggable()) {
            if (!TextUtils.isEmpty(this.fullUrl) && !TextUtils.isEmpty(this.urlPath)) {
                throw new RuntimeException("kb_lottie_full_url and kb_lottie_url_path can only be set one");
            }
        }
        this.fallbackScale = a.getFloat(0, 1.0f);
        // This captures the scale the superclass already applied, so network animations keep it
        // while assets use the XML fallback scale.
        this.originalScale = getScale();
        if (!TextUtils.isEmpty(this.fullUrl)) {
            setLottieUrl(this.fullUrl);
        }
        if (!TextUtils.isEmpty(this.urlPath)) {
            setLottieUrlPath(this.urlPath);
        }
        a.recycle();
    }

    private String resolveUrl(String urlPath) {
        return LottieResourceUrls.INSTANCE.resolve(urlPath);
    }

    public void setFallbackComposition(LottieComposition composition) {
        if (composition != null) {
            // The scale is switched before setComposition so the asset is sized at fallbackScale;
            // e.g. fallbackScale 0.5 with current scale 1.0 sets 0.5 first.
            if (this.fallbackScale != getScale()) {
                setScale(this.fallbackScale);
            }
            setComposition(composition);
        }
    }

    @Override
    public void setComposition(LottieComposition composition) {
        super.setComposition(composition);
    }

    public void setLottieUrl(String url) {
        String cacheKey = this.assetName;
        setLottieUrl(url, cacheKey);
    }

    public void setLottieUrl(String url, String cacheKey) {
        if (DeviceUtils2.isDebuggable() && !url.startsWith("https")) {
            throw new NullPointerException(url + " is not full Url");
        }
        this.fullUrl = url;
        // In debuggable builds, default-only mode skips the network entirely and loads the bundled
        // asset.
        if (DeviceUtils2.isDebuggable() && LottieManager.INSTANCE.isOnlyUseDefault()) {
            loadCompositionAsync(this.assetName);
            return;
        }
        // The lookup and the download below both key on the URL, so an earlier successful download
        // is reused without going to the network.
        LottieComposition lastComposition = getCachedComposition(url);
        if (lastComposition != null) {
            if (this.originalScale != getScale()) {
                setScale(this.originalScale);
            }
            setComposition(lastComposition);
            return;
        }
        // The listener must be installed before the download starts so that a failure reaches the
        // asset fallback.
        setFailureListener(this.failureListener);
        setAnimationFromUrl(url, url);
    }

    public void setLottieUrlPath(String path) {
        setLottieUrlPath(path, this.assetName);
    }

    /**
     * The path is resolved to a full URL, and setLottieUrl stores that resolved URL in fullUrl for
     * reloadIfNetworkAvailable to reuse.
     */
    public void setLottieUrlPath(String path, String cacheKey) {
        this.urlPath = path;
        this.assetName = cacheKey;
        setLottieUrl(resolveUrl(this.urlPath), cacheKey);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    public LottieComposition loadAssetComposition(String assetName) {
        // Lottie's asset loader caches under "asset_" plus the file name, so this finds assets
        // already parsed by any view.
        LottieComposition composition = getCachedComposition("asset_" + assetName);
        if (composition != null) {
            return composition;
        }
        // This blocks while reading and parsing the file, which is why loadCompositionAsync calls
        // it off the main thread; on failure the error goes to the static listener and the value
        // is null.
        LottieResult result = LottieCompositionFactory.fromAssetSync(getContext(), assetName);
        AssetErrorListener errorListener = assetErrorListener;
        if (result != null && result.getException() != null && errorListener != null) {
            errorListener.onAssetError(result.getException(), assetName);
        }
        return result != null ? (LottieComposition) result.getValue() : null;
    }

    /**
     * Retries only a view that has a full URL and only while the network is up; going through
     * setLottieUrl means a cached composition is applied without downloading.
     */
    public void reloadIfNetworkAvailable() {
        if (TextUtils.isEmpty(this.fullUrl)) {
            return;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return;
        }
        setLottieUrl(this.fullUrl, this.assetName);
    }

    public void loadCompositionAsync(final String assetName) {
        if (!TextUtils.isEmpty(assetName)) {
            // A cache hit is applied at once on the caller's thread; only a miss is handed to the
            // IO scheduler.
            LottieComposition composition = getCachedComposition("asset_" + assetName);
            if (composition != null) {
                setFallbackComposition(composition);
            } else {
                // The load runs on Schedulers.io and its result is delivered on the main thread,
                // because setComposition changes the view.
                Observable.fromCallable(new Callable<LottieComposition>() {
                    @Override
                    public LottieComposition call() throws Exception {
                        return KbLottieAnimationView.this.loadAssetComposition(assetName);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LottieComposition>() {
                    @Override
                    public void onNext(LottieComposition composition) {
                        applyComposition(composition);
                    }

                    protected void applyComposition(LottieComposition composition) {
                        if (composition != null) {
                            KbLottieAnimationView.this.setFallbackComposition(composition);
                        }
                    }
                });
            }
        }
    }

    /**
     * Every view's failed network load is handed to this listener before the asset fallback.
     */
    public static void setDefaultFailureListener(LottieListener<Throwable> listener) {
        defaultFailureListener = listener;
    }

    public static void setAssetErrorListener(AssetErrorListener listener) {
        assetErrorListener = listener;
    }

    /**
     * A null or empty key returns null without touching the cache.
     */
    public LottieComposition getCachedComposition(String cacheKey) {
        LottieComposition composition = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            composition = LottieCompositionCache.getInstance().get(cacheKey);
        }
        return composition;
    }
}
