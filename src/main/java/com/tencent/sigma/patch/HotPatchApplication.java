/*
 * Acts as a wrapper Application that the framework creates first. In attachBaseContext it sets up
 * logging and a crash handler, works out the process type, prepares a patch when needed, then
 * loads the real application class by name, attaches it to the base context and starts forwarding
 * activity lifecycle events to it. In onCreate it points the framework's application references at
 * the real instance and runs that instance's onCreate. Until mRealApplication is set, the asset,
 * resource, class loader and system service getters answer from this wrapper's own context; after
 * that they delegate. The patch process never builds a real application.
 */
package com.tencent.sigma.patch;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.LoadedApk;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.Collection;

public class HotPatchApplication extends Application {
    /**
     * Copied from AppConstants once, when this class initializes; a later change to that static
     * field does not reach this value.
     */
    private static final String realApplicationClassName;

    static {
        realApplicationClassName = AppConstants.applicationClassName;
    }

    private String processName;
    /**
     * Created only by preparePatch, so it stays null in the patch and name-fail processes, and
     * initWithRecovery then retries without resetting any patch state.
     */
    private PatchLoader recovery;
    private PatchCrashHandler crashHandler;
    /**
     * Null until instantiateRealApplication succeeds; every delegating override checks it before
     * use.
     */
    public Application mRealApplication;
    /**
     * Framework dispatch methods looked up by name on Application; the lifecycle callbacks skip
     * any of them that is null.
     */
    public Method mDispatchActivityCreated;
    public Method mDispatchActivityStarted;
    public Method mDispatchActivityResumed;
    public Method mDispatchActivityPaused;
    public Method mDispatchActivityStopped;
    public Method mDispatchActivityDestroyed;
    public Method mDispatchActivitySaveInstanceState;
    /**
     * Ensures the lookups and the callback registration happen once, even when initRealApplication
     * runs a second time after a failure.
     */
    private boolean hooksInstalled;
    // Forwards lifecycle events of this wrapper to the real application's dispatch methods.
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The framework reports activity events to the callbacks registered on this wrapper;
            // invoking the real instance's dispatch method passes each event on to callbacks
            // registered on the real application.
            if (mRealApplication != null && mDispatchActivityCreated != null) {
                ReflectUtils.invokeMethod(mDispatchActivityCreated, mRealApplication, new Object[]{activity, savedInstanceState});
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mRealApplication != null && mDispatchActivityDestroyed != null) {
                ReflectUtils.invokeMethod(mDispatchActivityDestroyed, mRealApplication, new Object[]{activity});
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mRealApplication != null && mDispatchActivityPaused != null) {
                ReflectUtils.invokeMethod(mDispatchActivityPaused, mRealApplication, new Object[]{activity});
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (mRealApplication != null && mDispatchActivityResumed != null) {
                ReflectUtils.invokeMethod(mDispatchActivityResumed, mRealApplication, new Object[]{activity});
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (mRealApplication != null && mDispatchActivitySaveInstanceState != null) {
                ReflectUtils.invokeMethod(mDispatchActivitySaveInstanceState, mRealApplication, new Object[]{activity, outState});
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (mRealApplication != null && mDispatchActivityStarted != null) {
                ReflectUtils.invokeMethod(mDispatchActivityStarted, mRealApplication, new Object[]{activity});
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mRealApplication != null && mDispatchActivityStopped != null) {
                ReflectUtils.invokeMethod(mDispatchActivityStopped, mRealApplication, new Object[]{activity});
            }
        }
    };

    private void instantiateRealApplication() throws Exception {
        // The base context's loader is used directly, since getClassLoader() delegates to
        // mRealApplication once it is set. The class is initialized on load.
        Class<?> localClass = Class.forName(realApplicationClassName, true, super.getClassLoader());
        // newInstance needs an accessible no-argument constructor; any failure propagates to
        // initWithRecovery.
        mRealApplication = (Application) localClass.newInstance();
    }

    /**
     * Builds and attaches the real application; on any Throwable it resets patch state through
     * PatchLoader when one exists, then tries once more. A second Exception is only printed, and
     * an Error from the retry propagates. onCreate retries only if mRealApplication is still null.
     */
    private void initWithRecovery(Context base) {
        try {
            initRealApplication(base);
        } catch (Throwable e) {
            if (recovery != null) {
                recovery.resetPatchState();
            }

            try {
                initRealApplication(base);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // Points the framework's application references at the real application.
    private void replaceApplicationInstance(Context paramContext, Application paramApplication) {
        // Replaces mInitialApplication on ActivityThread, empties mAllApplications so it holds
        // only the real instance, and sets mApplication on the context's LoadedApk, so framework
        // lookups of the process application return the real one.
        ActivityThread localActivityThread = ActivityThread.currentActivityThread();
        ReflectUtils.setFieldValue(ActivityThread.class, "mInitialApplication", paramApplication, localActivityThread);
        Collection localObject = (Collection) ReflectUtils.getFieldValue(ActivityThread.class, "mAllApplications", localActivityThread);
        localObject.clear();
        localObject.add(paramApplication);
        // The field is read through paramContext's own class, which is why onCreate passes
        // getBaseContext() and not this wrapper.
        LoadedApk loadedApk = (LoadedApk) ReflectUtils.getFieldValue(paramContext.getClass(), "mPackageInfo", paramContext);
        ReflectUtils.setFieldValue(LoadedApk.class, "mApplication", paramApplication, loadedApk);
    }

    /**
     * Creates the PatchLoader, runs its startup step only in the main process, and returns
     * tryLoadPatch's result, which attachBaseContext uses to decide on checkLinkage.
     */
    private boolean preparePatch(Context paramContext) {
        this.recovery = new PatchLoader(paramContext);
        boolean bool = AppInfoUtils.isMainProcess(this.processName);
        if (bool) {
            this.recovery.startFromStartup();
        }
        return this.recovery.tryLoadPatch(bool);
    }

    /**
     * Each lookup names the method and its exact parameter types; a signature that does not match
     * leaves the field as findMethod returns it.
     */
    private void hookDispatchMethods() {
        Class localClass = Application.class;
        this.mDispatchActivityCreated = ReflectUtils.findMethod(localClass, "dispatchActivityCreated", new Class[]{Activity.class, Bundle.class});
        this.mDispatchActivityStarted = ReflectUtils.findMethod(localClass, "dispatchActivityStarted", new Class[]{Activity.class});
        this.mDispatchActivityResumed = ReflectUtils.findMethod(localClass, "dispatchActivityResumed", new Class[]{Activity.class});
        this.mDispatchActivityPaused = ReflectUtils.findMethod(localClass, "dispatchActivityPaused", new Class[]{Activity.class});
        this.mDispatchActivityStopped = ReflectUtils.findMethod(localClass, "dispatchActivityStopped", new Class[]{Activity.class});
        this.mDispatchActivityDestroyed = ReflectUtils.findMethod(localClass, "dispatchActivityDestroyed", new Class[]{Activity.class});
        this.mDispatchActivitySaveInstanceState = ReflectUtils.findMethod(localClass, "dispatchActivitySaveInstanceState", new Class[]{Activity.class, Bundle.class});
    }

    /**
     * The instance must exist before attach. If attach throws, hooksInstalled stays false, so the
     * retry in initWithRecovery still installs the hooks.
     */
    private void initRealApplication(Context base) throws Exception {
        instantiateRealApplication();
        attachRealApplication(base);
        if (!this.hooksInstalled) {
            this.hooksInstalled = true;
            hookDispatchMethods();
            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Calls Application.attach(Context) reflectively so the real instance takes base as its base
     * context; any reflection failure is wrapped in IllegalStateException, which initWithRecovery
     * catches.
     */
    private void attachRealApplication(Context base) {
        try {
            ReflectUtils.invokeMethodByName(Application.class, "attach", mRealApplication, new Class[]{Context.class}, new Object[]{base});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void installCrashHandler(Context context) {
        crashHandler = new PatchCrashHandler(context);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PatchLog.init(base);
        this.processName = AppInfoUtils.getProcessType(base);
        // Installed before patch loading and real-application setup, so uncaught exceptions during
        // those steps reach PatchCrashHandler.
        installCrashHandler(base);
        // The patch process stops here, and onCreate returns early for it as well, so no real
        // application ever exists in it.
        if (AppInfoUtils.isPatchProcess(this.processName)) {
            return;
        }
        // The name-fail process skips patch preparation and builds the real application directly.
        if (AppInfoUtils.isNameFailProcess(this.processName)) {
            initWithRecovery(base);
            return;
        }
        // checkLinkage is turned on only when a patch was loaded.
        if (preparePatch(base) && this.crashHandler != null) {
            this.crashHandler.checkLinkage = true;
        }
        initWithRecovery(base);
    }

    public AssetManager getAssets() {
        if (this.mRealApplication != null) {
            return this.mRealApplication.getAssets();
        }
        return super.getAssets();
    }

    /**
     * Once the real instance exists, class loading comes from its context rather than from this
     * wrapper's.
     */
    public ClassLoader getClassLoader() {
        if (this.mRealApplication != null) {
            return this.mRealApplication.getClassLoader();
        }
        return super.getClassLoader();
    }

    public Resources getResources() {
        if (this.mRealApplication != null) {
            return this.mRealApplication.getResources();
        }
        return super.getResources();
    }

    public Object getSystemService(String paramString) {
        if (this.mRealApplication != null) {
            return this.mRealApplication.getSystemService(paramString);
        }
        return super.getSystemService(paramString);
    }

    /**
     * This override, onLowMemory and onTrimMemory always run the super call first and forward the
     * event only when a real instance exists.
     */
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (this.mRealApplication == null) {
            return;
        }
        this.mRealApplication.onConfigurationChanged(paramConfiguration);
    }

    public void onCreate() {
        super.onCreate();
        if (AppInfoUtils.isPatchProcess(this.processName)) {
            return;
        }
        if (this.mRealApplication == null) {
            // If attachBaseContext left no real instance, this retries with the wrapper itself as
            // the base context.
            initWithRecovery(this);
        }
        // Done after any recovery and before the real onCreate, so code it runs sees the real
        // instance in the framework fields.
        replaceApplicationInstance(getBaseContext(), this.mRealApplication);
        this.mRealApplication.onCreate();
    }

    public void onLowMemory() {
        super.onLowMemory();
        if (this.mRealApplication == null) {
            return;
        }
        this.mRealApplication.onLowMemory();
    }

    public void onTrimMemory(int paramInt) {
        super.onTrimMemory(paramInt);
        if (this.mRealApplication == null) {
            return;
        }
        this.mRealApplication.onTrimMemory(paramInt);
    }
}
