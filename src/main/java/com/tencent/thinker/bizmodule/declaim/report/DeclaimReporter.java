/*
 * Gathers the declaim analytics in one place. Static helpers build UserActionReporter or
 * ElementExposureReporter events for entry taps, playback actions and play entry. Most of them
 * attach a speaker element that reads the live title, speed and item id from DeclaimManager. The
 * singleton holds the feeds service used for item exposure and a DurationTracker. init must create
 * that tracker before onStateChanged forwards any state change to it. Items played outside the
 * detail page are also queued on RecommendListReporter.
 */
package com.tencent.thinker.bizmodule.declaim.report;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ttsplayer.TTSSpeaker;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;

import java.util.Map;

public class DeclaimReporter {

    /**
     * Null until init runs; onStateChanged dereferences it, so init must come first.
     */
    private DurationTracker durationTracker;

    private IFeedsService feedsService;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class ReporterHolder {
        public static DeclaimReporter instance = new DeclaimReporter();
    }

    public static DeclaimReporter getInstance() {
        return ReporterHolder.instance;
    }

    /**
     * Only list-play items, meaning those not from the detail page, are queued; addItem also calls
     * RecommendListReporter's reportDefault.
     */
    public static void queueItemForReport(DeclaimDO declaimDO) {
        if (!declaimDO.isFromDtlPage) {
            RecommendListReporter.getInstance().addItem(declaimDO.getItem());
        }
    }

    /**
     * Maps the six known action ids, 104006 to 104011, to their ref params; any other id yields
     * null.
     */
    private static KeyValue resolveActionInfo(int actionId) {
        KeyValue result = null;

        switch (actionId) {
            case 104006:
                result = ParamsFactory.createParams104006();
                break;

            case 104007:
                result = ParamsFactory.createParams104007();
                break;

            case 104008:
                result = ParamsFactory.createParams104008();
                break;

            case 104009:
                result = ParamsFactory.createParams104009();
                break;

            case 104010:
                result = ParamsFactory.createParams104010();
                break;

            case 104011:
                result = ParamsFactory.createParams104011();
                break;

            default:
                break;
        }

        return result;
    }

    public static void reportAction(int actionId, Map<String, Object> extraParams) {
        UserActionReporter userActionReporter = UserActionReporter.create();
        KeyValue actionInfo = resolveActionInfo(actionId);
        // An unknown action id still sends the event, only without a ref.
        if (actionInfo != null) {
            userActionReporter.setRef(actionInfo);
        }

        userActionReporter.setElementInfo(buildSpeakerElementInfo());

        // 添加事件附加参数
        userActionReporter.addParams(extraParams);

        userActionReporter.send();
    }

    /**
     * Title and id fall back to empty strings when there is no speaker or no current item, so the
     * element is built even when nothing is playing.
     */
    public static ElementInfoWrapper buildSpeakerElementInfo() {
        String title = "";
        String id = "";

        TTSSpeaker speaker = DeclaimManager.getInstance().speaker;
        if (speaker != null) {
            title = speaker.mTitle;
        }

        // Speed is sent as a truncated whole percentage: a speed of 1.5 becomes "150" and 0.75
        // becomes "75".
        String speedFactor = String.valueOf((int) (DeclaimManager.getInstance().getSpeed() * 100));

        DeclaimDO declaimDO = DeclaimManager.getInstance().currentDeclaim;
        if (declaimDO != null) {
            id = declaimDO.declaimItem.getId();
        }

        return com.tencent.reading.boss.good.params.constants.ElementInfoFactory.audioElement(title, speedFactor, id);
    }

    /**
     * Reports a tap on an audio entry button in the given area through UserActionReporter;
     * reportAudioEntryEvent below sends the same button element through ElementExposureReporter
     * instead.
     */
    public static void reportAudioEntry(String area, String entryName){
        UserActionReporter.create().setArea(area)
                .setRef(ParamsFactory.createParams100202()).setElementInfo(com.tencent.reading.boss
                        .good.params.constants.ElementInfoFactory.buttonElement("audio_entry", entryName)).send();
    }

    public static void reportAudioEntryEvent(String area, String entryName) {
        ElementExposureReporter.create().setArea(area)
                .setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("audio_entry", entryName)).send();
    }

    public static void reportAudioExpose() {
        UserActionReporter.create().setRef(ParamsFactory.createParams104004())
                .setElementInfo(buildSpeakerElementInfo()).send();
    }

    public static void reportAudioAction() {
        UserActionReporter.create().setRef(ParamsFactory.createParams104005())
                .setElementInfo(buildSpeakerElementInfo()).send();
    }

    public static void reportAudioPause() {
        UserActionReporter.create().setRef(ParamsFactory.createParams104012())
                .setElementInfo(buildSpeakerElementInfo()).send();
    }

    public static void reportAudioResume() {
        UserActionReporter.create().setRef(ParamsFactory.createParams104013())
                .setElementInfo(buildSpeakerElementInfo()).send();
    }

    public static void reportAudioComplete() {
        UserActionReporter.create().setRef(ParamsFactory.createParams104014())
                .setElementInfo(buildSpeakerElementInfo()).send();
    }

    /**
     * From a list, two events go out with the same 100202 ref, one for the feed item and then one
     * for the speaker; from the detail page only the speaker event is sent.
     */
    public static void reportEnterPlay(DeclaimDO declaimDO) {
        if (!declaimDO.isFromDtlPage) {
            UserActionReporter.create().setElementInfo(ElementInfoFactory.itemElementInfo(declaimDO.getItem()))
                    .setRef(ParamsFactory.createParams100202()).send();
        }
        UserActionReporter.create().setElementInfo(buildSpeakerElementInfo())
                .setRef(ParamsFactory.createParams100202()).send();
    }

    /**
     * PLAYING starts duration tracking and every other state stops it; stopTracking ignores
     * repeated stops while nothing is being tracked.
     */
    public static void onStateChanged(DeclaimManager.State state) {
        if (state == DeclaimManager.State.PLAYING) {
            getInstance().durationTracker.startTracking();
        } else {
            getInstance().durationTracker.stopTracking();
        }
    }

    /**
     * Reports the item as actually exposed against DeclaimManager's pendingContent, using the
     * feeds service looked up in the constructor.
     */
    public void reportItemExpose(Item item) {
        feedsService.reportItemActualExpose(DeclaimManager.getInstance().pendingContent, item);
    }
    /**
     * Must run before any onStateChanged call. Calling it again replaces the tracker with a new
     * one, and that new tracker subscribes to lifecycle events again.
     */
    public void init(DeclaimManager declaimManager) {
        durationTracker = new DurationTracker(declaimManager);
    }

    private DeclaimReporter() {
        feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
    }
}
