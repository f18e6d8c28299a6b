/*
 * Holds one EventService for channel exposure reporting, configured with a ChannelExposeReporter
 * that stores events in channel_exposure.db. Exposure events come in through addExposureEvent. The
 * two lifecycle handlers run upkeep only when reporter.config.isReady() is true, and they do it as
 * a named task on the thread pool. On foreground, cached data is reported and then flushed. On
 * background, dispatch is restarted, buffered events are flushed to cache, and then cached data is
 * reported. When not ready, the handlers only log.
 */
package com.tencent.reading.rss.channels.channel.report;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.report.EventService;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;

/**
 * Describe: 频道曝光上报 manager
 */
public class ChannelExposeManager {

    private static String TAG = "ChannelExposeToServerManager";

    /**
     * 单例，内部维持 EventService
     */
    private static final class SingletonHolder {
        /**
         * Holder-class idiom: the instance and its EventService are built on the first getInstance
         * call, and JVM class initialization makes that creation thread-safe.
         */
        public static final ChannelExposeManager INSTANCE = new ChannelExposeManager();
    }

    public static ChannelExposeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public EventService<ChannelExposeReporter> reporter;

    private ChannelExposeManager() {
        reporter = new EventService<>(AppGlobals.getApplication(),
                new ChannelExposeReporter("reportActualExpose", "channel_exposure.db"), TaskScheduler.getScheduler());
    }


    /**
     * 切回前台:
     * 尝试上报缓存中的数据，然后 flush
     */
    public void handleForeground() {
        if (reporter.config.isReady()) {
            ThreadPoolHelper.execute(new NamedTask(TAG + "#onForeground") {
                @Override
                public void run() {
                    reporter.reportCached();
                    reporter.flush();
                }
            }, 3);
        } else {
            LogUploader.logInfo(TAG, " onForeground,isOpenReportMonitor is close");
        }
    }

    /**
     * 添加上报数据
     */
    public void addExposureEvent(ExposureReportEvent event) {
        // Unlike the lifecycle handlers, this path does not check isReady before handing the event
        // to the service.
        reporter.report(event);
    }

    /**
     * 切回后台:
     * 重启分发，flush 缓存数据，
     * 尝试上报缓存中的数据
     */
    public void handleBackground() {
        if (reporter.config.isReady()) {
            ThreadPoolHelper.execute(new NamedTask(TAG + "#onBackground") {
                @Override
                public void run() {
                    // Dispatch is stopped and started again before the flush and the cached
                    // report, so those two steps run on a fresh dispatch.
                    reporter.stopDispatch();
                    reporter.startDispatch();
                    reporter.flushCachedEvents();
                    reporter.reportCached();
                }
            }, 3);
        } else {
            LogUploader.logInfo(TAG, " onBackground,isOpenReportMonitor is close");
        }
    }
}
