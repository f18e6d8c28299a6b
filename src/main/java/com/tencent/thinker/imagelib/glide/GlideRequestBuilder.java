/*
 * Turns chained settings into a Glide load and runs it into an ImageView, a preload target, a
 * blocking future or an RxJava Observable. The setters only store values in fields, many of them
 * inherited. buildRequest reads those fields on each call and builds a fresh Glide request from
 * them: it resolves the RequestManager, picks the resource type, loads the model, creates a
 * LoadContext, and adds the transitions, transformations and a RequestListener. That listener
 * calls releaseTask and then forwards the result to every registered LoadListener. load() must
 * come before any start, get or observable call, because buildRequest reads the model without a
 * null check.
 */
package com.tencent.thinker.imagelib.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.thinker.imagelib.BaseRequest;
import com.tencent.thinker.imagelib.DiskCacheStrategy;
import com.tencent.thinker.imagelib.DownSampleStrategy;
import com.tencent.thinker.imagelib.EmptyLoadListener;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageGlobals;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.LoadListener;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.RequestBuilder;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.glide.options.LoadContext;
import com.tencent.thinker.imagelib.glide.loader.RequestTracker;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawable;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawableTransformation;
import com.tencent.thinker.imagelib.glide.target.AnimatableImageTarget;
import com.tencent.thinker.imagelib.glide.target.PreloadTarget;
import com.tencent.thinker.imagelib.glide.transformation.FaceTransformation;
import com.tencent.thinker.imagelib.glide.transformation.FootPrintTransformation;
import com.tencent.thinker.imagelib.glide.transformation.GrayscaleTransformation;
import com.tencent.thinker.imagelib.glide.transformation.RoundCornersWithBorder;
import com.tencent.thinker.imagelib.perf.PerfReporter;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * RequestBuilder implementation
 *
 */
public class GlideRequestBuilder extends BaseRequest {

    /**
     * Resolved on the first buildRequest and cached, so later builds, createPreloadTarget and
     * cancel all use the same manager even if the context is changed afterwards.
     */
    protected RequestManager glideRequestManager;

    /**
     * The target of the most recent load started by loadIntoTarget, preload or a blocking getter.
     * Each of those overwrites it, and cancel clears whatever it holds.
     */
    protected Target currentTarget;

    /**
     * Chooses the typed Glide builder that buildRequest starts from. The observable and blocking
     * paths overwrite it before building, so a later start on the same builder keeps their type.
     */
    protected ResourceType resourceType = ResourceType.DRAWABLE;

    protected DownsampleStrategy downsampleStrategy = DownsampleStrategy.DEFAULT;
    /**
     * The base transformation in buildRequest comes from this value's getTransformation.
     */
    protected ScaleType scaleType = ScaleType.CENTER_CROP;
   
    /**
     * Applied to the options on every build. setDiskCacheStrategy replaces it, and reset restores
     * AUTOMATIC.
     */
    protected com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
   
    /**
     * subscribeScheduler and observeScheduler drive the Observable methods. blockingScheduler runs
     * the blocking getters that the timeout methods wait on.
     */
    private io.reactivex.Scheduler subscribeScheduler, observeScheduler, blockingScheduler;
  
    /**
     * Writes the same radius into all four corners through setAllRadii. buildRequest adds rounding
     * whenever any corner radius is above zero.
     */
    @Override
    public ImageRequest setRadius(float radius) {
        return setAllRadii(radius);
    }

    /**
     * Stores the int as fadeDuration. A positive value becomes the cross-fade duration in
     * buildRequest.
     */
    @Override
    public ImageRequest setPlaceholder(int placeholder) {
        return setFadeDurationValue(placeholder);
    }

    /**
     * Stores the flag in isCacheEnabled. buildRequest uses that flag together with the API level
     * to decide whether to add a cross-fade transition.
     */
    @Override
    public ImageRequest setUseCache(boolean use) {
        return setCacheEnabled(use);

    }

    /**
     * Stores the value as thumbnailMultiplier. Any value other than 1f becomes Glide's
     * sizeMultiplier at build time.
     */
    @Override
    public ImageRequest setThumbnail(float scale) {
        return setThumbnailMultiplier(scale);
    }

    /**
     * Writes the same id into both placeholderResId and overrideWidth. For example, 120 gives
     * override(120, 120) in buildRequest and a 120 by 120 preload target.
     */
    @Override
    public ImageRequest setErrorResource(int resourceId) {
        return setBothSize(resourceId);
    }

    /**
     * Stores the flag in isSkipCache, which reaches Glide only through the LoadContext
     * constructor.
     */
    @Override
    public ImageRequest setCrossFade(boolean crossfade) {
        return setSkipCache(crossfade);
    }

    /**
     * Stores the flag in isOnlyRetrieveFromCache. loadIntoTarget passes it to
     * AnimatableImageTarget.setStarted.
     */
    @Override
    public ImageRequest setPreload(boolean preload) {
        return setOnlyFromCache(preload);
    }

    /**
     * The flag is passed through unchanged into isMemoryCacheEnabled, which goes to the
     * LoadContext.
     */
    @Override
    public ImageRequest setSkipMemoryCache(boolean skipMemoryCache) {
        return setMemoryCacheEnabled(skipMemoryCache);
    }

    /**
     * Stores the flag in isDither, one of the LoadContext constructor arguments.
     */
    @Override
    public ImageRequest setAnimated(boolean isAnimated) {
        return setDitherEnabled(isAnimated);
    }

    /**
     * Stores the flag in isNoPlaceholder, which is handed to the LoadContext.
     */
    @Override
    public ImageRequest setGrayscale(boolean grayscale) {
        return setNoPlaceholder(grayscale);
    }

    /**
     * Stores the flag in isAnimated, which goes to the LoadContext.
     */
    @Override
    public ImageRequest setRetryOnFail(boolean retryOnFail) {
        return setAnimatedEnabled(retryOnFail);
    }

    /**
     * Stores the flag in useAnimation. When it is true, buildRequest registers the listeners with
     * the progress dispatcher for the model id.
     */
    @Override
    public ImageRequest setFlipHorizontal(boolean flipHorizontal) {
        return setUseAnimation(flipHorizontal);
    }

    /**
     * The ProgressDispatcherRegistry is kept in the transformation field. Each build adds its
     * listeners to the model id's ProgressDispatcher, and releaseTask removes them.
     */
    public GlideRequestBuilder(io.reactivex.Scheduler subscribeOn,
                               ProgressDispatcherRegistry transformation,
                               io.reactivex.Scheduler observeOn,
                               io.reactivex.Scheduler blockingScheduler) {
        this.subscribeScheduler = subscribeOn;
        // Must be non-null. releaseTask calls removeListeners on it after every load that reaches
        // a callback, and after any cancel that follows a build.
        this.transformation = transformation;
        this.observeScheduler = observeOn;
        this.blockingScheduler = blockingScheduler;
    }

    /**
     * Must be set before the first build, because resolveRequestManager runs only while
     * glideRequestManager is still null.
     */
    public ImageRequest setContext(Context context){
        this.context = context;
        return this;
    }

    /**
     * Picks a Glide RequestManager for the context. A live Activity is tried first; a destroyed
     * Activity, or an exception from that try, falls back to the global context. Any other context
     * is tried directly, with the same fallback. The result is null only when both attempts threw,
     * and buildRequest then returns null.
     */
    private RequestManager resolveRequestManager(){
        RequestManager requestManager = null;
        if (context instanceof Activity) {
            // A destroyed activity falls back to the global context
            if (!((Activity) context).isDestroyed()){
                try {
                    requestManager = Glide.with((Activity) context);
                } catch (Exception e){
                    e.printStackTrace();
    
                    // The report carries the model when one is loaded, or an empty string when
                    // load() has not been called yet.
                    PerfReporter.getInstance().reportError("error_get_request_manager", e, transcoder == null ? "" : transcoder.model);
                    
                    try {
                        requestManager = Glide.with(ImageGlobals.getContext());
                    } catch (Exception e1){
                        e1.printStackTrace();
    
                        PerfReporter.getInstance().reportError("error_get_request_manager", e1, transcoder == null ? "" : transcoder.model);
                    }
                }
            } else {
                requestManager = Glide.with(ImageGlobals.getContext());
            }
        } else {
            try {
                // On this non-Activity path, failures are only printed; nothing is reported to
                // PerfReporter.
                requestManager = Glide.with(context);
            } catch (Exception e){
                e.printStackTrace();
                try {
                    requestManager = Glide.with(ImageGlobals.getContext());
                } catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }

        return requestManager;
    }

    /**
     * Only stores the view. Nothing loads until start, loadIntoTarget or recycle is called.
     */
    @Override
    public ImageRequest into(ImageView target) {
        this.target = target;

        return this;
    }

    @Override
    public ImageRequest asBitmap() {
        this.resourceType = ResourceType.BITMAP;
        return this;
    }

    @Override
    public ImageRequest asDrawable() {
        this.resourceType = ResourceType.DRAWABLE;
        return this;
    }

    @Override
    public ImageRequest load(String uri) {
        // Each load overload replaces the model with a ModelRequest tagged by its type.
        // buildRequest later uses it to load into Glide and to derive the model id.
        this.transcoder = new ModelRequest(ModelType.STRING, uri);

        return this;
    }

    @Override
    public ImageRequest load(Integer resId) {
        this.transcoder = new ModelRequest(ModelType.INTEGER, resId);

        return this;
    }

    @Override
    public ImageRequest load(Uri uri) {
        this.transcoder = new ModelRequest(ModelType.URI, uri);

        return this;
    }

    @Override
    public ImageRequest load(File file) {
        this.transcoder = new ModelRequest(ModelType.FILE, file);

        return this;
    }

    /**
     * Drawables go through an AnimatableImageTarget wrapped around the view. Other types go
     * straight into the view with clearOnDetach, so Glide clears the load when the view detaches.
     * A null builder means no RequestManager could be found: nothing loads and currentTarget keeps
     * its old value.
     */
    @Override
    public void loadIntoTarget() {
        if (resourceType == ResourceType.DRAWABLE) {
            AnimatableImageTarget animationTarget = new AnimatableImageTarget(target);
            animationTarget.setStarted(isOnlyRetrieveFromCache);

            com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
            if(requestBuilder != null) {
                currentTarget = requestBuilder.into(animationTarget);
            }
        } else {
            com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
            if(requestBuilder != null) {
                currentTarget = requestBuilder.into(target).clearOnDetach();
            }
        }
    }

    /**
     * Without an ImageView this falls back to preload, which also sets isRetryOnFail to true.
     */
    @Override
    public void start() {
        if (target != null) {
            loadIntoTarget();
        } else {
            preload();
        }
    }

    @Override
    public io.reactivex.Observable<File> asFileObservable() {
        // Nothing runs until subscription. Each subscribe switches the builder to FILE, adds one
        // more listener, then builds and starts the load. Listeners pile up across repeated
        // subscriptions. Work runs on subscribeScheduler and results arrive on observeScheduler.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<File> observableEmitter) {
                resourceType = ResourceType.FILE;
                // The listener is added before buildRequest so that, when useAnimation is set, the
                // progress dispatcher registration includes it. The result reaches the emitter
                // only through this listener.
                addListener(new EmptyLoadListener() {
                    @Override
                    public void onLoadFail(Exception e) {
                        // Every failure is reported with the same RuntimeException; the Glide
                        // exception is dropped.
                        observableEmitter.onError(new RuntimeException("resource type expected to be file"));
                    }

                    @Override
                    public void onLoadSuccess(Object resource, int width, int height, String requestId) {
                        super.onLoadSuccess(resource, width, height, requestId);
                        // Emits and completes only when the resource really is a File. Any other
                        // resource type becomes an error.
                        if (resource instanceof File) {
                            File file = (File) resource;
                            observableEmitter.onNext(file);
                            observableEmitter.onComplete();
                        } else {
                            observableEmitter.onError(new RuntimeException("resource type expected to be file"));
                        }
                    }
                });
                com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
                if (requestBuilder == null) {
                    observableEmitter.onError(new RuntimeException("requestBuild is null"));
                } else {
                    // This target's callbacks are empty because delivery happens in the listener
                    // above. The target is not stored in currentTarget, so cancel does not clear
                    // it.
                    requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget() {
                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }

                        @Override
                        public void onResourceReady(Object o, Transition transition) {
                        }

                    });
                }
            }
        })
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler);
    }

    @Override
    public io.reactivex.Observable<File> downloadObservable() {
        // Sets the load-only flag, which buildRequest passes to useAnimationPool, and then returns
        // the same file Observable.
        setLoadOnly(true);
        return asFileObservable();
    }

    @Override
    public File downloadFile() {
        // Sets the same flag, then blocks for up to the 15 seconds used by getFile.
        setLoadOnly(true);
        return getFile();
    }

    @Override
    public String getStringWithTimeout(long timeout, TimeUnit unit) {
        File file = getFileWithTimeout(timeout, unit);
        // The path of the downloaded file, or null on failure or timeout.
        return file == null ? null : file.getPath();
    }

    /**
     * Runs getFileBlocking on blockingScheduler and waits on the latch for up to the same timeout.
     * Both the success consumer and the error consumer count down, so the wait ends early either
     * way. On timeout the method returns null. For example, with a 3 s timeout and a 5 s download,
     * the wait returns null after about 3 s, and any later value lands in a Box that nobody reads.
     */
    @Override
    public File getFileWithTimeout(long timeout, TimeUnit unit) {
        final CountDownLatch latch = new CountDownLatch(1);
        // The Box carries the result between threads. Its value is written before countDown, so a
        // waiter released by the latch sees it.
        final Box<File> resultRef = new Box<>();
        setLoadOnly(true);
        
        io.reactivex.Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<File> observableEmitter) throws Exception {
                // The inner wait uses the same timeout, so the background work ends on its own at
                // roughly the point the caller stops waiting.
                File result = getFileBlocking(timeout, unit);
                if (result != null) {
                    observableEmitter.onNext(result);
                    observableEmitter.onComplete();
                }else {
                    observableEmitter.onError(new RuntimeException("resource type expected to be file"));
                }
            }
        })
        .subscribeOn(blockingScheduler)
        .subscribe(new Consumer<File>() {
                       @Override
                       public void accept(File file) throws Exception {
                           setResult(file);
                       }

                       public void setResult(File file) {
                           resultRef.value = file;
                           latch.countDown();
                       }
                   },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onFailure(throwable);
                    }
        
                    public void onFailure(Throwable throwable) {
                        latch.countDown();
                    }
                });
        try {
            // An interrupt is printed, and the method returns whatever the Box holds at that
            // moment, normally null.
            latch.await(timeout, unit);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resultRef.value;
    }

    /**
     * Follows the same latch-and-Box pattern as getFileWithTimeout, but for a Bitmap from
     * getBitmapBlocking; it returns null on failure, timeout or interrupt.
     */
    @Override
    public Bitmap getBitmapWithTimeout(long timeout, TimeUnit unit) {
        final CountDownLatch latch = new CountDownLatch(1);
        final Box<Bitmap> resultRef = new Box<>();
        setLoadOnly(true);

        io.reactivex.Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Bitmap> observableEmitter) throws Exception {
                Bitmap result = getBitmapBlocking(timeout, unit);
                if (result != null) {
                    observableEmitter.onNext(result);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new RuntimeException("resource type expected to be Bitmap"));
                }
            }
        })
        .subscribeOn(blockingScheduler)
        .subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap file) throws Exception {
                setResult(file);
            }
            
            public void setResult(Bitmap bitmap) {
                resultRef.value = bitmap;
                latch.countDown();
            }
        },
        new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onFailure(throwable);
            }
            
            public void onFailure(Throwable throwable) {
                latch.countDown();
            }
        });
        
        try {
            latch.await(timeout, unit);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resultRef.value;
    }

    @Override
    public io.reactivex.Observable<Bitmap> asBitmapObservable() {
        // Works like asFileObservable, but for BITMAP. Each subscribe adds a listener, builds, and
        // starts a CustomTarget with empty callbacks, and the result is delivered through the
        // listener.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<Bitmap> observableEmitter) throws Exception {
                resourceType = ResourceType.BITMAP;

                addListener(new EmptyLoadListener() {
                    @Override
                    public void onLoadFail(Exception e) {
                        // The listener passes the failure to its superclass before erroring the
                        // emitter with a generic message.
                        super.onLoadFail(e);

                        observableEmitter.onError(new RuntimeException("resource type expected to be Bitmap"));
                    }

                    @Override
                    public void onLoadSuccess(Object resource, int width, int height, String requestId) {
                        super.onLoadSuccess(resource, width, height, requestId);

                        if (resource instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) resource;

                            if(bitmap != null) {
                                observableEmitter.onNext(bitmap);
                                observableEmitter.onComplete();
                            } else {
                                observableEmitter.onError(new RuntimeException("resource type expected to be Bitmap"));
                            }
                        } else {
                            observableEmitter.onError(new RuntimeException("resource type expected to be Bitmap"));
                        }
                    }
                });

                com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
                if (requestBuilder == null) {
                    observableEmitter.onError(new RuntimeException("requestBuilder is null"));
                } else {
                    requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget() {
                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }

                        @Override
                        public void onResourceReady(Object o, Transition transition) {
                        }

                    });
                }
            }
        })
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler);
    }

    @Override
    public io.reactivex.Observable<Bitmap> downloadBitmapObservable() {
        // Sets the load-only flag first, then returns the Bitmap Observable.
        setLoadOnly(true);
        return asBitmapObservable();
    }

    @Override
    public File getFile() {
        // The default wait for a blocking file load is 15 seconds.
        return getFileBlocking(15L, TimeUnit.SECONDS);
    }

    /**
     * Builds a FILE request and submits it at original size. The returned future is stored in
     * currentTarget so cancel can stop it. The caller waits up to the timeout; execution errors,
     * interrupts and timeouts are printed and yield null. The finally block cancels the future
     * without interrupting it, whether or not a result arrived.
     */
    private File getFileBlocking(long timeout, TimeUnit unit) {
        resourceType = ResourceType.FILE;

        com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
        if (requestBuilder == null) {
            return null;
        }

        FutureTarget<File> futureTarget = 
                requestBuilder.submit();

        // Storing the future lets a cancel from another thread reach this load while the caller is
        // still blocked.
        currentTarget = futureTarget;

        File file = null;
        try {
            // Glide does not allow this wait on the main thread for an unfinished load, which is
            // why the timeout methods move it onto blockingScheduler.
            file = futureTarget.get(timeout, unit);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (futureTarget != null) {
                futureTarget.cancel(false);
            }
        }

        return file;
    }

    @Override
    public Bitmap getBitmap() {
        return getBitmapBlocking(15L, TimeUnit.SECONDS);
    }

    /**
     * The Bitmap counterpart of getFileBlocking, using the same submit, wait, print and cancel
     * sequence.
     */
    private Bitmap getBitmapBlocking(long timeout, TimeUnit unit) {
        resourceType = ResourceType.BITMAP;

        com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
        if (requestBuilder == null) {
            return null;
        }

        FutureTarget<Bitmap> futureTarget =
                requestBuilder.submit();

        currentTarget = futureTarget;

        Bitmap bitmap = null;
        try {
            bitmap = futureTarget.get(timeout, unit);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (futureTarget != null) {
                futureTarget.cancel(false);
            }
        }

        return bitmap;
    }

    /***
     * Preloads the resource into a size-only target.
     */
    @Override
    public void preload() {
        // Marks the build as a preload. buildRequest and releaseTask then skip their
        // RequestTracker calls, and the flag also goes to LoadContext.withSkipCache. It stays true
        // on this builder afterwards.
        isRetryOnFail = true;

        com.bumptech.glide.RequestBuilder requestBuilder = buildRequest();
        if(requestBuilder != null) {
            // createPreloadTarget runs only after buildRequest succeeded, so glideRequestManager
            // is already resolved.
            currentTarget = requestBuilder.into(createPreloadTarget());
        }
    }

    /**
     * The target's width comes from placeholderResId and its height from overrideWidth. Either one
     * falls back to SIZE_ORIGINAL when it is not positive. For example, setSize(200, 0) gives 200
     * by SIZE_ORIGINAL.
     */
    protected PreloadTarget createPreloadTarget(){
        return PreloadTarget.create(glideRequestManager, placeholderResId > 0?placeholderResId:Target.SIZE_ORIGINAL
                , overrideWidth > 0?overrideWidth:Target.SIZE_ORIGINAL);
    }

    public com.bumptech.glide.RequestBuilder buildRequest() {
        System.currentTimeMillis();
        // Resolved only once. A context set after the first build has no effect on this builder.
        if (glideRequestManager == null) {
            glideRequestManager = resolveRequestManager();
        }
        // Every caller checks for this null and then skips the load or reports an error.
        if (glideRequestManager == null)
            return null;

        // Builder typed by the requested resource type, loading the current model
        com.bumptech.glide.RequestBuilder glideRequest;
        // The typed Glide builder comes from resourceType, and the model is loaded into it. The
        // model must already be set.
        com.bumptech.glide.RequestBuilder requestBuilder = resourceType.as(glideRequestManager);
        glideRequest = transcoder.load(requestBuilder);

        // A new LoadContext replaces the one in the requestManager field on every build. Callbacks
        // and releaseTask read that field when they run, so an earlier load's callbacks see
        // whichever LoadContext the field holds at that moment.
        requestManager = new LoadContext(priority, isMemoryCacheEnabled, isDither, isSkipCache, isAnimated, isNoPlaceholder, useAnimation);
        requestManager.setModel(transcoder);
        requestManager.withSkipCache(isRetryOnFail);

        // Only when useAnimation is set are the listeners registered under the model id;
        // releaseTask removes them again.
        if (useAnimation) {
            ProgressDispatcher loadCallback = transformation.addListeners(requestManager.getModelId(), listeners);
            requestManager.setLoadCallback(loadCallback);
        }

        // The cross-fade is added only from API 24 up and only with isCacheEnabled. A positive
        // fadeDuration sets its length in milliseconds; zero or a negative value keeps the factory
        // default. FILE loads get no transition.
        boolean isGreaterThanApi23 = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
        if (isCacheEnabled && isGreaterThanApi23) {
            DrawableCrossFadeFactory.Builder factory = null;
            if (fadeDuration > 0) {
                factory = new DrawableCrossFadeFactory.Builder(fadeDuration);
            } else {
                factory = new DrawableCrossFadeFactory.Builder();
            }
            // With cross-fade enabled, the placeholder fades out while the new image fades in.
            factory.setCrossFadeEnabled(true);
            if (resourceType == ResourceType.DRAWABLE) {
                glideRequest = glideRequest.transition(DrawableTransitionOptions.withCrossFade(factory));
            } else if (resourceType == ResourceType.BITMAP) {
                glideRequest = glideRequest.transition(BitmapTransitionOptions.withCrossFade(factory));
            }
        }

        // Placeholder and error drawables
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(placeholderDrawable).error(errorDrawable);

        // Scale type transformation
        BitmapTransformation scaleTransformation = scaleType.getTransformation();
        // The FACE scale type needs a FaceDimen. Debug builds throw when it is missing; other
        // builds continue without setting one.
        if(scaleTransformation instanceof FaceTransformation){
            if(faceDimen == null){
                if(ImageGlobals.isDebug()){
                    throw new RuntimeException("faceDimen should not be null when face scaleType");
                }
            } else {
                ((FaceTransformation)scaleTransformation).setFaceDimen(faceDimen);
            }
        }

        // When clampRadii returns false, debug builds throw. Other builds go on with the rounding
        // parameters as they are.
        if(!roundingParams.clampRadii()){
            if (ImageGlobals.isDebug()) {
                throw new RuntimeException("roundParams must be positive");
            }
        }

        Transformation combinedTransformation;
        // Rounding is applied after the scale transformation, in MultiTransformation order. For
        // example, setRadius(8) makes all four corners 8 and gives scale then
        // RoundCornersWithBorder. With no circle and all radii at zero, only the scale
        // transformation is used.
        if (roundingParams.isRoundAsCircle() || roundingParams.topLeftRadius > 0 || roundingParams.topRightRadius > 0
                || roundingParams.bottomRightRadius > 0 || roundingParams.bottomLeftRadius > 0) {
            RoundCornersWithBorder roundTransformation = new RoundCornersWithBorder(roundingParams);
            combinedTransformation = new MultiTransformation<>(scaleTransformation, roundTransformation);
        } else {
            combinedTransformation = scaleType.getTransformation();
        }

        // When the feature flag is on, FootPrintTransformation, carrying this build's LoadContext,
        // is added last.
        if (ImageGlobals.isFeatureEnabled()) {
            combinedTransformation =
                    new MultiTransformation<>(combinedTransformation, new FootPrintTransformation().setImageInfo(requestManager));
        }

        // Grey processing
        String grayscale = DEFAULT_TAG;
        // The grayscale step is appended only when DEFAULT_TAG equals "1".
        if ("1".equals(grayscale)) {
            combinedTransformation = new MultiTransformation<>(combinedTransformation, new GrayscaleTransformation());
        }

        // Glide applies this transformation to Bitmap, BitmapDrawable and GifDrawable results. The
        // two optionalTransform calls below cover SharpDrawable and WebpDrawable.
        requestOptions = requestOptions.transform(combinedTransformation);

        // Both values must be positive for an override. For example, setSize(300, 200) gives
        // override(300, 200), while setSize(300, 0) leaves the size to the target.
        if (placeholderResId > 0 && overrideWidth > 0) {
            requestOptions = requestOptions.override(placeholderResId, overrideWidth);
        }

        // The same combined transformation is registered for SharpDrawable and WebpDrawable, so
        // animated frames get the same scaling, rounding and overlays as still images.
        requestOptions = requestOptions.useAnimationPool(isGrayscale)
                .downsample(downsampleStrategy)
                .set(LoadContext.contextKey, requestManager)
                
                // Sharpp
                .optionalTransform(SharpDrawable.class, new SharpDrawableTransformation(combinedTransformation))
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(combinedTransformation))
                
                .priority(toGlidePriority(priority));

        // The return value is not reassigned. This works because an unlocked RequestOptions
        // changes itself and returns the same instance.
        requestOptions.diskCacheStrategy(diskCacheStrategy);

        // 1f means no scaling, so it is skipped. 0.5f loads at half the target size. Glide rejects
        // values outside 0 to 1, so the build then throws.
        if (thumbnailMultiplier != 1f) {
            requestOptions.sizeMultiplier(thumbnailMultiplier);
        }

        glideRequest = glideRequest
                .apply(requestOptions)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                      boolean isFirstResource) {

                        if (requestManager != null) {
                            requestManager.logError(false, e);
                            
                            // The disk cache entry is deleted only for a load that was not
                            // cancelled and whose exception lists at least one cause. A cancelled
                            // load keeps its cache entry.
                            if (!requestManager.isCancelled() && e != null && e.getCauses() != null && e.getCauses().size() > 0) {
                                ImageManager.getInstance().deleteDiskCache(requestManager.getModelId());
                            }
                        }

                        // releaseTask runs before the listeners, so the tracker flag and the
                        // dispatcher registration are already cleared even if a listener throws.
                        releaseTask();

                        if (listeners != null && listeners.size() > 0) {
                            for (LoadListener listener : listeners) {
                                listener.onLoadFail(e);
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (requestManager != null) {
                            requestManager.logError(true, null);
                        }

                        releaseTask();

                        if (ImageGlobals.isDebug()) {
                            String log =
                                    "onResourceReady  [DataSource] = " + dataSource.name()
                                            + " [UseFadeTransition] = " + isCacheEnabled
                                            + " [RoundParams] = " + (roundingParams == null ? " null " : roundingParams.toString())
                                            + " [ScaleType ] = " + scaleType.name()
                                            + " [Url] = " + transcoder.model.toString();

                            ImageGlobals.log("GlideImageLoaderOption", log, true);
                        }

                        // Apply the loop count to animated drawables
                        if (resource instanceof Animatable && maxRetries >= 0) {
                            // maxRetries is used as the loop count and is applied only when it is
                            // zero or more; reset sets it to -1, which skips this step. For
                            // example, 3 plays a GIF or SharpDrawable three times.
                            if (resource instanceof GifDrawable) {
                                GifDrawable drawable =  (GifDrawable) resource;
                                drawable.setLoopCount(maxRetries);
                            } else if(resource instanceof SharpDrawable) {
                                ((SharpDrawable) resource).setLoopCount(maxRetries);
                            }
                        }

                        if (listeners != null && listeners.size() > 0) {
                            // Sizes are the drawable's intrinsic size or the bitmap's dimensions.
                            // Any other resource, such as a File, is reported as 0 by 0.
                            int resourceWidth = 0;
                            int resourceHeight = 0;

                            if (resource instanceof Drawable) {
                                Drawable drawable = (Drawable) resource;
                                resourceWidth = drawable.getIntrinsicWidth();
                                resourceHeight = drawable.getIntrinsicHeight();
                            } else if (resource instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) resource;
                                resourceWidth = bitmap.getWidth();
                                resourceHeight = bitmap.getHeight();
                            }

                            for (LoadListener listener : listeners) {
                                // The requestId is the DataSource name in debug builds and an
                                // empty string otherwise.
                                listener.onLoadSuccess(resource, resourceWidth, resourceHeight, ImageGlobals.isDebug() ? dataSource.name() : "");
                            }
                        }

                        return false;
                    }
                });

        // The parent's own build becomes this request's thumbnail and repeats up the parent chain.
        // A builder set as its own parent would recurse without end.
        if (parent instanceof GlideRequestBuilder) {
            GlideRequestBuilder parentBuilder = (GlideRequestBuilder) parent;
            glideRequest = glideRequest.thumbnail(parentBuilder.buildRequest());
        }

        System.currentTimeMillis();
        // Logged only after the request is fully configured.
        requestManager.logStart();

        // Non-preload builds call RequestTracker.cancel for the model id, and releaseTask later
        // calls consumeFlag for the same id. Preload builds do neither, so the two calls stay
        // paired.
        if (!isRetryOnFail) {
            // Skipped for preload requests
            RequestTracker.getInstance().cancel(requestManager.getModelId());
        }

        return glideRequest;
    }
    
    @Override
    public void cancel() {
        // Runs first so the tracker flag and the dispatcher registration are released even if the
        // clear below fails.
        releaseTask();

        // A blocking load's future is cancelled without interrupting the waiting thread, which
        // then wakes up with a cancellation.
        if (currentTarget instanceof FutureTarget) {
            ((FutureTarget) (currentTarget)).cancel(false);
        }

        // Clear the target from the request manager
        if (glideRequestManager != null) {
            // Glide ignores a null target here, so cancelling before any load is harmless.
            glideRequestManager.clear(currentTarget);
        }
    }

    private void releaseTask() {
        // Does nothing while requestManager is null. It can run more than once for one load, once
        // from a callback and again from cancel.
        if (requestManager != null) {
            if (!isRetryOnFail) {
                // Skipped for preload requests
                RequestTracker.getInstance().consumeFlag(requestManager.getModelId());
            }
            transformation.removeListeners(requestManager.getModelId(), listeners);
        }
    }

    
    @Override
    public ImageRequest setScaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        // A null scale type keeps the current one; other values are mapped through
        // toGlideScaleType.
        if (scaleType != null){
            this.scaleType = toGlideScaleType(scaleType);
        }
        return this;
    }
    
    @Override
    public ImageRequest setDownSampleStrategy(DownSampleStrategy downSampleStrategy) {
        // A null strategy keeps the current one.
        if (downSampleStrategy != null) {
            this.downsampleStrategy = toGlideDownsampleStrategy(downSampleStrategy);
        }
        return this;
    }

    @Override
    public ImageRequest setDiskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        // A null strategy keeps the current one; DATA_SOURCE maps to a new NoDiskCacheStrategy.
        if (cacheStrategy != null) {
            this.diskCacheStrategy = toGlideDiskCacheStrategy(cacheStrategy);
        }
        return this;
    }

    @Override
    public ImageRequest setCircle(boolean circle) {
        // A circle alone is enough for buildRequest to add RoundCornersWithBorder.
        roundingParams.setCircle(circle);
        return this;
    }

    @Override
    public ImageRequest setSize(int placeholderResId, int overrideWidth) {
        // The first argument goes to placeholderResId and the second to overrideWidth.
        // buildRequest passes them in that order as Glide's override width and height, and
        // createPreloadTarget as the preload target's width and height.
        this.placeholderResId = placeholderResId;
        this.overrideWidth = overrideWidth;
        return this;
    }

    public ImageRequest setThumbnailMultiplier(float scale){
        // Must lie between 0 and 1 when it is not 1f, or Glide throws at build time.
        this.thumbnailMultiplier = scale;
        return this;
    }

    public ImageRequest setBothSize(int resourceId){
        placeholderResId = resourceId;
        overrideWidth = resourceId;
        return this;
    }

    public ImageRequest setFadeDurationValue(int fadeDuration){
        // A positive value is the cross-fade length in milliseconds; reset restores 250.
        this.fadeDuration = fadeDuration;
        return this;
    }

    @Override
    public ImageRequest setFaceDimen(FaceDimen faceDimen) {
        // Required when the scale type is FACE; see buildRequest.
        this.faceDimen = faceDimen;
        return this;
    }

    @Override
    public ImageRequest setPlaceholderDrawable(Drawable placeholder) {
        this.placeholderDrawable = placeholder;
        return this;
    }

    public ImageRequest setCacheEnabled(boolean cacheEnabled) {
        // Gates the cross-fade transition in buildRequest; it has no other use in this builder.
        this.isCacheEnabled = cacheEnabled;
        return this;
    }
    
    @Override
    public ImageRequest setMemoryCacheEnabled(boolean skipMemoryCache) {
        // The flag is stored as given and passed on to the LoadContext.
        isMemoryCacheEnabled = skipMemoryCache;
        return this;
    }

    public ImageRequest setDitherEnabled(boolean dither) {
        isDither = dither;
        return this;
    }

    @Override
    public ImageRequest setMaxRetries(int maxRetries) {
        // A negative value leaves animated drawables at their own loop count.
        this.maxRetries = maxRetries;
        return this;
    }

    public ImageRequest setSkipCache(boolean skipCache) {
        this.isSkipCache = skipCache;
        return this;
    }

    public ImageRequest setOnlyFromCache(boolean onlyFromCache) {
        // In this builder the flag is read only by loadIntoTarget for
        // AnimatableImageTarget.setStarted.
        isOnlyRetrieveFromCache = onlyFromCache;
        return this;
    }

    public ImageRequest setAllRadii(float radius){
        roundingParams.topLeftRadius = radius;
        roundingParams.topRightRadius = radius;
        roundingParams.bottomLeftRadius = radius;
        roundingParams.bottomRightRadius = radius;
        return this;
    }

    @Override
    public ImageRequest setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft){
        // The parameter order is top-left, top-right, bottom-right, bottom-left, the same order
        // corners() uses.
        roundingParams.topLeftRadius = topLeft;
        roundingParams.topRightRadius = topRight;
        roundingParams.bottomLeftRadius = bottomLeft;
        roundingParams.bottomRightRadius = bottomRight;
        return this;
    }

    @Override
    public ImageRequest setParent(RequestBuilder request) {
        // buildRequest builds the parent and attaches it as this request's thumbnail.
        this.parent = request;
        return this;
    }

    @Override
    public ImageRequest addListener(LoadListener listener) {
        // The list is created on first use. Duplicates are kept and each one is notified, and only
        // reset drops the list.
        if(listeners == null){
            listeners = new ArrayList<>(5);
        }
        listeners.add(listener);
        return this;
    }

    public ImageRequest setNoPlaceholder(boolean isNoPlaceholder){
        this.isNoPlaceholder = isNoPlaceholder;
        return this;
    }

    public ImageRequest setAnimatedEnabled(boolean retryOnFail){
        this.isAnimated = retryOnFail;
        return this;
    }

    public ImageRequest setUseAnimation(boolean turn) {
        this.useAnimation = turn;
        return  this;
    }

    @Override
    public ImageRequest setPriority(Priority priority){
        // Must not be null, because toGlidePriority switches on it during every build.
        this.priority = priority;

        return this;
    }

    @Override
    public ImageRequest setRoundingParams(RoundingParams roundingParams){
        // Copies the values into this builder's own RoundingParams, so later changes to the
        // caller's object do not leak in. A null argument changes nothing.
        if (roundingParams != null) {
            this.roundingParams.topLeftRadius = roundingParams.topLeftRadius;
            this.roundingParams.topRightRadius = roundingParams.topRightRadius;
            this.roundingParams.bottomRightRadius = roundingParams.bottomRightRadius;
            this.roundingParams.bottomLeftRadius = roundingParams.bottomLeftRadius;
            this.roundingParams.setBorder(roundingParams.getBorderColor(), roundingParams.getBorderWidth());
            this.roundingParams.setCircle(roundingParams.isRoundAsCircle());
        }
        return this;
    }

    @Override
    public ImageRequest setBorder(int color, float width){
        roundingParams.setBorder(color, width);
        return  this;
    }

    @Override
    public ImageRequest setLoadOnly(boolean loadOnly) {
        // Stored in isGrayscale, which buildRequest passes to useAnimationPool. The download and
        // timeout methods set it to true.
        this.isGrayscale = loadOnly;
        return this;
    }

    @Override
    public ImageRequest setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    /**
     * The request's other names, those of RequestBuilder and ImageRequestBuilder that its callers
     * and ImageLoaderView use: each goes to the setter or field above that does the same.
     */
    @Override
    public ImageRequest setFile(File file) {
        // Each of these names forwards to the matching load, setter or flag method above, so the
        // same rules and defaults apply.
        return load(file);
    }

    @Override
    public ImageRequest setUri(Uri uri) {
        return load(uri);
    }

    @Override
    public ImageRequest setUrl(String url) {
        return load(url);
    }

    @Override
    public ImageRequest setResourceId(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public ImageRequest url(String url) {
        return load(url);
    }

    @Override
    public ImageRequest resourceId(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public ImageRequest file(File file) {
        return load(file);
    }

    @Override
    public ImageRequest setOnlyRetrieveFromCache(boolean isOnly) {
        return setOnlyFromCache(isOnly);
    }

    @Override
    public ImageRequest setDither(boolean isDither) {
        return setDitherEnabled(isDither);
    }

    @Override
    public ImageRequest setFadeDuration(int duration) {
        return setFadeDurationValue(duration);
    }

    @Override
    public ImageRequest fadeDuration(int duration) {
        return setFadeDurationValue(duration);
    }

    /**
     * Drops the model's disk cache entry; a request with no model yet has nothing to drop.
     */
    @Override
    public ImageRequest clearCache() {
        if (transcoder != null && transcoder.model != null) {
            // The key is the model's string form. For example, a File model is keyed by its path.
            ImageManager.getInstance().deleteDiskCache(String.valueOf(transcoder.model));
        }
        return this;
    }

    /**
     * Takes the settings of another Glide request of this library; any other builder is ignored.
     */
    @Override
    public ImageRequest copyFrom(RequestBuilder builder) {
        // Copying from itself is skipped. Listeners, the model, the context, the target, the
        // schedulers and the cached RequestManager are never copied.
        if (builder instanceof GlideRequestBuilder && builder != this) {
            GlideRequestBuilder other = (GlideRequestBuilder) builder;
            parent = other.parent;
            placeholderResId = other.placeholderResId;
            placeholderDrawable = other.placeholderDrawable;
            errorDrawable = other.errorDrawable;
            thumbnailMultiplier = other.thumbnailMultiplier;
            // Copied through setRoundingParams, so the two builders do not share one
            // RoundingParams object.
            setRoundingParams(other.roundingParams);
            faceDimen = other.faceDimen;
            isCacheEnabled = other.isCacheEnabled;
            isMemoryCacheEnabled = other.isMemoryCacheEnabled;
            priority = other.priority;
            useAnimation = other.useAnimation;
            isDither = other.isDither;
            isOnlyRetrieveFromCache = other.isOnlyRetrieveFromCache;
            isSkipCache = other.isSkipCache;
            isAnimated = other.isAnimated;
            isNoPlaceholder = other.isNoPlaceholder;
            isGrayscale = other.isGrayscale;
            maxRetries = other.maxRetries;
            isRetryOnFail = other.isRetryOnFail;
            overrideWidth = other.overrideWidth;
            fadeDuration = other.fadeDuration;
            resourceType = other.resourceType;
            downsampleStrategy = other.downsampleStrategy;
            scaleType = other.scaleType;
            diskCacheStrategy = other.diskCacheStrategy;
        }
        return this;
    }

    /**
     * Back to a fresh request's settings; the model, context and schedulers stay.
     */
    @Override
    public ImageRequest reset() {
        // cancel must run before listeners are cleared, because releaseTask needs the listeners to
        // unregister them from the progress dispatcher.
        cancel();
        listeners = null;
        parent = null;
        placeholderResId = 0;
        placeholderDrawable = null;
        errorDrawable = null;
        thumbnailMultiplier = 1f;
        // A new RoundingParams object, so earlier callers that copied from it are unaffected.
        roundingParams = new RoundingParams();
        faceDimen = null;
        isCacheEnabled = true;
        isMemoryCacheEnabled = true;
        priority = Priority.MEDIUM;
        useAnimation = false;
        isDither = true;
        isOnlyRetrieveFromCache = false;
        isSkipCache = false;
        isAnimated = true;
        isNoPlaceholder = false;
        isGrayscale = false;
        maxRetries = -1;
        isRetryOnFail = false;
        overrideWidth = 0;
        fadeDuration = 250;
        resourceType = ResourceType.DRAWABLE;
        downsampleStrategy = DownsampleStrategy.DEFAULT;
        scaleType = ScaleType.CENTER_CROP;
        diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
        return this;
    }

    /**
     * Ends a chain: loads into the ImageView given by into().
     */
    @Override
    public void recycle() {
        // Starts the load into the ImageView given to into(), using the Drawable or other path
        // chosen by resourceType.
        loadIntoTarget();
    }

    /**
     * Ends a chain: lets go of the running load and its target.
     */
    @Override
    public void release() {
        cancel();
    }

    /**
     * Each build makes a fresh Glide request from this builder, so requests never share state and
     * there is nothing to clone.
     */
    @Override
    public ImageRequest autoClone(boolean isClone) {
        // Returns this builder whatever the argument.
        return this;
    }

    /**
     * The loop count of an animated image (maxRetries, see buildRequest).
     */
    @Override
    public ImageRequest maxSize(int maxSize) {
        // The value becomes maxRetries, which buildRequest applies as the loop count of GIF and
        // SharpDrawable results.
        return setMaxRetries(maxSize);
    }

    @Override
    public ImageRequest faceDimen(FaceDimen face) {
        return setFaceDimen(face);
    }

    @Override
    public ImageRequest centerCrop() {
        return setScaleType(com.tencent.thinker.imagelib.ScaleType.CENTER_CROP);
    }

    @Override
    public ImageRequest asCircle(boolean asCircle) {
        return setCircle(asCircle);
    }

    @Override
    public ImageRequest fitCenter(boolean fitCenter) {
        // false leaves the current scale type unchanged rather than resetting it.
        return fitCenter ? setScaleType(com.tencent.thinker.imagelib.ScaleType.FIT_CENTER) : this;
    }

    @Override
    public ImageRequest cacheable(boolean cacheable) {
        // Reaches isCacheEnabled through setUseCache, which gates the cross-fade.
        return setUseCache(cacheable);
    }

    @Override
    public ImageRequest thumbnail(float sizeMultiplier) {
        return setThumbnail(sizeMultiplier);
    }

    @Override
    public ImageRequest scale(float scale) {
        // The same as thumbnail(): it sets thumbnailMultiplier.
        return setThumbnailMultiplier(scale);
    }

    @Override
    public ImageRequest border(int color, float width) {
        return setBorder(color, width);
    }

    @Override
    public ImageRequest corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public ImageRequest roundParams(RoundingParams params) {
        return setRoundingParams(params);
    }

    @Override
    public ImageRequest errorDrawable(Drawable drawable) {
        return setErrorDrawable(drawable);
    }

    @Override
    public ImageRequest error(Drawable drawable) {
        return setErrorDrawable(drawable);
    }

    @Override
    public ImageRequest priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest listener(com.tencent.thinker.imagelib.ImageLoadListener2 listener) {
        // ImageLoadListener2 is registered as an ordinary LoadListener, so duplicates are kept as
        // in addListener.
        return addListener(listener);
    }

    @Override
    public ImageRequest placeholder(int resId) {
        // Goes through setPlaceholder, so the id ends up in fadeDuration.
        return setPlaceholder(resId);
    }

    @Override
    public ImageRequest flip(boolean flip) {
        // Goes through setFlipHorizontal, so it sets useAnimation.
        return setFlipHorizontal(flip);
    }

    @Override
    public ImageRequest scaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        return setScaleType(scaleType);
    }

    @Override
    public ImageRequest dontAnimate(boolean dontAnimate) {
        // The flag is inverted before setAnimated, which stores it in isDither. For example,
        // dontAnimate(true) leaves isDither false.
        return setAnimated(!dontAnimate);
    }

    @Override
    public ImageRequest skipMemoryCache(boolean skip) {
        // The flag reaches isMemoryCacheEnabled unchanged.
        return setSkipMemoryCache(skip);
    }

    @Override
    public ImageRequest grayscale(boolean grayscale) {
        // Goes through setGrayscale, which stores the flag in isNoPlaceholder.
        return setGrayscale(grayscale);
    }

    /**
     * This library has no blur transformation: the image loads as it is.
     */
    @Override
    public ImageRequest blur(boolean blur) {
        return this;
    }

    @Override
    public ImageRequest override(int width, int height) {
        // Width goes to placeholderResId and height to overrideWidth through setSize.
        return setSize(width, height);
    }

    @Override
    public ImageRequest downsample(DownSampleStrategy strategy) {
        return setDownSampleStrategy(strategy);
    }

    /**
     * Convert internal enumeration to the Glide enum
     *
     */
    protected com.bumptech.glide.Priority toGlidePriority(com.tencent.thinker.imagelib.Priority imagePriority) {
        // MEDIUM and any unlisted value map to NORMAL. A null priority throws from the switch.
        com.bumptech.glide.Priority glidePriority = com.bumptech.glide.Priority.NORMAL;
        switch (imagePriority) {
            case LOW:
                glidePriority = com.bumptech.glide.Priority.LOW;
                break;
            case MEDIUM:
                glidePriority = com.bumptech.glide.Priority.NORMAL;
                break;
            case HIGH:
                glidePriority = com.bumptech.glide.Priority.HIGH;
                break;
            default:
                glidePriority = com.bumptech.glide.Priority.NORMAL;
                break;
        }
        return glidePriority;
    }

    private ScaleType toGlideScaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        // Any value without a case maps to CENTER_CROP, the field's own default.
        switch (scaleType) {
            case MATRIX:
                return ScaleType.MATRIX;
            case FIT_XY:
                return ScaleType.FIT_XY;
            case FIT_START:
                return ScaleType.FIT_START;
            case FIT_CENTER:
                return ScaleType.FIT_CENTER;
            case FIT_END:
                return ScaleType.FIT_END;
            case FIT_Y_START:
                return ScaleType.FIT_Y_START;
            case CENTER:
                return ScaleType.CENTER;
            case CENTER_CROP:
                return ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScaleType.CENTER_INSIDE;
            case GOLDEN_SELECTION:
                return ScaleType.GOLDEN_SELECTION;
            case FACE:
                return ScaleType.FACE;
            default:
                return ScaleType.CENTER_CROP;
        }
    }

    private DownsampleStrategy toGlideDownsampleStrategy(DownSampleStrategy downSampleStrategy) {
        // An unlisted value maps to AT_MOST, not to DEFAULT, which is the field's initial value.
        switch (downSampleStrategy) {
            case FIT_CENTER:
                return DownsampleStrategy.FIT_CENTER;
            case CENTER_OUTSIDE:
                return DownsampleStrategy.CENTER_OUTSIDE;
            case AT_LEAST:
                return DownsampleStrategy.AT_LEAST;
            case AT_MOST:
                return DownsampleStrategy.AT_MOST;
            case CENTER_INSIDE:
                return DownsampleStrategy.CENTER_INSIDE;
            case NONE:
                return DownsampleStrategy.NONE;
            default:
                return DownsampleStrategy.AT_MOST;
        }
    }

    private com.bumptech.glide.load.engine.DiskCacheStrategy toGlideDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // DATA_SOURCE is the one case that returns a new instance, NoDiskCacheStrategy, on each
        // call; unlisted values fall back to AUTOMATIC.
        switch (diskCacheStrategy){
            case ALL:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
            case NONE:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
            case DATA:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.DATA;
            case RESOURCE:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
            case AUTOMATIC:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
            case DATA_SOURCE:
                return new NoDiskCacheStrategy();
            default:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
        }
    }
}
