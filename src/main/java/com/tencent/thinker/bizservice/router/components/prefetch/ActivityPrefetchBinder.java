/*
 * Binds a prefetcher to the next DataPageView activity through activity lifecycle callbacks
 * registered on the Application. On creation, the first such activity seen while the prefetcher is
 * unattached gets the route URI and the prefetcher; the prefetcher is then attached and renders.
 * Every start of any DataPageView activity calls showState. Destroying the activity that holds
 * this prefetcher unregisters the callbacks and detaches.
 */
package com.tencent.thinker.bizservice.router.components.prefetch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.thinker.bizservice.router.components.DataPageView;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

/**
 * 绑定预加载到 Activity
 */
public class ActivityPrefetchBinder implements PrefetchBinder {

    @Override
    public <T> void bind(Context context, final RouteBuilder builder, final Prefetcher<T> prefetcher) {
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                if (activity instanceof DataPageView) {
                    DataPageView dataPageView = (DataPageView) activity;
                    // Once attached, later DataPageView activities are skipped, so one prefetcher
                    // serves one activity.
                    if (prefetcher.isAttached()) {
                        return;
                    }
                    dataPageView.init(builder.getUri());
                    dataPageView.setPrefetcher(prefetcher);
                    prefetcher.attach(dataPageView);
                    prefetcher.renderData();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof DataPageView) {
                    prefetcher.showState();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof DataPageView) {
                    DataPageView dataPageView = (DataPageView) activity;
                    // The identity check keeps other DataPageView activities' destruction from
                    // unregistering or detaching this prefetcher.
                    if (dataPageView.getPrefetcher() == prefetcher) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        prefetcher.detach(dataPageView);
                    }
                }
            }
        });

    }
}
