/*
 * Decides whether an intercepted system-service call should be blocked, given the method's simple
 * name and its argument array. handleIntents first maps the name to a single type bit with
 * getMethodType. It then either resolves content-provider authorities from String arguments, or
 * flattens all Intent arguments and resolves each one through the PackageManager to an activity,
 * service or receiver. A resolved component is blocked when its class name is in the static
 * exclusion list, though own-package components in the current process are exempt when process
 * checking is on. An explicit component name in an intent is also checked against the list, and
 * the first blocking intent ends the scan.
 */
package com.tencent.reading.AmsProxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import phantom.amsproxy.utils.ProcessNameUtils;

public class AmsHelper {
    /**
     * Fully qualified class names, compared by exact string equality against resolved or explicit
     * component names; the list is static, so every instance shares it.
     */
    private static List<String> excludedComponents = Arrays.asList(
            "com.tencent.mm.plugin.base.stub.WXCommProvider",
            "com.tencent.mtt.browser.push.service.PushEventReciever",
            "com.tencent.reading.push.PushAssistService"
    );

    private final Context context;
    private final String packageName;
    private final ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();
    /**
     * Bit set of the type codes that may be handled; zero means no restriction, as matchesTypeMask
     * treats it.
     */
    @MethodType
    private int typeMask = 0;
    private long delayMillis;
    /**
     * While false, isInCurrentProcess always returns false, so own-package components are judged
     * by the exclusion list alone.
     */
    private boolean checkProcess = false;

    /**
     * Both arguments must be non-null: the package name is compared with component package names,
     * and the context is asked for its application context on each PackageManager lookup.
     */
    public AmsHelper(Context appContext, String appPackageName) {
        this.context = Objects.requireNonNull(appContext);
        this.packageName = Objects.requireNonNull(appPackageName);
    }

    /**
     * 获取方法类型：1 表示 Activity，2 表示 Service，4 表示 Intent 发送器，8 表示内容提供器，16 表示广播。
     *
     * @param amsMethodName 方法名（不是全限定名）。
     * @return 方法类型，无法识别时为 0。
     */
    public static int getMethodType(final String amsMethodName) {
        // Null or empty names yield 0, which also keeps the contains() calls below from receiving
        // null.
        if (TextUtils.isEmpty(amsMethodName)) {
            return 0;
        }
        // Checks run in a fixed order and the first match wins, so the result is a single bit,
        // never a combination; "startActivity" returns 1 before the service test runs, while
        // "bindService" fails the activity test and returns 2.
        if (isActivityMethod(amsMethodName)) {
            return 1;
        }
        if (isServiceMethod(amsMethodName)) {
            return 2;
        }
        if (isIntentSenderMethod(amsMethodName)) {
            return 4;
        }
        if (isContentProviderMethod(amsMethodName)) {
            return 8;
        }
        if (isBroadcastMethod(amsMethodName)) {
            return 16;
        }
        return 0;
    }

    private Context getAppContext() {
        return this.context.getApplicationContext();
    }

    /**
     * 判断类型是否为有效类型。
     *
     * @param type 类型。
     * @return true 表示类型有效。
     */
    public static boolean hasValidType(@MethodType final int type) {
        // 0x1f covers bits 1, 2, 4, 8 and 16, so any non-zero code from getMethodType passes.
        return (type & 0x1f) != 0;
    }

    /**
     * 判断组件是否处于排除列表内（目标应用中运行在当前进程的组件除外）。
     *
     * @param intent        意图。当类型不是内容提供器时有效。
     * @param componentInfo 组件信息。
     * @return true 表示组件处于排除列表内。
     */
    private boolean isTargetComponent(Intent intent, ComponentInfo componentInfo) {
        // Components of other packages are judged only by their class name.
        if (!TextUtils.equals(componentInfo.packageName, this.packageName)) {
            return excludedComponents.contains(componentInfo.name);
        }
        // An own-package component running in this process is never blocked, even if its name is
        // listed.
        if (isInCurrentProcess(componentInfo)) {
            return false;
        }
        return excludedComponents.contains(componentInfo.name);
    }

    private boolean isInCurrentProcess(ComponentInfo componentInfo) {
        // The current process name is looked up again on every call while the check is on.
        if (checkProcess) {
            Context context = getAppContext();
            String targetProcessName = ProcessNameUtils.getProcessName(context);
            if (TextUtils.equals(componentInfo.processName, targetProcessName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 方法是否用于 Service 启动或绑定。
     *
     * @param amsMethodName 方法名（只是方法名而非全限定名）。
     * @return true 表示方法用于 Service 启动或绑定。
     */
    public static boolean isServiceMethod(final String amsMethodName) {
        // Matches names where "start" or "bind" comes before "Service", e.g. "startService",
        // "bindService", or "startForegroundService", which passes by the ordered-index test
        // because "startService" is not a substring of it.
        return containsInOrder(amsMethodName, "start", "Service") || containsInOrder(amsMethodName, "bind", "Service");
    }

    /**
     * 方法是否用于 Activity 启动。
     *
     * @param amsMethodName 方法名（只是方法名而非全限定名）。
     * @return true 表示方法用于 Actiivty 启动。
     */
    public static boolean isActivityMethod(final String amsMethodName) {
        // "newActivity" is matched by exact equality; every other name needs "start" before
        // "Activity".
        return containsInOrder(amsMethodName, "start", "Activity") || TextUtils.equals("newActivity", amsMethodName);
    }

    /**
     * 方法是否用于内容提供器。
     *
     * @param amsMethodName 方法名（只是方法名而非全限定名）。
     * @return true 表示方法用于内容提供器。
     */
    public static boolean isContentProviderMethod(final String amsMethodName) {
        // Plain substring tests, as in the two methods below; the name must be non-null, which
        // getMethodType guarantees before calling them.
        return amsMethodName.contains("getContentProvider");
    }

    /**
     * 方法是否属于 Intent 发送器。
     *
     * @param amsMethodName 方法名（只是方法名而非全限定名）。
     * @return true 表示方法属于 Intent 发送器。
     */
    public static boolean isIntentSenderMethod(final String amsMethodName) {
        return amsMethodName.contains("getIntentSender");
    }

    /**
     * 方法是否属于广播方法。
     *
     * @param amsMethodName 方法名。
     * @return true 表示方法是广播方法。
     */
    public static boolean isBroadcastMethod(final String amsMethodName) {
        return amsMethodName.contains("broadcastIntent");
    }

    /**
     * 组件是否处于当前组件排除列表内。
     *
     * @param amsMethodName 方法名。
     * @param intent        Intent 对象。
     * @return true 表示 Intent 对应的组件处于当前组件排除列表内。
     */
    private boolean isComponentExcluded(String amsMethodName, Intent intent) {
        // Only explicit intents are checked here; an intent with no component is never blocked by
        // this fallback.
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return false;
        }
        if (!TextUtils.equals(componentName.getPackageName(), this.packageName)) {
            return excludedComponents.contains(componentName.getClassName());
        }
        return excludedComponents.contains(componentName.getClassName());
    }

    /**
     * Apart from the adjacent case, only the first occurrence of each word counts. For
     * "startNextMatchingActivity", "start" is at 0 and "Activity" at 17, so the result is true. If
     * second first appears before first, the result is false even when a later occurrence follows.
     */
    private static boolean containsInOrder(String text, String first, String second) {
        if (text.contains(first + second)) {
            return true;
        }
        int bookmark = text.indexOf(first);
        int index = text.indexOf(second);
        return bookmark >= 0 && index > bookmark;
    }

    /**
     * 判断方法的类型是否和当前类型掩码有交集。
     *
     * @param type 类型。
     * @return true 表示有交集，或未设置类型掩码。
     */
    private boolean matchesTypeMask(@MethodType int type) {
        // With typeMask 0 every type matches; otherwise, a mask of 3 admits types 1 and 2 but not
        // 16.
        return (this.typeMask == 0) || ((type & typeMask) > 0);
    }

    /**
     * Blocks only when the intent resolves to an activity; an intent that resolves to nothing is
     * let through.
     */
    private boolean handleActivityIntent(String amsMethodName, Intent intent) {
        ResolveInfo resolveInfo = getAppContext().getPackageManager().resolveActivity(intent, PackageManager.GET_META_DATA);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return isTargetComponent(intent, resolveInfo.activityInfo);
        }
        return false;
    }

    /**
     * The first String argument that resolves to a provider authority decides the result. Later
     * Strings are ignored, and if no authority resolves, the result is false.
     */
    private boolean handleContentProviderIntents(String amsMethodName, Object[] args) {
        PackageManager packageManager = getAppContext().getPackageManager();
        for (Object arg : args) {
            if (arg instanceof String) {
                ProviderInfo providerInfo = packageManager.resolveContentProvider((String) arg, PackageManager.GET_META_DATA);
                if (providerInfo != null) {
                    return isTargetComponent(null, providerInfo);
                }
            }
        }
        return false;
    }

    private boolean handleServiceIntent(String amsMethodName, Intent intent) {
        ResolveInfo resolveInfo = getAppContext().getPackageManager().resolveService(intent, PackageManager.GET_META_DATA);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            return isTargetComponent(intent, resolveInfo.serviceInfo);
        }
        return false;
    }

    private boolean handleBroadcastIntent(String amsMethodName, Intent intent) {
        // For receivers, ResolveInfo carries the component details in activityInfo, which is why
        // that field is read below.
        List<ResolveInfo> receivers = getAppContext().getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
        if (receivers.isEmpty()) {
            return false;
        }
        intent.getAction();
        Iterator<ResolveInfo> iterator = receivers.iterator();
        // Only the first matching receiver is checked against the exclusion list.
        if (iterator.hasNext()) {
            return isTargetComponent(intent, iterator.next().activityInfo);
        }
        return true;
    }

    public AmsHelper setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * 将多维 Intent 数组转换成一维 Intent 列表。
     *
     * @param args 方法参数。
     * @return Intent 一维列表。
     */
    public List<Intent> flattenIntents(Object[] args) {
        List<Intent> result = new ArrayList<>();
        // Null args give an empty list; null elements are skipped below.
        if (args == null) {
            return result;
        }
        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            if (arg instanceof Intent) {
                result.add((Intent) arg);
            }
            // Intent[] and any other Object[] are descended into recursively, so [A, [B, null,
            // [C]], "x"] flattens to [A, B, C] in that order; values that are neither Intents nor
            // arrays are dropped.
            if (arg instanceof Object[]) {
                result.addAll(flattenIntents((Object[]) arg));
            }
        }
        return result;
    }

    /**
     * 处理 Intent 对象。
     *
     * @param methodName 方法名。
     * @param args       方法参数。
     * @return true 表示处理了 Intent 对象。
     */
    public boolean handleIntents(String methodName, Object[] args) {
        Objects.requireNonNull(methodName);
        int type = getMethodType(methodName);
        if (!hasValidType(type)) {
            return false;
        }
        boolean shouldBlock = false;
        // Provider calls carry authorities as Strings rather than intents, so they return here
        // without entering the loop. If the mask excludes type 8, the loop matches no branch, and
        // only the explicit-component fallback can block.
        if (8 == type && matchesTypeMask(type)) {
            shouldBlock = handleContentProviderIntents(methodName, args);
            return shouldBlock;
        }
        for (Intent intent : this.flattenIntents(args)) {
            // An intent-sender call may wrap any kind of intent, so it is resolved as the first
            // kind the mask admits; with mask 0, a "getIntentSender" call is always checked with
            // resolveActivity.
            if (type == 4) {
                if (matchesTypeMask(1)) {
                    shouldBlock = handleActivityIntent(methodName, intent);
                } else if (matchesTypeMask(2)) {
                    shouldBlock = this.handleServiceIntent(methodName, intent);
                } else if (matchesTypeMask(16)) {
                    shouldBlock = this.handleBroadcastIntent(methodName, intent);
                }
            } else if (type == 1 && matchesTypeMask(type)) {
                shouldBlock = handleActivityIntent(methodName, intent);
            } else if (type == 2 && matchesTypeMask(type)) {
                shouldBlock = this.handleServiceIntent(methodName, intent);
            } else if (type == 16 && matchesTypeMask(type)) {
                shouldBlock = handleBroadcastIntent(methodName, intent);
            }
            // Whatever the handler decided, an explicit component named in the intent is still
            // checked against the list.
            if (!shouldBlock) {
                shouldBlock = this.isComponentExcluded(methodName, intent);
            }
            // The first blocked intent stops the scan, so the result is true if any intent is
            // blocked.
            if (shouldBlock) {
                break;
            }
        }
        return shouldBlock;
    }

    /**
     * Source-only marker for int values that hold these type bits; it has no members and leaves no
     * trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodType {
    }
}
