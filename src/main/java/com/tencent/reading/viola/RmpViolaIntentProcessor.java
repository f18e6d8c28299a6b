/*
 * Router action that fetches the viola config for the route's id extra and, when a result arrives
 * on the main thread, asks the welfare service to show a viola view with a banner scene on the
 * current activity and posts a matching data event. The fetch is asynchronous, so doAction returns
 * 200 at once whatever the outcome. A null route or null extras skips the fetch entirely.
 */
package com.tencent.reading.viola;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.thinker.bizservice.router.components.action.ActivityAction;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.ActivityStackManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RmpViolaIntentProcessor extends ActivityAction {
    @Override
    protected int doAction(final RouteBuilder route) {
        try {
            if (route != null) {
                if (route.extras != null) {
                    // The id extra becomes the fields value of the request; observeOn moves onNext
                    // to the main thread so the view can be shown from it.
                    RmpViolaUtils.getViolaCfgRequest(route.extras.getString("id")).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<WelfareInfo>() {
                        @Override
                        public void onNext(WelfareInfo welfareInfo) {
                            // A null WelfareInfo or no tracked current activity drops the result
                            // silently, and only a FragmentActivity can host the view.
                            if (welfareInfo != null && ActivityStackManager.getCurrentActivityRef() != null) {
                                Activity activity = (Activity) ActivityStackManager.getCurrentActivityRef().get();
                                if (activity instanceof FragmentActivity) {
                                    AppManifest.getInstance().queryService(IWelfareService.class).maybeShowWelfareViolaView((FragmentActivity) activity, SceneInfo.createBanner(), false);
                                    AppManifest.getInstance().queryService(IWelfareService.class).postDataEvent(welfareInfo, SceneInfo.createBanner(), false);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Only exceptions thrown while building and subscribing land here, and they are just
            // printed.
            e.printStackTrace();
        }
        return 200;
    }
}
