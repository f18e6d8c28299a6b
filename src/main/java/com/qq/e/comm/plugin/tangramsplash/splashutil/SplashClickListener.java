/*
 * Routes clicks on splash ad views to a weakly held SplashAdView, choosing the action by view id.
 * Ids 7, 15 and 16 go straight to handleClick. Ids 2 and 10 end the splash: the timer is
 * cancelled, the listener gets event 8, the splash is finished and onFinish runs. Any other id
 * acts only when the ad's interact type is above 1 or interaction is enabled, and then a switch
 * picks the action. Every click is passed to EventCollector at the end, even when the ad view is
 * gone.
 */
package com.qq.e.comm.plugin.tangramsplash.splashutil;

import android.view.View;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.tangramsplash.SplashAdView;
import com.qq.e.comm.plugin.tangramsplash.report.SplashReporter;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.lang.ref.WeakReference;

public class SplashClickListener implements View.OnClickListener {
    /**
     * Held weakly so this listener does not keep the ad view alive; once it is collected, clicks
     * are only logged.
     */
    private WeakReference<SplashAdView> splashViewRef;
    private ADModel adModel;
    /**
     * Passed unchanged to SplashReporter.reportInteraction when an interaction is reported.
     */
    private boolean reportFlag;

    public SplashClickListener(SplashAdView splashAdView, ADModel adModel, boolean reportFlag) {
        splashViewRef = new WeakReference<>(splashAdView);
        this.adModel = adModel;
        this.reportFlag = reportFlag;
    }

    @Override
    public void onClick(View v) {
        if (splashViewRef != null && splashViewRef.get() != null) {
            // These ids skip the interaction gate below and always reach handleClick.
            if (v.getId() == 7 || v.getId() == 15 || v.getId() == 16) {
                splashViewRef.get().handleClick(v);
            } else {
                if (v.getId() != 2 && v.getId() != 10) {
                    // When this gate fails, a click on any other id does nothing here except the
                    // EventCollector call at the end.
                    if ((adModel.getInteractConfig() != null && adModel.getInteractConfig().getInteractType() > 1) || adModel.isInteractEnabled()) {
                        switch (v.getId()) {
                            // Id 12 opens the landing page directly, without handleClick.
                            case 12:
                                splashViewRef.get().openLandingPage();
                                break;
                            case 9:
                                // The ad is paused before the click is handled.
                                splashViewRef.get().pauseAd();
                                splashViewRef.get().handleClick(v);
                                break;
                            case 10:
                                // 按互动类型上报
                                int actionType = 0;
                                // Interact types 2 and 3 each report their own action code before
                                // handleClick; any other type skips the report and only calls
                                // handleClick.
                                if (adModel.getInteractConfig().getInteractType() == 2) {
                                    actionType = 1310348;
                                } else if (adModel.getInteractConfig().getInteractType() == 3) {
                                    actionType = 1310353;
                                } else {
                                    splashViewRef.get().handleClick(v);
                                    break;
                                }

                                SplashReporter.reportInteraction(actionType, adModel.getPosId(),
                                        adModel, adModel.getInteractConfig().getInteractParams(),
                                        reportFlag);
                                splashViewRef.get().handleClick(v);
                                break;
                            // Id 13 is consumed with no action.
                            case 13:
                                break;
                            default:
                                splashViewRef.get().handleClick(v);
                                break;
                        }
                    }
                } else {
                    // Finishing runs in a fixed order: stop the timer, notify the listener, finish
                    // with false, report (id 2 only), then call onFinish last.
                    splashViewRef.get().cancelTimer();
                    ADListener l = splashViewRef.get().getAdListener();
                    if (l != null) {
                        ADEvent adEvent = new ADEvent(8);
                        l.onADEvent(adEvent);
                    }
                    GDTLogger.d("splash finish by 'click timer' with normal");
                    splashViewRef.get().finishSplash(false);
                    // Only id 2 reports action 11; id 10 finishes without it.
                    if (v.getId() == 2) {
                        splashViewRef.get().reportAction(11);
                    }
                    splashViewRef.get().onFinish();
                }
            }
            
        } else {
            GDTLogger.e("splashAdView is null in splashClickListener");
        }
        // Runs on every path, including when the ad view has been collected.
        EventCollector.getInstance().onViewClicked(v);
    }
}
