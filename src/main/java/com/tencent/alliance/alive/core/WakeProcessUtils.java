/*
 * Wakes other apps' processes as described by server-supplied PullConfig entries and reports each
 * outcome through HttpHelper2. wakeByCallTimes gathers every enabled config's future call times,
 * sorts them into one timeline and sleeps on the calling thread until each one before calling
 * wakeProcess. wakeProcess applies a per-package daily cap kept through DataBaseHelper and may ask
 * the backend for approval. It then calls wakeComponent, which prefers the target package's
 * embedded SDK component and otherwise uses the configured intent or content URI. init must run
 * before any wake so that context and pullHelper are set; the fallback helper checks installation
 * through PackageManager and liveness by parsing mount and ps output.
 */
package com.tencent.alliance.alive.core;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.alliance.alive.IKeepAlive;
import com.tencent.alliance.alive.IPullHelper;
import com.tencent.alliance.alive.pull.PullConfig;
import com.tencent.alliance.alive.pull.PullFlag;
import com.tencent.alliance.alive.pull.PullRecord;
import com.tencent.alliance.alive.pull.PullResult;
import com.tencent.alliance.alive.holder.AllianceAliveProvider;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拉活进程工具类
 */
public class WakeProcessUtils {

    private static final String TAG = "WakeProcessUtils";
    /**
     * Component type codes are compared with PullConfig.getComponentType(): service 0, broadcast
     * 1, activity 3 and provider 4; no code 2 exists, so a config with 2 fails in wakeComponent.
     */
    private static final int COMPONENT_TYPE_SERVICE = 0;
    private static final int COMPONENT_TYPE_BROADCAST = 1;
    /**
     * Call type codes are compared with PullConfig.getCallType() in buildIntent and decide how
     * getCallComponentName() is read: 0 as a data URI, 1 as an action string, 2 as a class name.
     */
    private static final int CALL_TYPE_COMPONENT = 2;
    private static final int CALL_TYPE_DATA = 0;
    private static final int CALL_TYPE_ACTION = 1;
    private static final int COMPONENT_TYPE_ACTIVITY = 3;
    private static final int COMPONENT_TYPE_PROVIDER = 4;
    /**
     * applyParams splits context strings such as "k1=v1&k2=v2" with these separators;
     * wakeByCallTimes splits call-time lists on a literal "&".
     */
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    /**
     * Stays null until init; every wake path, the provider insert and the ServiceConnection
     * dereference it.
     */
    private Context context = null;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static WakeProcessUtils instance;
    /**
     * Answers the install and liveness questions used in every report; init substitutes
     * DefaultPullHelper when none is given.
     */
    private IPullHelper pullHelper;

    /**
     * Pairs one scheduled epoch second with its config, so a config listing three call times
     * yields three entries in the sorted timeline.
     */
    private static class CallTime {
        long callTime;
        PullConfig config;
    }

    /**
     * 构造函数
     */
    private WakeProcessUtils() {}

    /**
     * 枚举拉活类型
     */
    private enum WakeType {
        /**
         * wakeProcess maps each value to a different report; SDK and CUSTOM also save the daily
         * record, while FAILED does not.
         */
        WAKE_TYPE_SDK, // 内嵌组件
        WAKE_TYPE_CUSTOM, // 第三方组件
        WAKE_TYPE_FAILED // 拉活失败
    }

    /**
     * 枚举组件类型
     */
    private enum ComponentType {
        /**
         * Used only by hasComponent to choose between a provider authority lookup, an activity
         * query and a service query.
         */
        Activity, // activity组件
        Service, // service组件
        ContentProvider; // content provider组件
    }

    /**
     * bindAllianceService binds with this connection; on connect it calls checkPermission with an
     * empty first argument and this app's package name. A RemoteException is only printed.
     */
    ServiceConnection connection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    IKeepAlive.Stub stub = (IKeepAlive.Stub) service;
                    try {
                        stub.checkPermission("", context.getPackageName());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // No necessary to handle
                }
            };

    /**
     * 检测进程是否存活
     *
     * @param processName 进程名称
     * @return 2 失败 3 设备不支持 1 存活 4 进程有可能没有启动
     */
    private int checkProcessAlive(String processName) {
        // Codes follow the javadoc above: 1 alive, 2 failed, 3 unsupported, 4 possibly not
        // started; the delayed CUSTOM report treats only 1 as success.
        return pullHelper.isProcessAlive(processName);
    }

    /**
     * 获取Intent对象
     */
    private Intent buildIntent(PullConfig pkgConfig, WakeType[] type, String[] error) {
        // Results come back through one-element arrays: type[0] and error[0] are written only when
        // the arrays are non-null and non-empty. Null is returned for a null config, an unknown
        // call type, or a component call type with an empty package or class name.
        Intent intent = null;
        if (pkgConfig == null) {
            if (error != null && error.length > 0) {
                error[0] = "拉活配置为空！";
            }
            return null;
        }

        // sdk
        if (pkgConfig.isHasEmbedSdk()) {
            switch (pkgConfig.getComponentType()) {
                case COMPONENT_TYPE_SERVICE:
                    if (hasComponent(pkgConfig, ComponentType.Service)) {
                        intent = new Intent("action.tencent.alliance_alive_service");
                        intent.setPackage(pkgConfig.getPkgName());
                        // SDK intents carry only from_sdk=1 and the caller package; the config's
                        // context params are added only on the custom path.
                        addCallerExtras(intent);
                        if (type != null && type.length > 0) {
                            type[0] = WakeType.WAKE_TYPE_SDK;
                        }
                        return intent;
                    }
                    break;
                case COMPONENT_TYPE_ACTIVITY:
                    if (hasComponent(pkgConfig, ComponentType.Activity)) {
                        intent = new Intent("action.tencent.alliance_alive_activity");
                        intent.setPackage(pkgConfig.getPkgName());
                        addCallerExtras(intent);
                        if (type != null && type.length > 0) {
                            type[0] = WakeType.WAKE_TYPE_SDK;
                        }
                        return intent;
                    }
                    break;
            }
        } // end isHasEmbedSdk

        // The custom path ignores component type when building the intent; wakeComponent later
        // uses it to choose start, broadcast or activity launch.
        switch (pkgConfig.getCallType()) {
            case CALL_TYPE_DATA:
                intent = new Intent();
                intent.setPackage(pkgConfig.getPkgName());
                intent.setData(Uri.parse(pkgConfig.getCallComponentName()));
                break;
            case CALL_TYPE_ACTION:
                intent =
                        new Intent(pkgConfig.getCallComponentName()).setPackage(
                                pkgConfig.getPkgName());
                break;
            case CALL_TYPE_COMPONENT:
                // An empty package or class name leaves intent null with no error text, so the
                // caller reports failure with whatever error[0] already held.
                if (TextUtils.isEmpty(pkgConfig.getPkgName())
                        || TextUtils.isEmpty(pkgConfig.getCallComponentName())) {
                    break;
                }

                intent = new Intent();
                intent.setComponent(
                        new ComponentName(pkgConfig.getPkgName(), pkgConfig.getCallComponentName()));
                break;
            default:
                // An unknown call type, for example 5, sets a message naming the package and the
                // value; intent stays null.
                if (error != null && error.length > 0) {
                    error[0] = pkgConfig.getPkgName() + "的配置包含未知callType: " + pkgConfig.getCallType();
                }
                break;
        }

        // type[0] is set to CUSTOM only when an intent was built, so on a null return the caller's
        // holder keeps its prior value.
        if (intent != null) {
            applyParams(intent, pkgConfig);

            if (type != null && type.length > 0) {
                type[0] = WakeType.WAKE_TYPE_CUSTOM;
            }
        }

        return intent;
    }

    /**
     * 拉活组件
     */
    private WakeType wakeComponent(PullConfig pkgConfig, String[] error) {
        // Provider targets are woken by a ContentResolver insert rather than an intent. Every
        // other type goes through buildIntent and is first resolved with PackageManager, so an
        // unresolvable target becomes FAILED with an "invalid ... intent" message instead of being
        // started.
        Logger.debug(TAG, "wake pkgConfig == " + pkgConfig.getPkgName());
        // specific component type
        if (pkgConfig.getComponentType() == COMPONENT_TYPE_PROVIDER) {
            boolean hasEmbedded = false;
            ContentValues values = null;
            try {
                Uri uri = null;
                values = new ContentValues();
                // The embedded path builds the URI from AllianceAliveProvider.getAuthority(pkg)
                // and sends caller values. Otherwise the configured name is parsed as the URI and
                // the context params become ContentValues.
                if (pkgConfig.isHasEmbedSdk()
                        && hasComponent(pkgConfig, ComponentType.ContentProvider)) {
                    hasEmbedded = true;
                    uri =
                            Uri.parse(
                                    "content://"
                                            + AllianceAliveProvider.getAuthority(
                                                    pkgConfig.getPkgName()));
                    values.put("from_sdk", 1);
                    values.put("caller", context.getPackageName());
                } else {
                    uri = Uri.parse(pkgConfig.getCallComponentName());
                    applyParams(values, pkgConfig);
                }

                Logger.info(TAG, "wake by provider, uri: " + uri.toString());
                // The insert's returned Uri is ignored; success is judged only by the absence of
                // an exception. Any Throwable, such as no provider for the URI, is caught below
                // and turned into FAILED.
                context.getContentResolver().insert(uri, values);
                return hasEmbedded ? WakeType.WAKE_TYPE_SDK : WakeType.WAKE_TYPE_CUSTOM;
            } catch (Throwable e) {
                Logger.error(TAG, "wake, content provider, error: " + e.getMessage(), e);
                if (error != null && error.length > 0) {
                    error[0] = e.getMessage();
                }
                return WakeType.WAKE_TYPE_FAILED;
            }
        }

        // One-element holder that receives SDK or CUSTOM from buildIntent and is returned on
        // success.
        WakeType[] wakeType = new WakeType[1];
        Intent intent = buildIntent(pkgConfig, wakeType, error);

        // A null intent skips to the final FAILED return, keeping any message buildIntent put in
        // error[0].
        if (intent != null) {
            PackageManager pm = context.getPackageManager();
            try {
                switch (pkgConfig.getComponentType()) {
                    case COMPONENT_TYPE_SERVICE:
                        List<ResolveInfo> list = pm.queryIntentServices(intent, 0);
                        if (list != null && !list.isEmpty()) {
                            // startService returns null when no matching service could be started,
                            // which counts as failure even though the query above found one.
                            ComponentName res = context.startService(intent);
                            if (res == null) {
                                Logger.info(
                                        TAG,
                                        "COMPONENT_TYPE_SERVICE, start service failed, intent: "
                                                + intent);
                                if (error != null && error.length > 0) {
                                    error[0] = "start service failed, intent: " + intent;
                                }
                                return WakeType.WAKE_TYPE_FAILED;
                            }
                        } else {
                            Logger.info(
                                    TAG,
                                    "COMPONENT_TYPE_SERVICE, invalid service intent: " + intent);
                            if (error != null && error.length > 0) {
                                error[0] = "invalid service intent: " + intent;
                            }
                            return WakeType.WAKE_TYPE_FAILED;
                        }
                        break;
                    case COMPONENT_TYPE_BROADCAST:
                        List<ResolveInfo> list1 = pm.queryBroadcastReceivers(intent, 0);
                        if (list1 != null && !list1.isEmpty()) {
                            // sendBroadcast gives no delivery result, so finding at least one
                            // receiver is treated as success.
                            context.sendBroadcast(intent);
                        } else {
                            Logger.info(
                                    TAG,
                                    "COMPONENT_TYPE_BROADCAST_RECEIVER, invalid receiver intent: "
                                            + intent);
                            if (error != null && error.length > 0) {
                                error[0] = "invalid receiver intent: " + intent;
                            }
                            return WakeType.WAKE_TYPE_FAILED;
                        }
                        break;
                    case COMPONENT_TYPE_ACTIVITY:
                        List<ResolveInfo> list2 = pm.queryIntentActivities(intent, 0);
                        if (list2 != null && !list2.isEmpty()) {
                            // Starting an activity from a non-Activity context needs
                            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the
                            // intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Logger.info(
                                    TAG,
                                    "COMPONENT_TYPE_ACTIVITY, invalid activity intent: " + intent);
                            if (error != null && error.length > 0) {
                                error[0] = "invalid activity intent: " + intent;
                            }
                            return WakeType.WAKE_TYPE_FAILED;
                        }
                        break;
                    // Reached only for types other than 0, 1 and 3, since provider returned
                    // earlier; error[0] is left untouched here.
                    default:
                        Logger.info(
                                TAG,
                                "wakeProcess, unknow component type: "
                                        + pkgConfig.getComponentType());
                        return WakeType.WAKE_TYPE_FAILED;
                }

                // succeed
                return wakeType[0];
            } catch (Throwable e) {
                Logger.error(TAG, "wake, error: " + e.getMessage(), e);
                if (error != null && error.length > 0) {
                    error[0] = e.getMessage();
                }
                return WakeType.WAKE_TYPE_FAILED;
            }
        }

        return WakeType.WAKE_TYPE_FAILED;
    }

    /**
     * 获取实例
     *
     * @return 拉活工具
     */
    public static WakeProcessUtils getInstance() {
        // Lazy creation on first use; init must still be called on the returned instance.
        if (instance == null) {
            instance = new WakeProcessUtils();
        }

        return instance;
    }

    /**
     * 获取拉活参数
     */
    private <T> T applyParams(T container, PullConfig pullConfig) {
        // Parses pullConfig.getContext() as "&"-separated key=value pairs and stores each value as
        // a String. For example, "a=1&&b=&c=3=4" yields a=1 and c=3. The empty piece is skipped,
        // "b=" splits to one element because trailing empty strings are dropped, and anything
        // after a second "=" is discarded. It returns the same container so callers can use it
        // inline; unsupported types come back unchanged.
        if (container == null) {
            Logger.error(TAG, "parseContextParam, container is null!!!");
            return container;
        }

        if (!(container instanceof Intent) && !(container instanceof ContentValues)) {
            Logger.error(
                    TAG,
                    "parseContextParam, unsupported type: "
                            + container.getClass().getSimpleName());
            return container;
        }

        String strParam = pullConfig.getContext();

        if (!TextUtils.isEmpty(strParam)) {
            boolean putIntent = (container instanceof Intent);
            String[] params = strParam.split(PARAM_SEPARATOR);

            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; ++i) {
                    if (!TextUtils.isEmpty(params[i])) {
                        String[] keyVal = params[i].split(KEY_VALUE_SEPARATOR);

                        if (keyVal != null
                                && keyVal.length > 1
                                && !TextUtils.isEmpty(keyVal[0])
                                && !TextUtils.isEmpty(keyVal[1])) {
                            if (putIntent) {
                                ((Intent) container).putExtra(keyVal[0], keyVal[1]);
                            } else {
                                ((ContentValues) container).put(keyVal[0], keyVal[1]);
                            }

                            Logger.info(
                                    TAG, "parseContextParam, key: " + keyVal[0] + " = " + keyVal[1]);
                        }
                    }
                }
            }
        }

        return container;
    }

    private void addCallerExtras(Intent intent) {
        // The same from_sdk and caller pair the provider path puts into ContentValues, telling the
        // target's SDK who woke it.
        intent.putExtra("from_sdk", 1);
        intent.putExtra("caller", context.getPackageName());
    }

    /**
     * 拉活进程
     *
     * @param pkgConfig 进程
     */
    private void wakeProcess(final PullConfig pkgConfig) {
        // Order matters: install and liveness are sampled before waking so every report carries
        // the pre-wake state. Then come the daily cap and the optional backend check, then the
        // wake, the record update and the report. Reported statuses are 903 for the cap, 904 for a
        // backend refusal, 900 for failure and 0 for success. setCallCount receives the installed
        // flag (1/0) and setCallCheck the liveness code.
        Logger.debug(TAG, "wakeProcess pkgConfig.pkgName = " + pkgConfig.getPkgName());
        int isPkgInstalled = isPackageInstalled(pkgConfig.getPkgName()) ? 1 : 0;
        int isProcessAlive = checkProcessAlive(pkgConfig.getProcessName());
        Logger.info(
                TAG,
                "wakeProcess, isPkgInstalled: "
                        + isPkgInstalled
                        + ", isProcessAlive: "
                        + isProcessAlive
                        + ", pkg: "
                        + pkgConfig.getPkgName());

        // 先读record，如果今天的次数已经到达上限，则直接上报失败
        PullRecord pullRecord = DataBaseHelper.getInstance().loadRecord(pkgConfig.getPkgName());
        // The cap applies only when the stored timestamp falls today. With callCount 3, a record
        // from today with retry count 3 is refused with 903. A record from yesterday never blocks,
        // and with callCount 0 any record from today blocks.
        if (pullRecord != null
                && isToday(pullRecord.getTimestamp())
                && pullRecord.getRetryCount() >= pkgConfig.getCallCount()) {
            Logger.info(
                    TAG,
                    "ignore!!! "
                            + pkgConfig.getPkgName()
                            + ", 今天的拉活次数已达上限: "
                            + pkgConfig.getCallCount());

            PullResult pullResult = new PullResult();
            pullResult.copyFrom(pkgConfig);
            pullResult.setStartType(1);
            pullResult.setStatus(903);
            pullResult.setCallCount(isPkgInstalled);
            pullResult.setCallCheck(isProcessAlive);
            pullResult.setTime(System.currentTimeMillis());
            pullResult.setCallComponentName("当天的拉活次数已达上限: " + pkgConfig.getCallCount());
            HttpHelper2.getInstance().report(pullResult);

            return;
        }

        // 拉活前调用后台确认
        if (pkgConfig.isCallCheckPassed()) {
            PullFlag flag = HttpHelper2.getInstance().confirm(pkgConfig);
            boolean enabled = flag.isEnabled();
            Logger.info(TAG, "confirm result: " + enabled);
            if (!enabled) {
                Logger.info(TAG, "ignore!!! " + pkgConfig.getPkgName() + ", 后台拒绝本次拉活");

                PullResult pullResult = new PullResult();
                pullResult.copyFrom(pkgConfig);
                pullResult.setStartType(1);
                pullResult.setStatus(904);
                pullResult.setCallCount(isPkgInstalled);
                pullResult.setCallCheck(isProcessAlive);
                pullResult.setTime(System.currentTimeMillis());
                pullResult.setCallComponentName("跟后台确认后阻止本次拉活");
                HttpHelper2.getInstance().report(pullResult);

                return;
            }
        }

        // Starts as an empty string so a failure that sets no message still reports a non-null
        // text.
        String[] error = {""};
        WakeType wake = wakeComponent(pkgConfig, error);
        Logger.info(TAG, "wakeProcess result: " + wake.name() + ", error msg: " + error[0]);

        // store record
        PullRecord pullRecord1 = pullRecord;
        // A new record starts at 1, a same-day record is incremented, and a record from another
        // day resets to 1. For example, a count of 2 from yesterday becomes 1 today. The timestamp
        // is then set to now.
        if (pullRecord1 == null) {
            pullRecord1 = new PullRecord();
            pullRecord1.setPkgName(pkgConfig.getPkgName());
            pullRecord1.setRetryCount(1);
        } else {
            if (isToday(pullRecord1.getTimestamp())) {
                pullRecord1.setRetryCount(pullRecord1.getRetryCount() + 1);
            } else {
                pullRecord1.setRetryCount(1);
            }
        }
        pullRecord1.setTimestamp(System.currentTimeMillis());

        final PullRecord recordCopy = pullRecord1;

        // FAILED wakes skip saveRecord, so only SDK and CUSTOM attempts count toward the daily
        // cap.
        switch (wake) {
            case WAKE_TYPE_SDK: // 内嵌 SDK 拉活
                DataBaseHelper.getInstance().saveRecord(recordCopy);

                PullResult pullResult = new PullResult();
                pullResult.copyFrom(pkgConfig);
                pullResult.setStartType(1);
                pullResult.setStatus(0);
                pullResult.setCallCount(isPkgInstalled);
                pullResult.setCallCheck(isProcessAlive);
                pullResult.setTime(System.currentTimeMillis());
                pullResult.setCallComponentName("通过内嵌组件拉活");
                HttpHelper2.getInstance().report(pullResult);
                break;
            case WAKE_TYPE_FAILED: // 失败
                PullResult pullResult1 = new PullResult();
                pullResult1.copyFrom(pkgConfig);
                pullResult1.setStartType(1);
                pullResult1.setStatus(900);
                pullResult1.setCallCount(isPkgInstalled);
                pullResult1.setCallCheck(isProcessAlive);
                pullResult1.setTime(System.currentTimeMillis());
                pullResult1.setCallComponentName(error[0]);
                HttpHelper2.getInstance().report(pullResult1);
                break;
            case WAKE_TYPE_CUSTOM: // 自定义 组件
                DataBaseHelper.getInstance().saveRecord(recordCopy);
                // A custom component gives no confirmation of its own, so liveness is checked
                // again 3000 ms later. Only code 1 is reported as status 0 and anything else as
                // 900, while the installed flag is still the pre-wake value.
                ThreadManager.getInstance()
                        .schedule(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // This local shadows the pre-wake liveness value; the
                                        // report's callCheck therefore carries the post-wake code.
                                        int isProcessAlive = checkProcessAlive(pkgConfig.getProcessName());

                                        PullResult pullResult = new PullResult();
                                        pullResult.copyFrom(pkgConfig);
                                        pullResult.setStartType(1);
                                        pullResult.setStatus(isProcessAlive == 1 ? 0 : 900);
                                        pullResult.setCallCount(isPkgInstalled);
                                        pullResult.setCallCheck(isProcessAlive);
                                        pullResult.setTime(System.currentTimeMillis());
                                        pullResult.setCallComponentName("通过第三方组件拉活");
                                        HttpHelper2.getInstance().report(pullResult);
                                    }
                                },
                                3000L);
                break;
            default:
                break;
        }
    }

    /**
     * 判断当前时间是否今天
     *
     * @param checkTime 时间戳
     * @return 是当天 true 不是今天false
     */
    private static boolean isToday(long checkTime) {
        // True when checkTime lies in [today's local midnight, midnight + 86,400,000 ms). With
        // midnight at 1000, checkTime 999 gives a negative diff and false.
        long diff = checkTime - getTodayStartMillis();
        return diff >= 0 && diff < 24 * 60 * 60 * 1000L;
    }

    private boolean isStale(long current, long callTime) {
        // Both arguments are epoch seconds; a time is stale when it lies more than 5 s in the
        // past. With current 100, callTime 94 is stale and 95 is not, and future times never are.
        return current - callTime > 5L;
    }

    /**
     * 检测当前包里是否与内嵌SDK
     *
     * @return true 存在，false 不存在
     */
    private boolean hasComponent(PullConfig pkgConfig, ComponentType componentType) {

        // A null config logs and returns false. For the provider type, the SDK authority must
        // resolve to a provider whose package equals the target package. For activity and service,
        // a query with the SDK action restricted to the target package must return at least one
        // match.
        if (pkgConfig != null) {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list;

            if (componentType.equals(ComponentType.ContentProvider)) {
                ProviderInfo providerInfo =
                        pm.resolveContentProvider(
                                AllianceAliveProvider.getAuthority(pkgConfig.getPkgName()), 0);
                if (providerInfo != null && providerInfo.packageName.equals(pkgConfig.getPkgName())) {
                    return true;
                }
            } else {
                if (componentType.equals(ComponentType.Activity)) {
                    Intent intent = new Intent("action.tencent.alliance_alive_activity");
                    intent.setPackage(pkgConfig.getPkgName());
                    list = pm.queryIntentActivities(intent, 0);
                } else {
                    Intent intent = new Intent("action.tencent.alliance_alive_service");
                    intent.setPackage(pkgConfig.getPkgName());
                    list = pm.queryIntentServices(intent, 0);
                }
                if (list != null && list.size() > 0) {
                    return true;
                }
            }
        } else {
            Logger.error(TAG, "hasSDK pullConfig == null");
        }
        return false;
    }

    /**
     * 获取今天0点时间戳
     *
     * @return 0点时间戳
     */
    private static long getTodayStartMillis() {
        // Local midnight in the default time zone, found by zeroing the hour, minute, second and
        // millisecond of the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 文件是否安装
     *
     * @param packageName 包名
     * @return true 安装 false 未安装
     */
    private boolean isPackageInstalled(String packageName) {
        // Delegates to the helper set in init, which is DefaultPullHelper when none was supplied.
        return pullHelper.isPkgInstalled(packageName);
    }

    /**
     * 绑定内部服务
     */
    private boolean bindAllianceService() {
        // The intent carries only the SDK service action and no package. Any exception from
        // bindService becomes false, and bindService's own boolean result is not used.
        try {
            Intent service = new Intent("action.tencent.alliance_alive_service");
            context.bindService(service, connection, Context.BIND_AUTO_CREATE);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "bindAllianceService error", e);
            return false;
        }
    }

    /**
     * 初始化
     */
    public void init(Context args, IPullHelper helper) {
        // Each call replaces both the context and the helper; a null helper is replaced by
        // DefaultPullHelper built on the same context.
        context = args;
        pullHelper = helper;
        if (pullHelper == null) {
            pullHelper = new DefaultPullHelper(args);
        }
    }

    /**
     * 根据最近调用时间戳列表拉活
     */
    public void wakeByCallTimes(List<PullConfig> pkgConfigs) {
        // Blocks the calling thread until the last kept call time has been processed. Configs with
        // status other than 1, null configs, empty call-time strings and unparsable entries are
        // skipped with a log. For example, at now=1000 the string "990&1003&abc&1010" keeps 1003
        // and 1010: 990 is 10 s past, and "abc" is logged. The thread then sleeps about 3 s,
        // wakes, and sleeps about 7 s more minus time already spent.
        List<CallTime> callTimes = new ArrayList<CallTime>();
        if (pkgConfigs != null && !pkgConfigs.isEmpty()) {
            for (PullConfig pkgConfig : pkgConfigs) {
                if (pkgConfig != null) {
                    if (pkgConfig.getStatus() != 1) {
                        Logger.info(TAG, "Pkg: " + pkgConfig.getPkgName() + " status is disabled!");
                        continue;
                    }
                    String strCallTime = pkgConfig.getCallTime();
                    if (!TextUtils.isEmpty(strCallTime)) {
                        String[] timeArray = strCallTime.split("&");
                        if (timeArray != null && timeArray.length > 0) {
                            // Milliseconds are converted to seconds so they compare with the call
                            // times, which are epoch seconds.
                            long currentTime = System.currentTimeMillis() / 1000;
                            for (int i = 0; i < timeArray.length; ++i) {
                                try {
                                    long seconds = Long.parseLong(timeArray[i]);
                                    // Times up to 5 s in the past are kept; they get a
                                    // non-positive wait below and are woken immediately.
                                    if (!isStale(currentTime, seconds)) {
                                        CallTime ct = new CallTime();
                                        ct.callTime = seconds;
                                        ct.config = pkgConfig;
                                        callTimes.add(ct);
                                    } else {
                                        Logger.info(
                                                TAG,
                                                "wake, system time: "
                                                        + currentTime
                                                        + ", call time: "
                                                        + seconds
                                                        + ", ignore!");
                                    }
                                } catch (Exception e) {
                                    Logger.error(TAG, "wake, invalid calltime: " + timeArray[i]);
                                }
                            }
                        }
                    } else {
                        Logger.error(
                                TAG,
                                "Pkg: " + pkgConfig.getPkgName() + " calltime is null!!!");
                        continue;
                    }
                } else {
                    Logger.error(TAG, "Found null PullConfig!");
                    continue;
                }
            }
        }

        if (!callTimes.isEmpty()) {
            // The comparator returns the sign of the long difference so large gaps cannot overflow
            // an int; the sort is ascending, giving the earliest call first.
            Collections.sort(
                    callTimes,
                    new Comparator<CallTime>() {
                        @Override
                        public int compare(CallTime ct1, CallTime ct2) {
                            long diff = ct1.callTime - ct2.callTime;
                            return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
                        }
                    });

            int size = callTimes.size();
            for (int i = 0; i < size; ++i) {
                CallTime callTime = callTimes.get(i);
                // Recomputed for each entry because earlier sleeps and wakes, including network
                // confirm calls, consume time and can make later entries stale.
                long currentTime = System.currentTimeMillis() / 1000;
                if (isStale(currentTime, callTime.callTime)) {
                    Logger.info(
                            TAG,
                            "wake, pkg: "
                                    + callTime.config.getPkgName()
                                    + ", call time: "
                                    + callTime.callTime
                                    + ", system time: "
                                    + currentTime
                                    + ", ignore!!!");
                } else {
                    // 睡眠并拉活
                    long seconds = callTime.callTime - currentTime;
                    Logger.info(
                            TAG,
                            "wake, pkg: "
                                    + callTime.config.getPkgName()
                                    + ", need to wait: "
                                    + seconds
                                    + "s");
                    // A zero or negative wait skips sleeping. If the sleep throws, the error is
                    // logged and the wake still happens, possibly early.
                    if (seconds > 0) {
                        try {
                            Thread.sleep(seconds * 1000);
                            Logger.info(
                                    TAG, "wake, pkg: " + callTime.config.getPkgName() + ", sleep done!");
                        } catch (Exception e) {
                            Logger.error(TAG, "wake, sleep error: " + e.getMessage(), e);
                        }
                    }

                    // 拉活
                    wakeProcess(callTime.config);
                }
            }
        }
    }

    /**
     * Fallback IPullHelper that checks installation by scanning PackageManager's installed list
     * and checks liveness by running shell commands.
     */
    private static class DefaultPullHelper implements IPullHelper {

        private Context context;

        public DefaultPullHelper(Context context) {
            this.context = context;
        }

        private boolean isHidePidMounted() {
            // Runs "mount" and returns true when any output line contains both "/proc" and
            // "hidepid=2". Returns false on a null stdout stream, which only logs stderr, on
            // exhaustion of the output, or on any IOException.
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("mount");
                if (process == null) {
                    return false;
                }

                InputStream is = process.getInputStream();
                if (is == null) {
                    is = process.getErrorStream();
                    if (is != null) {
                        BufferedReader reader =
                                new BufferedReader(new InputStreamReader(is));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            Logger.info(TAG, "line: " + line);
                        }

                        reader.close();
                    }

                    return false;
                }

                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = br.readLine()) != null) {
                        Logger.info(TAG, "line: " + line);
                        if (line.contains("/proc")) {
                            if (line.contains("hidepid=2")) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage(), e);
                } finally {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early true return, so the child's streams are
                // closed and the process destroyed.
                closeProcess(process);
            }

            return false;
        }

        private static void closeProcess(Process process) {
            // Closes stdin, stdout and stderr independently, so one failing close is logged
            // without preventing the others. It then destroys the process.
            if (process == null) {
                return;
            }
            Closeable[] streams = {
                process.getInputStream(), process.getErrorStream(), process.getOutputStream()
            };
            for (Closeable stream : streams) {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage(), e);
                }
            }
            process.destroy();
        }

        @Override
        public boolean isPkgInstalled(String packageName) {
            // Linear, case-sensitive scan of getInstalledPackages(0); any exception is logged and
            // treated as not installed.
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos;
            try {
                packageInfos = packageManager.getInstalledPackages(0);
                if (packageInfos != null) {
                    for (int i = 0; i < packageInfos.size(); i++) {
                        String packName = packageInfos.get(i).packageName;

                        if (packageName.equals(packName)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage(), e);
            }
            return false;
        }

        @Override
        public int isProcessAlive(String processName) {
            // The return codes match checkProcessAlive's javadoc; the hidepid check runs first.
            int COMMAND_FAILED = 2;
            int COMMAND_UNSUPPORTED = 3;
            int COMMAND_SUCCEED = 1;
            int POSSIBLE_NOT_START = 4;

            // With hidepid=2, ps cannot list other apps' processes, so a missing process would be
            // indistinguishable from a hidden one.
            if (isHidePidMounted()) {
                // /proc 以 hidepid=2 挂载，无法查看其他进程
                return COMMAND_UNSUPPORTED;
            }

            Process proc = null;

            try {
                // 前置查询
                proc = Runtime.getRuntime().exec("ps");

                if (proc != null) {
                    InputStream is = proc.getInputStream();
                    // A null stdout stream yields 4, whether or not stderr could be read.
                    if (is == null) {
                        is = proc.getErrorStream();
                        if (is != null) {
                            // error
                            BufferedReader reader =
                                    new BufferedReader(new InputStreamReader(is));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                Logger.info(TAG, "line: " + line);
                            }

                            reader.close();
                            return POSSIBLE_NOT_START;
                        }

                        return POSSIBLE_NOT_START;
                    }

                    // Stays 2 when ps ran but no line's last column matched, meaning the process
                    // was not listed.
                    int result = COMMAND_FAILED;
                    String line;

                    BufferedReader br = new BufferedReader(new InputStreamReader(is));

                    while ((line = br.readLine()) != null) {
                        Logger.info(TAG, "line: " + line);
                        // Splits on single whitespace characters; trailing empty strings are
                        // dropped, so the last element is the final column. For a line ending in
                        // "com.example.app", that token is compared case-insensitively with the
                        // full process name.
                        String[] strArr = line.split("\\s");
                        if (strArr != null && strArr.length > 0) {
                            String procName = strArr[strArr.length - 1];
                            Logger.info(TAG, "procName: " + procName);
                            if (!TextUtils.isEmpty(procName) && procName.equalsIgnoreCase(processName)) {
                                result = COMMAND_SUCCEED;
                                break;
                            }
                        }
                    }

                    br.close();
                    return result;
                } else {
                    return COMMAND_FAILED;
                }
            } catch (Exception e) {
                // Any exception, including a failure to start ps, yields 4 rather than 2.
                Logger.error(TAG, e.getMessage(), e);
                return POSSIBLE_NOT_START;
            } finally {
                closeProcess(proc);
            }
        }
    }
}
