/*
 * Collects what one route needs through chained setters that each return this: the target uri,
 * extras for the target, hostExtras for the host component, flags, container and fragment
 * settings, and callbacks. dispatch then runs the request through an InterceptorChain. The put*,
 * with* and putExtra* methods write into extras and are skipped while silent is true; the putHost*
 * methods always write. Many methods are further names for a base setter and only delegate to it,
 * so a change to that setter changes every alias. dispatch builds a fresh chain on each call, and
 * getFragment, start, navigate, open, go and launch all end in it.
 */
package com.tencent.thinker.bizservice.router.components.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.log.LogUploader;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.Interceptor;
import com.tencent.thinker.bizservice.router.base.InterceptorChain;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.base.Router;
import com.tencent.thinker.bizservice.router.components.ComponentRouter;
import com.tencent.thinker.bizservice.router.components.TargetResolver;
import com.tencent.thinker.bizservice.router.components.interceptors.JumpInterceptor;
import com.tencent.thinker.bizservice.router.components.interceptors.QueryParamInterceptor;
import com.tencent.thinker.bizservice.router.components.interceptors.ThrottleInterceptor;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.bizservice.router.uri.UriUtils;
import com.tencent.thinker.framework.base.model.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 构建不同类型的Route
 */
public class RouteBuilder extends RouteRequest<Context> {

    /**
     * Holds the values for the target. The put* methods fill it unless silent, setAnimations
     * writes it always, and dispatch's callbacks write "fallback_jump" into it and read
     * "com.tencent.reading.detail" from it.
     */
    public Bundle extras = new Bundle();
    /**
     * Accumulated by OR in addFlags; no method here clears bits, so setFlags, withFlags, withFlag
     * and applyDefaultFlags all add to it.
     */
    public int flags;
    /**
     * Stays -1 until setRequestCode or withRequestCode sets it.
     */
    public int requestCode = -1;
    // inner type
    public String routeScope = "inner";

    /**
     * Defaults to the ComponentRouter singleton; setRouter replaces it for this request only.
     */
    public Router routeConfig = ComponentRouter.getInstance();
    public String hostFilter = "*";
    /**
     * Holds values for the host rather than the target: ActivityAction puts "finish_activity"
     * here, and dispatch's onSuccess reads "fallback_jump" from it. silent does not gate it.
     */
    public Bundle hostExtras = new Bundle();
    public Bundle argsBundle;
    public boolean animate = true;
    /**
     * Becomes true only through setTag with a non-empty tag; a later empty or null tag leaves an
     * earlier true in place.
     */
    public boolean hasTag;
    public String tagName;
    public boolean hasContainer;
    /**
     * setContainerTag resets this to android.R.id.content, so setContainer(id, tag) followed by
     * setContainerTag(tag2) loses id.
     */
    public int containerId = android.R.id.content;
    public String containerTag;
    /**
     * Stays -1 until setAnimations, which also copies both values into extras as "in_animation"
     * and "out_animation".
     */
    public int inAnimRes = -1;
    public int outAnimRes = -1;
    public Fragment targetFragment;
    // inner flag
    public boolean allowBack = true;
    /**
     * setAnimations, the putHost* methods and dispatch's fallback copy still write while this is
     * true.
     */
    public boolean silent = false;    // 为true时不再写入extras参数
    public boolean forceHistory;
    /**
     * setModeNewTask sets 1 and setModeClearTop sets 2; getFragment always forces 1 before
     * dispatching.
     */
    public int animMode;    // 0:allow same, 1:new Task, 2: bring to front
    public TargetResolver windowOptions;
    public Fragment parentFragment;
    /**
     * addCallback creates this lazily as a CopyOnWriteArrayList; it stays null while no callback
     * is added.
     */
    public List<AsyncLoader.LoadCallback> interceptors2;
    public boolean finishAfter;
    public boolean transparent;
    /**
     * Set by enableFallback: a fallback jump that JumpInterceptor records for the host is handed
     * on to extras before the callback's onSuccess.
     */
    public boolean fallbackEnabled;
    /**
     * When non-empty, getMatchKeys returns only this key instead of the uri's path and scheme;
     * setHostPath sets it.
     */
    private String pathOverride;
    public Intent intent;
    /**
     * Only setResultFragment writes it, and getFragment returns it after dispatch.
     */
    private Fragment resultFragment;
    public EventTracker bossReport;
    // The item that an item request opens (ItemRouteRequest sets it); null for a uri request.
    public Item item;

    /**
     * Uses the default scope "inner".
     */
    public RouteBuilder(Context context, Uri uri) {
        this(context, uri, null);
    }

    public RouteBuilder(Context context, Uri uri, String scope) {
        super(context, uri);
        // A null uri becomes Uri.EMPTY, so later getPath and getScheme calls have an object to act
        // on. A non-null uri goes through UriUtils.fillMissingParts with "thinker" and "ui";
        // setUri does neither step.
        this.uri = uri != null ? UriUtils.fillMissingParts(uri, "thinker", "ui") : Uri.EMPTY;
        // A null or empty scope keeps "inner".
        routeScope = TextUtils.isEmpty(scope) ? routeScope : scope;
    }

    @Override
    public String toString() {
        // This string also opens the detail that dispatch's onError reports and logs.
        return String.format("uri:%s, extra:%s, originIntent:%s", uri, extras, intent);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * Forces new-task mode and runs dispatch. It then returns resultFragment as it stands when
     * dispatch returns, which is null unless something in the chain has called setResultFragment
     * by then.
     */
    public Fragment getFragment() {
        setModeNewTask().dispatch();
        return resultFragment;
    }

    @Override
    public RouteRequest clearInterceptors() {
        // Delegates to getBuilder, which calls RouteRequest.clearInterceptors and narrows the
        // result to RouteBuilder.
        return getBuilder();
    }

    public RouteBuilder setForceHistory() {
        this.forceHistory = true;
        return this;
    }

    /**
     * 添加标志位
     *
     * @param flags 请参考Intent#setFlags等方法
     * @return RouteBuilder
     */
    public RouteBuilder addFlags(int flags) {
        // OR keeps the flags already set: addFlags(A) and then addFlags(B) leaves A|B.
        this.flags |= flags;
        return this;
    }

    /**
     * 设置Activity切换动画
     *
     * @param in  in anim
     * @param out out anim res
     * @return RouteBuilder
     */
    public RouteBuilder setAnimations(int in, int out) {
        this.inAnimRes = in;
        this.outAnimRes = out;
        // These two keys are written even while silent is true.
        extras.putInt("in_animation", in);
        extras.putInt("out_animation", out);
        return this;
    }


    /**
     * 设置Fragment的容器
     *
     * @param id  容器的ID
     * @param tag 容器的Tag
     * @return RouteBuilder
     */
    public RouteBuilder setContainer(int id, String tag) {
        this.containerId = id;
        this.containerTag = tag;
        this.hasContainer = true;
        return this;
    }

    /**
     * 设置原始的intent
     *
     * @param intent to start activity
     * @return RouteBuilder
     */
    public RouteBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * 设置uri
     *
     * @param uri to set
     * @return RouteBuilder
     */
    public RouteBuilder setUri(Uri uri) {
        // Stored as given, with no null check and no filling of missing parts as in the
        // constructor.
        this.uri = uri;
        return this;
    }

    /**
     * 添加所有的参数
     *
     * @param bundle 参数
     * @return RouteBuilder
     */
    public RouteBuilder putAllExtras(Bundle bundle) {
        // A null bundle is ignored; putAll overwrites existing keys with the bundle's values.
        if (!silent && bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /**
     * 设置目标Fragment
     *
     * @param fragment 目标Fragment
     * @return RouteBuilder
     */
    public RouteBuilder setTargetFragment(Fragment fragment) {
        this.targetFragment = fragment;
        return this;
    }

    public RouteBuilder setBossReport(EventTracker eventTracker) {
        this.bossReport = eventTracker;
        return this;
    }


    /**
     * 添加回调
     *
     * @param callback 回调
     * @return RouteBuilder
     */
    public <T> RouteBuilder addCallback(AsyncLoader.LoadCallback<T> callback) {
        // Created on the first callback only.
        if (interceptors2 == null) {
            interceptors2 = new CopyOnWriteArrayList<>();
        }
        interceptors2.add(callback);
        return this;
    }

    @Override
    public RouteBuilder setCallback(ICallback callback) {
        // Only narrows the return type so the call chain keeps RouteBuilder's methods.
        return (RouteBuilder) super.setCallback(callback);
    }

    @Override
    public RouteBuilder addInterceptor(Interceptor interceptor) {
        return (RouteBuilder) super.addInterceptor(interceptor);
    }

    public RouteBuilder setItem(Item item) {
        this.item = item;
        return this;
    }

    /**
     * 设置路由组件
     *
     * @param router 路由组件
     * @return RouteBuilder
     */
    public RouteBuilder setRouter(Router router) {
        this.routeConfig = router;
        return this;
    }

    /**
     * 设置标签
     *
     * @param tag tag name
     * @return RouteBuilder
     */
    public RouteBuilder setTag(String tag) {
        this.tagName = tag;
        if (!TextUtils.isEmpty(tag)) {
            this.hasTag = true;
        }
        return this;
    }

    public RouteBuilder putInt(String key, int value) {
        if (!silent) {
            extras.putInt(key, value);
        }
        return this;
    }

    public RouteBuilder putLong(String key, long value) {
        if (!silent) {
            extras.putLong(key, value);
        }
        return this;
    }

    public RouteBuilder putBundle(String key, Bundle value) {
        if (!silent) {
            extras.putBundle(key, value);
        }
        return this;
    }

    public RouteBuilder putParcelable(String key, Parcelable value) {
        if (!silent) {
            extras.putParcelable(key, value);
        }
        return this;
    }

    public RouteBuilder putSerializable(String key, Serializable value) {
        if (!silent) {
            extras.putSerializable(key, value);
        }
        return this;
    }

    public RouteBuilder putString(String key, String value) {
        if (!silent) {
            extras.putString(key, value);
        }
        return this;
    }

    public RouteBuilder putBoolean(String key, boolean value) {
        if (!silent) {
            extras.putBoolean(key, value);
        }
        return this;
    }

    public RouteBuilder setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    /**
     * 通过拦截器链进行真实的路由处理
     */
    public void dispatch() {
        // The chain order is fixed here. ThrottleInterceptor and QueryParamInterceptor come first,
        // then the interceptors added to this request in list order, then Router.defaultRouter
        // when one is set, and JumpInterceptor last.
        List<Interceptor> chains = new ArrayList<>();
        chains.add(new ThrottleInterceptor());
        chains.add(new QueryParamInterceptor());
        chains.addAll(interceptors);
        // The name is fully qualified because this file imports the base Router type under the
        // same simple name.
        if (com.tencent.thinker.bizservice.router.Router.defaultRouter != null) {
            chains.add(com.tencent.thinker.bizservice.router.Router.defaultRouter);
        }
        chains.add(new JumpInterceptor());
        InterceptorChain chain = new InterceptorChain(chains);
        chain.start(this, new ICallback() {
            @Override
            public void onSuccess() {
                // The host's "fallback_jump" is copied into extras only after enableFallback and
                // only when the flag is true. The copy happens before the caller's callback runs,
                // so onSuccess can read it from extras.
                if (fallbackEnabled && hostExtras.getBoolean("fallback_jump")) {
                    extras.putBoolean("fallback_jump", true);
                }
                // callback comes from RouteRequest via setCallback; with none set, success ends
                // here.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                // The caller hears of the error first; the report and the log follow.
                if (callback != null) {
                    callback.onError(code, message);
                }
                // The detail is toString plus "_" plus the extras value under
                // "com.tencent.reading.detail", with string concatenation giving "null" when that
                // key is absent. An example is "uri:..., extra:..., originIntent:null_null".
                String detail = RouteBuilder.this.toString() + "_" + extras.get("com.tencent.reading.detail");
                RouterErrorReporter.reportRouterError(context, false, code, message + "_" + detail);
                LogUploader.logError("Router", "code:" + code + " msg:" + message + "_" + detail);
            }
        });
    }

    /**
     * The same as dispatch, under the names that callers start a route by.
     */
    public void start() {
        dispatch();
    }

    public void navigate() {
        dispatch();
    }

    public void open() {
        dispatch();
    }

    public void go() {
        dispatch();
    }

    public void launch() {
        dispatch();
    }

    public RouteBuilder withExtras(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder withBundle(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder putExtras(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder route(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder withString(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouteBuilder withInt(String key, int value) {
        return putInt(key, value);
    }

    public RouteBuilder withParcelable(String key, Parcelable value) {
        return putParcelable(key, value);
    }

    public RouteBuilder withFlags(int flags) {
        return addFlags(flags);
    }

    /**
     * Asks for a new task for the target, as a start from the application context needs.
     */
    public RouteBuilder withFlag(boolean newTask) {
        // false leaves flags unchanged; true ORs in FLAG_ACTIVITY_NEW_TASK.
        return newTask ? addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : this;
    }

    /**
     * The page or app that asked for this route, passed on to the target as its "source" extra.
     */
    public RouteBuilder withSource(String source) {
        return putString("source", source);
    }

    /**
     * The extras, flags, tag and path under the other names its callers use.
     */
    public RouteBuilder extras(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder setExtras(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder with(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder withParams(Bundle bundle) {
        return putAllExtras(bundle);
    }

    public RouteBuilder putExtra(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder putExtra(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouteBuilder putExtra(String key, int value) {
        return putInt(key, value);
    }

    public RouteBuilder putExtra(String key, Parcelable value) {
        return putParcelable(key, value);
    }

    public RouteBuilder putExtraString(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder putExtraBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouteBuilder putExtraParcelable(String key, Parcelable value) {
        return putParcelable(key, value);
    }

    public RouteBuilder setAnimationEnabled(boolean animate) {
        return setAnimate(animate);
    }

    public RouteBuilder withParam(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder withParam(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouteBuilder withParam(String key, int value) {
        return putInt(key, value);
    }

    public RouteBuilder withParam(String key, long value) {
        return putLong(key, value);
    }

    public RouteBuilder withParam(String key, Parcelable value) {
        return putParcelable(key, value);
    }

    public RouteBuilder addParam(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder withExtra(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder withExtra(String key, int value) {
        return putInt(key, value);
    }

    public RouteBuilder withExtra(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouteBuilder withExtra(String key, Parcelable value) {
        return putParcelable(key, value);
    }

    public RouteBuilder withExtra(String key, ArrayList<String> value) {
        // Goes through withStringArrayList, so it is also skipped while silent.
        return withStringArrayList(key, value);
    }

    public RouteBuilder withStringArrayList(String key, ArrayList<String> value) {
        if (!silent) {
            extras.putStringArrayList(key, value);
        }
        return this;
    }

    /**
     * The tag of the container the target opens in, under the names its callers use: a host
     * activity names its own route, so the route's fragment form is attached to it under that tag
     * (the tag it looks the fragment up by when it is recreated).
     */
    public RouteBuilder withTag(String tag) {
        // Goes through setContainerTag, so it also sets hasContainer and resets containerId to
        // android.R.id.content.
        return setContainerTag(tag);
    }

    public RouteBuilder setFlags(int flags) {
        // Adds rather than replaces: the bits already in flags stay set.
        return addFlags(flags);
    }

    public RouteBuilder withRequestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public RouteBuilder withPath(String path) {
        // Has the same effect as setContainerTag(path): containerTag, hasContainer and containerId
        // all change, and so do they for the five methods below.
        return setContainerTag(path);
    }

    public RouteBuilder withFallback(String path) {
        return setContainerTag(path);
    }

    public RouteBuilder fallback(String path) {
        return setContainerTag(path);
    }

    public RouteBuilder setPreferredPath(String path) {
        return setContainerTag(path);
    }

    public RouteBuilder setTarget(String path) {
        return setContainerTag(path);
    }

    public RouteBuilder setFrom(String path) {
        return setContainerTag(path);
    }

    public String[] getMatchKeys() {
        String[] keys;
        if (!TextUtils.isEmpty(pathOverride)) {
            keys = new String[]{pathOverride};
        } else {
            keys = new String[]{uri.getPath(), uri.getScheme()};
        }
        return keys;
    }

    public RouteBuilder getBuilder() {
        // Casts the result of RouteRequest.clearInterceptors back to RouteBuilder for chaining.
        return (RouteBuilder) super.clearInterceptors();
    }

    /**
     * 使用startActivityForResult作为启动方式
     *
     * @param requestCode 唯一ID
     * @return builder
     */
    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 设置结果Fragment
     *
     * @param fragment 结果Fragment
     * @return builder
     */
    public RouteBuilder setResultFragment(Fragment fragment) {
        this.resultFragment = fragment;
        return this;
    }

    /**
     * builder也拥有插入的操作
     *
     * @param interceptor 拦截器
     * @return builder
     */
    @Override
    public RouteBuilder insertInterceptor(Interceptor interceptor) {
        return (RouteBuilder) super.insertInterceptor(interceptor);
    }

    /**
     * 设置用于匹配的路径，替代uri中的路径
     */
    public RouteBuilder setHostPath(String hostPath) {
        pathOverride = hostPath;
        return this;
    }

    /**
     * 给host组件传值
     */
    public RouteBuilder putHostParcelable(String key, Parcelable value) {
        hostExtras.putParcelable(key, value);
        return this;
    }

    /**
     * 给host组件传值
     */
    public RouteBuilder putHostString(String key, String value) {
        hostExtras.putString(key, value);
        return this;
    }

    /**
     * 给host组件传值
     */
    public RouteBuilder putHostBoolean(String key, boolean value) {
        // ActivityAction sets "finish_activity" through this method.
        hostExtras.putBoolean(key, value);
        return this;
    }


    /**
     * 是否可以回退
     *
     * @param useCache 是否可以回退
     * @return builder
     */
    public RouteBuilder setUseCache(boolean useCache) {
        // Stores the value into allowBack, the only field this method touches.
        this.allowBack = useCache;
        return this;
    }

    /**
     * 设置finishAfter标志
     *
     * @return builder
     */
    public RouteBuilder setFinishAfter() {
        this.finishAfter = true;
        return this;
    }

    /**
     * Fragment的跳转，父容器的跳转
     *
     * @param fragment 父容器
     * @return builder
     */
    public RouteBuilder setParentFragment(Fragment fragment) {
        this.parentFragment = fragment;
        return this;
    }

    /**
     * Fragment的跳转，容器的跳转
     *
     * @param containerTag 容器的Tag
     * @return builder
     */
    public RouteBuilder setContainerTag(String containerTag) {
        this.containerTag = containerTag;
        // Overwrites any id set earlier through setContainer.
        this.containerId = android.R.id.content;
        this.hasContainer = true;
        return this;
    }

    /**
     * A route started from a page inside a multiple-fragment host opens in the host's container:
     * JumpInterceptor then picks the fragment form, and an activity-only target becomes a fallback
     * jump.
     */
    public RouteBuilder setInMultipleContainer(boolean inContainer) {
        // Only flips hasContainer; containerId and containerTag keep their values, so false after
        // setContainerTag leaves the tag in place.
        this.hasContainer = inContainer;
        return this;
    }

    /**
     * A start from a context that is no activity needs a new task.
     */
    public RouteBuilder applyDefaultFlags() {
        // An Activity context leaves flags as they are; any other Context, such as an Application
        // or a Service, gets FLAG_ACTIVITY_NEW_TASK ORed in.
        if (!(context instanceof android.app.Activity)) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return this;
    }

    /**
     * The caller reads "fallback_jump" from extras once the route succeeds.
     */
    public RouteBuilder enableFallback() {
        this.fallbackEnabled = true;
        return this;
    }

    public RouteBuilder setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    /**
     * 启动模式：新任务模式
     *
     * @return builder
     */
    public RouteBuilder setModeNewTask() {
        // getFragment calls this before dispatching, so a fragment request always runs with
        // animMode 1.
        animMode = 1;
        return this;
    }

    /**
     * 为true时不再写入extras参数
     *
     * @param silent 是否静默
     * @return builder
     */
    public RouteBuilder setSilent(boolean silent) {
        // Affects only later put* calls; values already in extras stay.
        this.silent = silent;
        return this;
    }

    /**
     * 启动模式：清除Top模式
     *
     * @return builder
     */
    public RouteBuilder setModeClearTop() {
        // Replaces any earlier mode, and a later setModeNewTask sets 1 again.
        animMode = 2;
        return this;
    }
}
