/*
 * Holds one process-wide registry that maps service interface classes to their implementations.
 * getInstance creates the single instance lazily, and init2 must run before any lookup or
 * registration, because checkInitialized throws IllegalStateException until it does. The log, task
 * and event getters create and register a default implementation on first use. The other getters
 * return null when nothing has been registered under that class. Registration skips an
 * implementation object that is already stored under any key.
 */
package com.tencent.ams.fusion.service;

import android.content.Context;
import android.util.Pair;

import com.tencent.ams.fusion.utils.HeadsUpDispatcher;
import com.tencent.ams.fusion.service.event.EventService;
import com.tencent.ams.fusion.service.event.stats.EventServiceImpl;
import com.tencent.ams.fusion.service.log.LogService;
import com.tencent.ams.fusion.service.log.android.AndroidLogService;
import com.tencent.ams.fusion.service.request.RequestHandler;
import com.tencent.ams.fusion.service.resdownload.ResourceDownloadService;
import com.tencent.ams.fusion.service.splash.card.CardData;
import com.tencent.ams.fusion.service.splash.data.SplashConfig;
import com.tencent.ams.fusion.service.splash.data.params.SplashDataParams;
import com.tencent.ams.fusion.service.task.TaskService;
import com.tencent.ams.fusion.service.task.impl.TaskServiceImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager2 {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value also sees the fully constructed object.
     */
    private static volatile ServiceManager2 instance;
    /**
     * Static and process-wide; set only by init2 and checked on every lookup and every non-trivial
     * registration.
     */
    private static volatile boolean initialized;

    private Context context;

    /**
     * Keyed by the class passed at registration, not by the object's runtime class, so one
     * implementation can serve an interface it was registered under.
     */
    private Map<Class<? extends ActivityHelper>, ActivityHelper> services = new ConcurrentHashMap<>();

    private ServiceManager2() {

    }

    public static ServiceManager2 getInstance() {
        if (instance == null) {
            synchronized (ServiceManager2.class) {
                if (instance == null) {
                    instance = new ServiceManager2();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        checkInitialized();
        return this.context;
    }

    public RequestHandler getRequestHandler() {
        return getService(RequestHandler.class);
    }

    /**
     * Returns null when no object is stored for the class, or when the stored object is not an
     * instance of that class, so callers must null-check.
     */
    private synchronized <T extends ActivityHelper> T getService(Class<T> serviceClazz) {
        checkInitialized();
        if (serviceClazz == null) {
            throw new IllegalArgumentException("Param 'serviceClazz' should be not null!");
        }
        ActivityHelper activityHelper = services.get(serviceClazz);
        return serviceClazz.isInstance(activityHelper) ? serviceClazz.cast(activityHelper) : null;
    }

    /**
     * Synchronized so two threads can't both see null, each build an AndroidLogService and
     * register two different objects; getService locks the same monitor reentrantly.
     */
    public synchronized LogService getLogService() {
        LogService logService = getService(LogService.class);
        if (logService == null) {
            logService = new AndroidLogService();
            registerService(LogService.class, logService);
        }
        return logService;
    }

    public synchronized TaskService getTaskService() {
        TaskService taskService = getService(TaskService.class);
        if (taskService == null) {
            taskService = new TaskServiceImpl();
            registerService(TaskService.class, taskService);
        }
        return taskService;
    }

    public synchronized EventService getEventService() {
        EventService eventService = getService(EventService.class);
        if (eventService == null) {
            eventService = new EventServiceImpl();
            registerService(EventService.class, eventService);
        }
        return eventService;
    }

    public ResourceDownloadService getResourceDownloadService() {
        return getService(ResourceDownloadService.class);
    }

    public CardData getSplashService() {
        return getService(CardData.class);
    }

    public SplashDataParams getSplashDataService() {
        return getService(SplashDataParams.class);
    }

    public SplashConfig getSplashConfigService() {
        return getService(SplashConfig.class);
    }

    /**
     * Only the first non-null context is kept, as its application context, and later calls never
     * replace it. The flag is set even for a null context, so getContext can then return null
     * without throwing.
     */
    public void init2(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
        }
        initialized = true;
    }

    private void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("You must call ServiceManager.getInstance().init(context) first!");
        }
    }


    /**
     * Null arguments return before the initialization check, so they never throw. If the same
     * object is already stored under any key, the call does nothing. A different object under an
     * existing key replaces the old one.
     */
    public synchronized void registerService(Class<? extends ActivityHelper> clazz, ActivityHelper activityHelper) {
        if ((clazz == null) || (activityHelper == null)) {
            return;
        }
        checkInitialized();
        if (!services.containsValue(activityHelper)) {
            services.put(clazz, activityHelper);
        }
    }

    public synchronized void registerServices(List<Pair<Class<? extends ActivityHelper>, ActivityHelper>> pairs) {
        // A list that is reported empty returns before the initialization check; otherwise each
        // pair follows the same rules as registerService.
        if (HeadsUpDispatcher.isEmpty(pairs)) {
            return;
        }
        checkInitialized();
        for (Pair<Class<? extends ActivityHelper>, ActivityHelper> pair : pairs) {
            // Pairs with a null key or a null value are skipped one by one instead of aborting the
            // whole batch.
            if (pair != null && pair.first != null && pair.second != null) {
                if (!services.containsValue(pair.second)) {
                    services.put(pair.first, pair.second);
                }
            }
        }
    }
}
