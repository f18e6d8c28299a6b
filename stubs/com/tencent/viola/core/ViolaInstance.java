package com.tencent.viola.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the viola script engine's page instance (the viola SDK is not served): it keeps
 * what the app hands it (context, container, url, size, listener) and runs no script. Rendering
 * reads the page's bundle; a bundle that is there and not empty opens the page (the listener hears
 * pageOpenSuccess on the main thread), so the host's own views show; the page's content stays empty.
 */
public class ViolaInstance {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public long mPageStartTime;

    private final String instanceId = String.valueOf(sNextId.getAndIncrement());
    private final Application application;
    private final WeakReference<Context> contextRef;
    private final String url;
    private Activity bizActivity;
    private ViolaRenderContainer renderContainer;
    private ViolaPageListener pageListener;
    private String masterListRef;
    private int width;
    private int height;
    private boolean destroyed;

    public ViolaInstance(Application application, WeakReference weakRefContext, WeakReference container,
                         Object extraInfo, long startTime, String url) {
        this.application = application;
        this.contextRef = weakRefContext;
        this.url = url;
        this.mPageStartTime = startTime;
        if (container != null && container.get() instanceof ViolaRenderContainer) {
            this.renderContainer = (ViolaRenderContainer) container.get();
        }
    }

    public Context getContext() {
        Context context = contextRef != null ? contextRef.get() : null;
        return context != null ? context : application;
    }

    public String getUrl() {
        return url;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** The ref of the page's main list; no script runs here, so there is none. */
    public String getMasterListRef() {
        return masterListRef;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBizActivity(Activity activity) {
        this.bizActivity = activity;
    }

    /** The view the page renders into: the render container the host set. */
    public View getRootView() {
        return renderContainer;
    }

    public void setRenderContainer(ViolaRenderContainer container) {
        this.renderContainer = container;
    }

    /** Whether the page used up a back key press: no script runs here, so no page component does. */
    public boolean consumeBackKeyEvent() {
        return false;
    }

    public void setViolaPageListener(ViolaPageListener listener) {
        this.pageListener = listener;
    }

    /** Renders the bundle at path: it is read, and the page opens when it holds a script. */
    public void render(String path, String param) {
        String source = null;
        try {
            source = path == null ? null : new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (IOException e) {
            // no bundle at path: the page doesn't open
        }
        renderJSSource(source, param, null);
    }

    /** Renders the given script source: the page opens when there is one. */
    public void renderJSSource(String jsSource, String param, String extra) {
        if (jsSource == null || jsSource.trim().isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && pageListener != null) {
                    pageListener.pageOpenSuccess();
                }
            }
        });
    }

    /** Sends data to the page's script; with no script running it goes nowhere. */
    public void updateInstance(String data) {
    }

    /** The host activity's lifecycle; no script runs here to hear it. */
    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    /** The host's back key; the page's script would hear it. */
    public void onActivityBack() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public synchronized void destroy() {
        destroyed = true;
        bizActivity = null;
        renderContainer = null;
        pageListener = null;
    }

    /** What the page reports to its host while it runs. */
    public interface ViolaPageListener {
        void onScroll(String ref, int dx, int dy, int scrollX, int scrollY, int state, boolean detectContainer);

        void pageOpenSuccess();

        void onScrollStateChanged(String ref, int newState, int scrollX, boolean detectContainer);

        void onComponentTopIndex(View topView, float topDistanceToTopIndex);

        void onDispatchTouchEvent(String ref, int action, MotionEvent event, int index);
    }
}
