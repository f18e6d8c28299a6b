package com.tencent.mtt.hippy;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.adapter.device.DefaultDeviceAdapter;
import com.tencent.mtt.hippy.adapter.exception.HippyExceptionHandlerAdapter;
import com.tencent.mtt.hippy.adapter.executor.HippyExecutorSupplierAdapter;
import com.tencent.mtt.hippy.adapter.font.DefaultFontScaleAdapter;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.adapter.soloader.HippySoLoaderAdapter;
import com.tencent.mtt.hippy.adapter.storage.HippyStorageAdapter;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;
import com.tencent.mtt.hippy.common.HippyJsException;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.common.ThreadExecutor;
import com.tencent.mtt.hippy.dom.DomManager;
import com.tencent.mtt.hippy.modules.HippyModuleManager;
import com.tencent.mtt.hippy.uimanager.RenderManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Hippy script engine (the engine and its script runtime are not served): an
 * engine is made from the host's settings and adapters, but has no runtime to start, so
 * initialisation answers a failure status (-1); a module loads into an empty root view and
 * events go nowhere. The host's code runs through it as it would with an engine that failed.
 */
public class HippyEngine {

    public enum EngineMode {
        NORMAL
    }

    public interface EngineListener {
        void onInitialized(int statusCode, String msg);
    }

    public interface ModuleListener {
        void onInitialized(int statusCode, String msg, HippyRootView rootView);

        boolean onJsException(HippyJsException exception);
    }

    public static class EngineInitParams {
        public Context context;
        public HippyImageLoader imageLoader;
        public HippyExecutorSupplierAdapter executorSupplier;
        public HippyExceptionHandlerAdapter exceptionHandler;
        public HippyStorageAdapter storageAdapter;
        public HippyEngineMonitorAdapter engineMonitor;
        public DefaultFontScaleAdapter fontScaleAdapter;
        public Object httpAdapter;
        public HippySoLoaderAdapter soLoader;
        public DefaultDeviceAdapter deviceAdapter;
        public boolean enableLog;
        public List<HippyAPIProvider> providers;
        public EngineMode engineMode = EngineMode.NORMAL;
        public boolean enableBuffer;
        public boolean debugMode;
        public String coreJSFilePath;
        public String coreJSAssetsPath;
        public String codeCacheTag;
    }

    public static class ModuleLoadParams {
        public Context context;
        public String componentName;
        public String jsFilePath;
        public String codeCacheTag;
        public HippyInstanceContext hippyContext;
        public HippyMap jsParams;
        public Map<String, Object> nativeParams;
    }

    /** The status an engine without a script runtime answers. */
    private static final int STATUS_NO_RUNTIME = -1;

    private static final AtomicInteger sIdCounter = new AtomicInteger();

    private final int mId = sIdCounter.incrementAndGet();
    private final EngineInitParams mParams;
    private EngineContext mEngineContext;

    protected HippyEngine(EngineInitParams params) {
        mParams = params;
    }

    public static HippyEngine create(EngineInitParams params) {
        if (params == null || params.context == null) {
            throw new IllegalArgumentException("engine init params need a context");
        }
        return new HippyEngine(params);
    }

    public int getId() {
        return mId;
    }

    /**
     * The context the engine's modules and views are given; made on first use.
     */
    public synchronized HippyEngineContext getEngineContext() {
        if (mEngineContext == null) {
            mEngineContext = new EngineContext();
        }
        return mEngineContext;
    }

    private class EngineContext implements HippyEngineContext {
        private final HippyGlobalConfigs mGlobalConfigs = new HippyGlobalConfigs(mParams.context, mParams.fontScaleAdapter);
        private final HippyModuleManager mModuleManager = new HippyModuleManager();
        private final RenderManager mRenderManager = new RenderManager();
        private final ThreadExecutor mThreadExecutor = new ThreadExecutor(mId);
        private final DomManager mDomManager = new DomManager();

        @Override
        public HippyGlobalConfigs getGlobalConfigs() {
            return mGlobalConfigs;
        }

        @Override
        public int getEngineId() {
            return mId;
        }

        @Override
        public HippyModuleManager getModuleManager() {
            return mModuleManager;
        }

        @Override
        public RenderManager getRenderManager() {
            return mRenderManager;
        }

        @Override
        public ThreadExecutor getThreadExecutor() {
            return mThreadExecutor;
        }

        @Override
        public DomManager getDomManager() {
            return mDomManager;
        }
    }

    /**
     * Tells the listener, if any, that the engine could not start: there is no script runtime.
     */
    public void initEngine(EngineListener listener) {
        if (mParams.engineMonitor != null) {
            mParams.engineMonitor.reportEngineLoadStart();
            mParams.engineMonitor.reportEngineLoadResult(STATUS_NO_RUNTIME, STATUS_NO_RUNTIME, null, null);
        }
        if (listener != null) {
            listener.onInitialized(STATUS_NO_RUNTIME, "no script runtime");
        }
    }

    /**
     * Nothing runs a bundle here, so nothing is preloaded.
     */
    public void preloadModule(HippyBundleLoader loader) {
    }

    /**
     * An empty root view for the module; the listener hears that the module did not start.
     */
    public ViewGroup loadModule(ModuleLoadParams params, ModuleListener listener) {
        HippyRootView rootView = new HippyRootView(params.context != null ? params.context : mParams.context);
        rootView.setEngineContext(getEngineContext());
        if (listener != null) {
            listener.onInitialized(STATUS_NO_RUNTIME, "no script runtime", rootView);
        }
        return rootView;
    }

    public void sendEvent(String eventName, Object params) {
    }

    public void onEnginePause() {
    }

    public void onEngineResume() {
    }

    public void destroyModule(ViewGroup rootView) {
        if (rootView instanceof HippyRootView) {
            ((HippyRootView) rootView).setOnLoadCompleteListener(null);
        }
    }

    public synchronized void destroyEngine() {
        if (mEngineContext != null) {
            mEngineContext.mThreadExecutor.destroy();
        }
    }
}
