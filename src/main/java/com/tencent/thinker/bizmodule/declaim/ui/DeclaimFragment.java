/*
 * Shows the declaim player as a Hippy module and relays native playback events to it.
 * onViewCreated takes the current item from DeclaimManager, loads the "ReadingAudio" module into a
 * full-size container, subscribes to event-bus events and registers the container with the
 * manager. onDestroy destroys the window and clears that registration. Each bus event becomes a
 * HippyMap sent to the window under a named event, while stop and exit events close the page.
 * Pause and resume report a page visit with the play state of the current item.
 */
package com.tencent.thinker.bizmodule.declaim.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.QBResource;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.qb.ModuleParams;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.uimanager.HippyCustomViewCreator;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.events.ExitEvent;
import com.tencent.thinker.bizmodule.declaim.events.StopEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.ParagraphEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.PositionEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.ProgressEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.ResumeEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeakerEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeedEvent;
import com.tencent.thinker.bizmodule.declaim.events.control.TimerEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.resource.DeclaimResourceImpl;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

public class DeclaimFragment extends SlidingBaseFragment implements ModuleParams.CusTomDemotionCallBack, HippyCustomViewCreator,
        PageSessionListener.PageIdProvider {
    /**
     * Assigned in onViewCreated before any subscription is made, because every bus handler sends
     * straight to it.
     */
    public QBHippyWindow qbHippyWindow;
    private FrameLayout container;
    /**
     * The item currently shown. Set from the manager on view creation, replaced by each
     * SpeakerEvent, and read by reportPlayState.
     */
    public DeclaimDO declaimDO;

    /**
     * Accepts the manager's current item only if it exists and has a non-empty title. Otherwise it
     * returns false and leaves the field as it was.
     */
    private boolean loadDeclaimData() {
        DeclaimManager declaimManager = DeclaimManager.getInstance();
        DeclaimDO declaimDO = declaimManager.currentDeclaim;
        if (declaimDO == null || TextUtils.isEmpty(declaimDO.declaimItem.getTitle())) {
            return false;
        } else {
            this.declaimDO = declaimDO;
            return true;
        }
    }

    /**
     * Subscribes to nine event types on the event bus. Each subscription is bound to the fragment
     * lifecycle through lifecycleProvider.
     */
    private void loadLocalSlidingConfig() {
        EventBus.getInstance().toObservable(StopEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<StopEvent>() {
                    @Override
                    public void accept(StopEvent stopEvent) throws Exception {
                        // Stop and exit both finish the page, with no enter animation and the
                        // given exit animation resource.
                        finish(true);
                        overridePendingTransition(0, 2130772053);
                    }
                });
        EventBus.getInstance().toObservable(ExitEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ExitEvent>() {
                    @Override
                    public void accept(ExitEvent exitEvent) throws Exception {
                        finish(true);
                        overridePendingTransition(0, 2130772053);
                    }
                });

        EventBus.getInstance().toObservable(ResumeEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ResumeEvent>() {
                    @Override
                    public void accept(ResumeEvent resumeEvent) throws Exception {
                        // A ResumeEvent is forwarded as declaim_onEnd with an empty map.
                        HippyMap map = new HippyMap();
                        qbHippyWindow.sendEvent("declaim_onEnd", map);
                    }
                });
        EventBus.getInstance().toObservable(SpeedEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<SpeedEvent>() {
                    @Override
                    public void accept(SpeedEvent speedEvent) throws Exception {
                        HippyMap map = new HippyMap();
                        // The event's currentIndex and totalCount go out as progress and total,
                        // e.g. 3 and 10 give progress 3 of total 10.
                        map.pushInt("progress", speedEvent.currentIndex);
                        map.pushInt("total", speedEvent.totalCount);
                        qbHippyWindow.sendEvent("declaim_onProgress", map);
                    }
                });
        EventBus.getInstance().toObservable(ParagraphEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ParagraphEvent>() {
                    @Override
                    public void accept(ParagraphEvent paragraphEvent) throws Exception {
                        HippyMap map = new HippyMap();
                        map.pushInt("paragraphIndex", paragraphEvent.index);
                        qbHippyWindow.sendEvent("declaim_onParagraphChange", map);
                    }
                });
        EventBus.getInstance().toObservable(PositionEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<PositionEvent>() {
                    @Override
                    public void accept(PositionEvent positionEvent) throws Exception {
                        HippyMap map = new HippyMap();
                        // The position's start and end are sent as progress and total under
                        // declaim_onBuffer.
                        map.pushInt("progress", positionEvent.start);
                        map.pushInt("total", positionEvent.end);
                        qbHippyWindow.sendEvent("declaim_onBuffer", map);
                    }
                });
        EventBus.getInstance().toObservable(ProgressEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ProgressEvent>() {
                    @Override
                    public void accept(ProgressEvent progressEvent) throws Exception {
                        HippyMap map = new HippyMap();
                        // The event's progress value is sent as errCode under declaim_error.
                        map.pushInt("errCode", progressEvent.progress);
                        qbHippyWindow.sendEvent("declaim_error", map);
                    }
                });
        EventBus.getInstance().toObservable(SpeakerEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<SpeakerEvent>() {
                    @Override
                    public void accept(SpeakerEvent speakerEvent) throws Exception {
                        // needInit is true when no item was held or the ids differ. For example,
                        // moving from item A to item B gives true, while a repeated event for A
                        // gives false. The field is then replaced, so later reports use the new
                        // item.
                        boolean needNotify = declaimDO == null || !declaimDO.declaimItem.getId().equals(speakerEvent.declaim.declaimItem.getId());
                        declaimDO = speakerEvent.declaim;
                        HippyMap map = new HippyMap();
                        map.pushBoolean("isPlaying", speakerEvent.playing);
                        map.pushBoolean("needInit", needNotify);
                        map.pushInt("index", speakerEvent.paragraphIndex);
                        qbHippyWindow.sendEvent("declaim_play_state", map);
                    }
                });
        EventBus.getInstance().toObservable(TimerEvent.class)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<TimerEvent>() {
                    @Override
                    public void accept(TimerEvent timerEvent) throws Exception {
                        HippyMap map = new HippyMap();
                        // The event's mode goes out as state, its count as mode, and its remaining
                        // seconds as a long.
                        map.pushInt("state", timerEvent.mode);
                        map.pushInt("mode", timerEvent.count);
                        map.pushLong("remainSecond", timerEvent.second);
                        qbHippyWindow.sendEvent("declaim_timer_state", map);
                    }
                });
    }

    @Override
    protected int releaseAll() {
        return 2131558648;
    }

    @Override
    public View getCusTomDemotionView() {
        // Returning null supplies no custom view to the module's demotion callback.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this fragment, as a page id provider, to the page session listener.
        PageSessionListener.getInstance().handlePageEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qbHippyWindow != null) {
            qbHippyWindow.destroy();
        }
        // Unregisters the container that was handed to the manager in onViewCreated.
        DeclaimManager.getInstance().setView(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports the current item as not playing, and onResume reports it as playing.
        reportPlayState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPlayState(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.declaim_layout);
        StatusBarHelper.applyPaddingForView(container, this, 1);
        // Without a current item that has a title, the page is asked to finish.
        if (!loadDeclaimData()) {
            finish(true);
        }
        // Resource implementations are installed only when none is set, so an existing one is
        // kept.
        if (QBResource.getResourceImpl() == null) {
            QBResource.setResourceImpls(new DeclaimResourceImpl(), new DeclaimResourceImpl());
        }
        // The fragment acts as both the demotion callback and the custom view creator for the
        // module.
        ModuleParams moduleParams
                = new ModuleParams.Builder().setModuleName("ReadingAudio")
                .setComponentName("ReadingAudio")
                .setCusTomDemotionCallBack(this)
                .setActivity(getActivity())
                .setCustomViewCreator(this)
                .build();
        qbHippyWindow = QBHippyEngineManager.getInstance().loadModule(moduleParams);
        // The Hippy window fills the container in both dimensions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(qbHippyWindow, params);
        // Subscribing after the window is assigned ensures that no handler finds qbHippyWindow
        // unset.
        loadLocalSlidingConfig();
        DeclaimManager.getInstance().setView(container);
        VideoReport.setPageId(container, "DeclaimFragment");
    }

    protected void reportPlayState(boolean isPlaying) {
        // Nothing is reported before an item has been loaded or received.
        if (declaimDO == null) {
            return;
        }
        // The visit names owner type "1" with the item's id, plus speaker element info from
        // DeclaimReporter.
        PageVisitReporter.create().setActionStatus(isPlaying)
                .setOwner("1", declaimDO.declaimItem.getId())
                .setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                .send();
    }

    @Override
    public String getBossPageId() {
        return "80";
    }

    @Override
    public View createCustomView(String className, Context context, HippyMap extend) {
        // Returns null for every class name, so the module gets no native custom views from here.
        return null;
    }
}
