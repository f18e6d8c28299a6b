/*
 * Collects everything one navigation needs through chained setters: the URI, extras for the
 * target, flags shared between handlers, container and fragment details, animations, intent flags
 * and mode. dispatch() then runs the request through a fresh interceptor chain. That chain holds
 * throttling, then query-parameter handling, then interceptors added to this builder, then the
 * global Router.sInterceptor if one is set, and finally ComponentInterceptor. arguments can be
 * locked with setSealed(true), but sharedArguments ignores sealing. Errors go to the caller's
 * callback and are also reported and logged.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.reading.boss.timing.EventTimer;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.async.Fetcher;
import com.tencent.thinker.bizservice.router.components.ComponentRouteTable;
import com.tencent.thinker.bizservice.router.components.RouteResolver;
import com.tencent.thinker.bizservice.router.components.interceptors.ComponentInterceptor;
import com.tencent.thinker.bizservice.router.components.interceptors.QueryParamInterceptor;
import com.tencent.thinker.bizservice.router.components.interceptors.ThrottleInterceptor;
import com.tencent.thinker.bizservice.router.intercept.InterceptorChain;
import com.tencent.thinker.bizservice.router.intercept.Interceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bizservice.router.intercept.RouteRegistry;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;
import com.tencent.thinker.bizservice.router.uri.UriUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteBuilder extends RouteRequest<Context> {

    private Intent intent; // originIntent
    protected String targetName;
    private Bundle arguments;
    private Bundle sharedArguments;
    protected Bundle extras;
    protected Fragment targetFragment;
    /**
     * Starts as true, so transitions are animated unless setAnimate(false) is called.
     */
    private boolean animate = true;

    /**
     * -1 means no animation was set. setAnimations replaces both values together.
     */
    private int inAnimation = -1;
    private int outAnimation = -1;

    /**
     * Built up by addFlags with bitwise OR. Nothing in this class clears it.
     */
    protected int flags;
    private String openMode;

    /**
     * Defaults to the activity's root content view. setTag always resets it to this value.
     */
    private int containerId = android.R.id.content;
    private String tagName;
    private int requestCode = -1; // 未设置为-1

    private Fragment containerFragment;
    private Fragment parentFragment;

    private int mode; //启动模式

    /**
     * The constructor sets it to the ComponentRouteTable singleton. setStrategy can replace it.
     */
    private RouteRegistry strategy; //router 策略
    private RouteResolver component;

    private String hostPattern = "*";

    private EventTimer reportInfo;

    /**
     * When non-empty, getPathSegments returns only this value and ignores the URI.
     */
    private String pathOverride; // 强制指定IntentHandler

    /**
     * Set to true by both setContainer and setTag, and never reset to false here.
     */
    private boolean hasTag;
    protected boolean handled;

    /**
     * Defaults to true until setKeepHistory(false) is called.
     */
    private boolean keepHistory = true;
    private boolean finishOnly;
    private boolean keepStack;

    /**
     * Only the putExtra* methods and putExtras check this flag. setAnimations and the putShared*
     * methods still write while it is set.
     */
    private boolean sealed;//为true时不再接收额外参数

    /**
     * Fetcher callbacks from addCallback, kept apart from the interceptor list that dispatch uses.
     * It stays null until the first callback is added, and getInterceptors returns it as is.
     */
    private List<Fetcher.Callback> interceptors;

    private boolean clearTop;

    /**
     * Delegates to toRouter, which calls the superclass method directly, so this does not recurse.
     * It only narrows the return type.
     */
    @Override
    public RouteRequest clearInterceptors() {
        return toRouter();
    }

    public RouteBuilder(Context context, Uri uri, String openMode) {
        super(context, uri);
        this.arguments = new Bundle();
        this.sharedArguments = new Bundle();
        // Each builder starts with the shared ComponentRouteTable instance as its routing
        // strategy.
        this.strategy = ComponentRouteTable.getInstance();
        this.requestCode = -1;
        this.openMode = "inner";
        // A null uri becomes Uri.EMPTY. Otherwise UriUtils.fillMissingParts is given the values
        // "thinker" and "ui" for any parts the URI lacks.
        mUri = uri != null ? UriUtils.fillMissingParts(uri, "thinker", "ui") : Uri.EMPTY;
        // A null or empty openMode keeps the default "inner". For example, the two-argument
        // constructor passes null and gets "inner".
        this.openMode = TextUtils.isEmpty(openMode) ? this.openMode : openMode;
    }

    public RouteBuilder(Context context, Uri uri) {
        this(context, uri, null);
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    /**
     * Stores the uri exactly as given, without the null-to-EMPTY replacement or the
     * fillMissingParts step that the constructor applies.
     */
    public RouteBuilder setUri(Uri uri) {
        this.mUri = uri;
        return this;
    }

    public RouteBuilder putExtraInt(String name, int value) {
        // Once the builder is sealed, the value is dropped without any error. Every putExtra
        // method below follows the same rule.
        if (!sealed) {
            this.arguments.putInt(name, value);
        }
        return this;
    }

    public RouteBuilder putExtraBoolean(String name, boolean value) {
        if (!sealed) {
            this.arguments.putBoolean(name, value);
        }
        return this;
    }

    public RouteBuilder putExtraString(String name, String value) {
        if (!sealed) {
            this.arguments.putString(name, value);
        }
        return this;
    }

    public RouteBuilder putExtraBundle(String name, Bundle value) {
        if (!sealed) {
            this.arguments.putBundle(name, value);
        }
        return this;
    }

    public RouteBuilder putExtraSerializable(String name, Serializable value) {
        if (!sealed) {
            this.arguments.putSerializable(name, value);
        }
        return this;
    }

    public RouteBuilder putExtraParcelable(String name, Parcelable value) {
        if (!sealed) {
            this.arguments.putParcelable(name, value);
        }
        return this;
    }

    public RouteBuilder putExtras(Bundle extras) {
        // A null bundle is ignored. putAll overwrites existing keys that share a name with keys in
        // extras.
        if (!sealed && extras != null) {
            this.arguments.putAll(extras);
        }
        return this;
    }

    public RouteBuilder addFlags(int flags) {
        // ORs into the flags already set. For example, addFlags(0x1) then addFlags(0x4) leaves
        // 0x5, and there is no way to remove a flag here.
        this.flags |= flags;
        return this;
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBuilder enableClearTop() {
        this.clearTop = true;
        return this;
    }

    public RouteBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public RouteBuilder setCallback(RouteCallback uristener) {
        return (RouteBuilder) super.setCallback(uristener);
    }

    public RouteBuilder setAnimations(int enter, int exit) {
        this.inAnimation = enter;
        this.outAnimation = exit;
        // Also copies both ids into arguments under in_animation and out_animation. This happens
        // even when the builder is sealed.
        this.arguments.putInt("in_animation", inAnimation);
        this.arguments.putInt("out_animation", outAnimation);
        return this;
    }

    public RouteBuilder setTargetFragment(Fragment fragment) {
        this.targetFragment = fragment;
        return this;
    }

    public <T> RouteBuilder addCallback(Fetcher.Callback<T> result) {
        if (interceptors == null) {
            // Created on first use. A CopyOnWriteArrayList lets code iterate over it while others
            // add to it.
            interceptors = new CopyOnWriteArrayList<>();
        }
        interceptors.add(result);
        return this;
    }

    public RouteBuilder setStrategy(RouteRegistry strategy) {
        this.strategy = strategy;
        return this;
    }

    public RouteBuilder setPathOverride(String pathOverride) {
        this.pathOverride = pathOverride;
        return this;
    }

    public RouteBuilder setReportInfo(EventTimer eventTimer) {
        this.reportInfo = eventTimer;
        return this;
    }

    public EventTimer getReportInfo() {
        return reportInfo;
    }

    public RouteBuilder setContainer(int containerId, String tagName) {
        this.containerId = containerId;
        this.tagName = tagName;
        this.hasTag = true;
        return this;
    }

    /**
     * Unlike setContainer, this always resets the container to android.R.id.content and sets only
     * the tag.
     */
    public RouteBuilder setTag(String tag) {
        this.tagName = tag;
        this.containerId = android.R.id.content;
        this.hasTag = true;
        return this;
    }

    public RouteBuilder setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    public RouteBuilder setContainerFragment(Fragment fragment) {
        containerFragment = fragment;
        return this;
    }

    public RouteBuilder setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
        return this;
    }

    public Fragment getParentFragment() {
        return parentFragment;
    }

    /**
     * Shared values skip the sealed check. BaseActionHandler writes finish_activity here after its
     * action runs.
     */
    public RouteBuilder putSharedBoolean(String key, boolean value) {
        this.sharedArguments.putBoolean(key, value);
        return this;
    }

    public RouteBuilder putSharedString(String key, String value) {
        this.sharedArguments.putString(key, value);
        return this;
    }

    public RouteBuilder putSharedParcelable(String key, Parcelable p) {
        this.sharedArguments.putParcelable(key, p);
        return this;
    }

    public RouteBuilder setKeepHistory(boolean keepHistory) {
        this.keepHistory = keepHistory;
        return this;
    }

    /**
     * Overridden only to return RouteBuilder, so calls can keep chaining.
     */
    @Override
    public RouteBuilder addInterceptor(Interceptor interceptor) {
        return (RouteBuilder) super.addInterceptor(interceptor);
    }

    /**
     * Same as addInterceptor but puts the interceptor at the front. The override only narrows the
     * return type.
     */
    @Override
    public RouteBuilder addInterceptorFirst(Interceptor interceptor) {
        return (RouteBuilder) super.addInterceptorFirst(interceptor);
    }

    /**
     * Clears the interceptors added to this builder through the superclass and casts the result
     * back for chaining.
     */
    public RouteBuilder toRouter() {
        return (RouteBuilder) super.clearInterceptors();
    }

    /**
     * One-way: nothing in this class sets finishOnly back to false.
     */
    public RouteBuilder setFinishOnly() {
        this.finishOnly = true;
        return this;
    }

    public RouteBuilder setKeepStack(boolean keepStack) {
        this.keepStack = keepStack;
        return this;
    }

    public RouteBuilder setSealed(boolean sealed) {
        this.sealed = sealed;
        return this;
    }

    public boolean isSealed() {
        return sealed;
    }

    public boolean isFinishOnly() {
        return this.finishOnly;
    }

    public boolean isKeepStack() {
        return this.keepStack;
    }

    public boolean isHandled() {
        return handled;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Bundle getSharedArguments() {
        return sharedArguments;
    }

    public int getFlags() {
        return flags;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getOpenMode() {
        return openMode;
    }

    public String getTargetName() {
        return targetName;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isClearTop() {
        return clearTop;
    }

    public int getInAnimation() {
        return inAnimation;
    }

    public int getOutAnimation() {
        return outAnimation;
    }

    public int getContainerId() {
        return containerId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean hasTag() {
        return hasTag;
    }

    public boolean isAnimate() {
        return animate;
    }

    public int getMode() {
        return mode;
    }

    public Fragment getTargetFragment() {
        return targetFragment;
    }

    public String[] getPathSegments() {
        if (!TextUtils.isEmpty(pathOverride)) {
            return new String[]{pathOverride};
        }
        return new String[]{mUri.getPath(), mUri.getScheme()};
    }

    public RouteRegistry getStrategy() {
        return strategy;
    }

    public RouteResolver getComponent() {
        return component;
    }

    public String getHostPattern() {
        return hostPattern;
    }

    public List<Fetcher.Callback> getInterceptors() {
        return this.interceptors;
    }

    public boolean isKeepHistory() {
        return keepHistory;
    }

    public void dispatch() {
        // A new list is built on every call. Repeated dispatches get fresh throttle, query and
        // component interceptors, but reuse the same builder-added ones in mInterceptors.
        List<Interceptor> interceptors = new ArrayList<>();

        // 内部拦截器
        interceptors.add(new ThrottleInterceptor());
        interceptors.add(new QueryParamInterceptor());

        // 后期添加的拦截器
        interceptors.addAll(this.mInterceptors);

        // 加入通用拦截器
        if (Router.sInterceptor != null) {
            // Builder-added interceptors are placed before this global one, and
            // ComponentInterceptor is added after everything else.
            interceptors.add(Router.sInterceptor);
        }

        // 添加核心路由拦截器
        interceptors.add(new ComponentInterceptor());

        InterceptorChain chain = new InterceptorChain(interceptors);
        // Results pass through this wrapper instead of going straight to getCallback(), so errors
        // are reported and logged even when no callback is set.
        chain.start(this, new RouteCallback() {
            @Override
            public void onSuccess() {
                // The callback is optional. Without one, success has no other effect here.
                if (getCallback() != null) {
                    getCallback().onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getCallback() != null) {
                    getCallback().onError(code, msg);
                }
                //上报路由错误
                String errorKey = RouteBuilder.this.toString()+"_"+RouteBuilder.this.arguments.get("com.tencent.reading.detail");
                // The key joins toString() with the com.tencent.reading.detail argument, and a
                // missing argument turns into the text "null". The message becomes msg + "_" +
                // toString() + "_" + that value.
                JumpErrorReporter.reportJumpError(mContext, false, code, msg + "_" + errorKey);
                // The same code and text also go to the uploaded log under the tag Router.
                UploadLogManager.error("Router", "code:" + code + " msg:" + msg+"_"+errorKey);
            }
        });
    }

    /**
     * Forces replace mode and dispatches. It returns containerFragment as it is after dispatch()
     * returns, which is null unless setContainerFragment was called before or during the chain.
     */
    public Fragment navigate() {
        setModeReplace();
        dispatch();

        return containerFragment;
    }

    public RouteBuilder setModeReplace() {
        // Replace sets mode to 0x1 and setModeClear sets 0x2. If neither is called, getMode
        // returns 0.
        this.mode = 0x1;
        return this;
    }

    public RouteBuilder setModeClear() {
        this.mode = 0x2;
        return this;
    }

    @Override
    public String toString() {
        // Also forms part of the error key in dispatch. The Bundle and the Intent print through
        // their own toString methods.
        return String.format("uri:%s, extra:%s, originIntent:%s", mUri, arguments, intent);
    }
}
