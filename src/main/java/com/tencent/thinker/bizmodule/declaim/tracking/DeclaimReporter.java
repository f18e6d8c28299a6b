/*
 * Collects the reports sent while articles are read aloud. Most static methods build an
 * ElementActionReport or AreaElementReport, add the current playback element and send it. That
 * element is built from DeclaimManager's speaker title, speed and current item id. The singleton
 * instance holds a feeds service for exposure reports and a SessionTimeTracker. onStateChanged
 * depends on that tracker, so attachManager must run first.
 */
package com.tencent.thinker.bizmodule.declaim.tracking;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ttsplayer.TTSSpeaker;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.TextParam;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;

import java.util.Map;

public class DeclaimReporter {
    /**
     * Holder idiom: the singleton is created on the first getInstance() call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class DeclaimReporterHolder {
        private static DeclaimReporter instance = new DeclaimReporter();
    }

    public static DeclaimReporter getInstance() {
        return DeclaimReporterHolder.instance;
    }

    /**
     * Until this runs sessionTracker is null, and onStateChanged would throw. Each call builds a
     * new tracker.
     */
    public void attachManager(DeclaimManager manager) {
        sessionTracker = new SessionTimeTracker(manager);
    }

    private IFeedsService feedsService;
    private SessionTimeTracker sessionTracker;

    private DeclaimReporter() {
        feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
    }

    /**
     * Click on the audio entry button in the given area. The button is identified by id.
     */
    public static void reportElementClick(String area, String id) {
        ElementActionReport.create()
                .setArea(area)
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoFactory.buttonInfo("audio_entry", id))
                .sendDefault();
    }

    /**
     * Area-level report for the same audio entry button, sent without action info.
     */
    public static void reportElementEvent(String area, String id) {
        AreaElementReport.create()
                .setArea(area)
                .setElementInfo(ElementInfoFactory.buttonInfo("audio_entry", id))
                .sendDefault();
    }

    /**
     * This and the play, pause, end, next and prev reports differ only in the action factory. Each
     * one describes the current playback element.
     */
    public static void reportPlayStart() {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create104004())
                .setElementInfo(buildCurrentElementInfo())
                .sendDefault();
    }

    public static void reportPlayPause() {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create104005())
                .setElementInfo(buildCurrentElementInfo())
                .sendDefault();
    }

    public static void reportPlayEnd() {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create104014())
                .setElementInfo(buildCurrentElementInfo())
                .sendDefault();
    }

    public static void reportNextClick() {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create104012())
                .setElementInfo(buildCurrentElementInfo())
                .sendDefault();
    }

    public static void reportPrevClick() {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create104013())
                .setElementInfo(buildCurrentElementInfo())
                .sendDefault();
    }

    /**
     * The action info is set only when the type is known. An unknown type still sends a report
     * with the element and params but no action.
     */
    public static void reportCustomEvent(int type, Map<String, Object> params) {
        ElementActionReport report = ElementActionReport.create();
        TextParam eventParam = resolveEventWrapper(type);
        if (eventParam != null) {
            report.setActionInfo(eventParam);
        }
        report.setElementInfo(buildCurrentElementInfo());
        report.addParams(params);
        report.sendDefault();
    }

    /**
     * Only 104006 to 104011 map to an action. Anything else returns null. For example, 104012
     * gives null here, because next-click has its own method.
     */
    private static TextParam resolveEventWrapper(int type) {
        TextParam textParam = null;
        switch (type) {
            case 104006:
                textParam = ElementParamFactory.create104006();
                break;
            case 104007:
                textParam = ElementParamFactory.create104007();
                break;
            case 104008:
                textParam = ElementParamFactory.create104008();
                break;
            case 104009:
                textParam = ElementParamFactory.create104009();
                break;
            case 104010:
                textParam = ElementParamFactory.create104010();
                break;
            case 104011:
                textParam = ElementParamFactory.create104011();
                break;
        }
        return textParam;
    }

    public static void reportDeclaimClick(DeclaimDO declaimDO) {
        // Outside the detail page two reports go out: first one for the article item itself, then
        // the one for current playback. From the detail page only the playback report is sent.
        if (!declaimDO.isFromDtlPage) {
            ElementActionReport.create()
                    .setElementInfo(ElementInfoHelper.buildElementInfo(declaimDO.getItem()))
                    .setActionInfo(ElementParamFactory.create100202())
                    .sendDefault();
        }
        ElementActionReport.create()
                .setElementInfo(buildCurrentElementInfo())
                .setActionInfo(ElementParamFactory.create100202())
                .sendDefault();
    }

    public static ElementInfoWrapper buildCurrentElementInfo() {
        TTSSpeaker speaker = DeclaimManager.getInstance().speaker;
        String title = "";
        // Speed becomes a whole percent by truncation: 1.25 gives 125, and 0.999 gives 99.
        int speedVal = (int) (DeclaimManager.getInstance().getSpeed() * 100);
        // With no speaker or no current declaim, the title or id stays "". When currentDeclaim is
        // set, its declaimItem must not be null.
        if (speaker != null) {
            title = speaker.mTitle;
        }
        DeclaimDO currentDeclaim = DeclaimManager.getInstance().currentDeclaim;
        String id = "";
        if (currentDeclaim != null) {
            id = currentDeclaim.declaimItem.getId();
        }
        return ElementInfoFactory.audioInfo(title, String.valueOf(speedVal), id);
    }

    public static void addToRecommend(DeclaimDO declaimDO) {
        // Only items from outside the detail page are queued. RecommendQueue.add also triggers its
        // media-number report.
        if (!declaimDO.isFromDtlPage) {
            RecommendQueue.getInstance().add(declaimDO.getItem());
        }
    }

    public static void onStateChanged(DeclaimManager.State state) {
        // Every state other than PLAYING counts as a stop. The tracker ignores a stop when no
        // session is running, so repeated non-playing states do no harm.
        if (state == DeclaimManager.State.PLAYING) {
            getInstance().sessionTracker.onStart();
        } else {
            getInstance().sessionTracker.onStop();
        }
    }

    public void reportItemExpose(Item item) {
        // The exposure is reported against the manager's pendingContent.
        feedsService.reportItemActualExpose(DeclaimManager.getInstance().pendingContent, item);
    }
}
