/*
 * Collects what is needed to load one script module into a window: host activity, module and
 * component names, initial props, a fallback (a URL or a custom view callback) and optional hooks.
 * Instances come only from Builder. Its build call validates the fields and then adds host
 * information to the props bundle, so a built object holds a non-null activity, at least one
 * fallback and non-null props.
 */
package com.tencent.mtt.hippy.qb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.uimanager.HippyCustomViewCreator;
import com.tencent.mtt.params.ParamsFacade;

public class ModuleParams {
    public Activity mActivity; //非空
    public HippyInstanceContext mHippyInstanceContext;
    public Bundle mProps;
    public String mModule;
    public String mComponentName;
    public String mDemotionUrl; //二者其一
    public CusTomDemotionCallBack mCusTomDemotionCallBack;
    public String mBusinessTag;
    public HippyCustomViewCreator mCustomViewCreator;
    public boolean mSupportSkin = true;
    public boolean mDebug;
    public QBHippyWindow.HippyInstanceLoadSuccessListener mInstanceLoadSuccessListener;

    private ModuleParams() {
    }

    /**
     * Throws IllegalArgumentException when both fallbacks are missing or the activity is null, and
     * an empty string counts as a missing URL. Validation runs before props are built, so a
     * failing build leaves mProps untouched.
     */
    public void assertParams() {
        if (TextUtils.isEmpty(mDemotionUrl) && mCusTomDemotionCallBack == null) {
            throw new IllegalArgumentException(
                    "mDemotionUrl or mCusTomDemotionCallBack can not null both");
        }
        if (mActivity == null) {
            throw new IllegalArgumentException("Activity can not null");
        }
        mProps = buildReactInitProps(mProps);
    }

    /**
     * Adds version and user-agent strings to the caller's bundle, or to a new one if none was
     * given, overwriting keys of the same name. It then nests a config bundle under qbConfig that
     * holds isFullScreen, plus orientation 1 only when the caller's top-level props lack an
     * orientation key; for example, props that contain orientation leave the nested bundle with
     * just isFullScreen.
     */
    private Bundle buildReactInitProps(Bundle initProps) {
        Bundle initialProps = initProps != null ? initProps : new Bundle(9);
        initialProps.putString("sdkVersion", "3.8");
        initialProps.putString("qbVersion", ParamsFacade.getVersionInfo().version);
        initialProps.putString("qua2", ParamsFacade.getQuaString());
        initialProps.putString("qua", ParamsFacade.getUaString());

        Bundle bundle = new Bundle(9);
        bundle.putBoolean("isFullScreen", isFullScreen());
        Object obj = initialProps.get("orientation");
        if(obj == null) {
            bundle.putInt("orientation", 1);
        }
        initialProps.putBundle("qbConfig", bundle);
        return initialProps;
    }

    /**
     * Always false, so qbConfig.isFullScreen is always false.
     */
    boolean isFullScreen() {
        return false;
    }

    public static interface CusTomDemotionCallBack {
        View getCusTomDemotionView();
    }

    public static class Builder {
        /**
         * Each builder fills one instance and build returns that same instance, so setters called
         * after build change the object already returned.
         */
        ModuleParams mModulePamrs = new ModuleParams();

        public Builder() {
        }

        public Builder setInstanceContext(HippyInstanceContext hippyInstanceContext) {
            this.mModulePamrs.mHippyInstanceContext = hippyInstanceContext;
            return this;
        }

        public Builder setProps(Bundle props) {
            this.mModulePamrs.mProps = props;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.mModulePamrs.mActivity = activity;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.mModulePamrs.mModule = moduleName;
            return this;
        }

        public Builder setComponentName(String componentName) {
            this.mModulePamrs.mComponentName = componentName;
            return this;
        }

        public Builder setDemotionUrl(String demotionUrl) {
            this.mModulePamrs.mDemotionUrl = demotionUrl;
            return this;
        }

        public Builder setCusTomDemotionCallBack(CusTomDemotionCallBack cusTomDemotionCallBack) {
            this.mModulePamrs.mCusTomDemotionCallBack = cusTomDemotionCallBack;
            return this;
        }

        public Builder setBusinessTag(String businessTag) {
            this.mModulePamrs.mBusinessTag = businessTag;
            return this;
        }

        public Builder setCustomViewCreator(HippyCustomViewCreator customViewCreator) {
            this.mModulePamrs.mCustomViewCreator = customViewCreator;
            return this;
        }

        public Builder setSupportSkin(boolean supportSkin) {
            this.mModulePamrs.mSupportSkin = supportSkin;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.mModulePamrs.mDebug = debug;
            return this;
        }

        public Builder setInstanceLoadSuccessListener(QBHippyWindow.HippyInstanceLoadSuccessListener listener) {
            mModulePamrs.mInstanceLoadSuccessListener = listener;
            return this;
        }

        public ModuleParams build() {
            mModulePamrs.assertParams();
            return this.mModulePamrs;
        }
    }
}
