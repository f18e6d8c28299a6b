package com.tencent.odk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.client.service.dispatch.ResponseValidator;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * <p>
 * 埋点统计服务的入口类。<br>
 * 这个类的方法都是静态的，可以在程序的任何地方调用。<br> 
 * 
 */
public class StatService {

    /**
     * Keyed by event id. The ConcurrentHashMap lets callers on any thread read it.
     */
    private static volatile Map eventProperties = new ConcurrentHashMap();

    /**
     * 手动上报异常
     * @param context ： 上下文对象.
     * @param throwable ； 抛出的异常对象.
     */
    public static void reportException(Context context, Throwable throwable) {
        // Every reporting entry point returns silently while stat is disabled, before any
        // ResponseValidator instance is obtained.
        if (!StatConfig.isStatEnabled()) {
            return;
        }
        ResponseValidator.getInstance(context).reportException(context, throwable);
    }

    /**
     * 此接口给调用者提供trackEvent统计功能，只传入事件id，和索引.
     * 
     * @param context             ： 上下文对象.
     * @param event_id            ： 事件 id.
     * @param keys                ： 需要统计的项.
     */
    public static void trackEvent(Context context, String event_id, Properties keys){
        if (!StatConfig.isStatEnabled()) {
            return;
        }
        // The third argument is always null from these public entry points.
        ResponseValidator.getInstance(context).trackEvent(context, event_id, null, keys);
    }

    /**
     * 立即发送event.
     * 
     * @param context             ：上下文对象.
     * @param event_id            ： 事件 id.
     * @param keys                ： 参数keys.
     */
    public static void trackEventImmediate(Context context, String event_id, Properties keys){
        if (!StatConfig.isStatEnabled()) {
            return;
        }
        ResponseValidator.getInstance(context).trackEventImmediate(context, event_id, null, keys);
    }



    /**
     * 延迟发送的event.
     * 
     * @param context             ：上下文.
     * @param event_id            ： 事件 id.
     * @param keys                ： 参数keys.
     */
    public static void trackEventDeferred(Context context, String event_id, Properties keys){
        if (!StatConfig.isStatEnabled()) {
            return;
        }
        ResponseValidator.getInstance(context).trackEvent(context, event_id, null, keys);
    }


    /**
     * 立即发送内存中缓存的event，以及本地保存的event.
     *
     * @param context             ：上下文对象.
     */
    public static void commitEvents(Context context) {
        if (!StatConfig.isStatEnabled()) {
            return;
        }
        ResponseValidator.getInstance(context).commitEvents();
    }

    /**
     * 获取时长统计的event中的Properties对象
     * @param eventId 事件 id
     * @return 对应的Properties，eventId为空时返回新的空对象
     */
    public static java.util.Properties getEventProperties(String eventId) {
        // A null or empty id yields a new empty Properties. An unknown id yields null from the map
        // lookup, so callers must null-check the result.
        if (TextUtils.isEmpty(eventId))
            return new Properties();
        else
            return (Properties) eventProperties.get(eventId);
    }


    /**
     * 注册回调
     * @param   context 上下文对象
     * @param   cb 回调接口
     */
    public static void registerCallback(Context context, StatCallback cb) {
        // Unlike the tracking calls, this does not check isStatEnabled, so callbacks can be
        // registered while stat is disabled.
        ResponseValidator.getInstance(context).registerCallback(cb);
    }


}
