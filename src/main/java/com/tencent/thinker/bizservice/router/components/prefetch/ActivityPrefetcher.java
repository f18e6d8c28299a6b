/*
 * Binds a Prefetcher to a Prefetchable activity by registering activity lifecycle callbacks on the
 * Application. When a Prefetchable activity is created while no view is bound, it receives the
 * route's uri and the prefetcher, gets bound, and renders any result already fetched. Each start
 * of a Prefetchable activity refreshes the loading or error state. When the activity holding this
 * prefetcher is destroyed, the callbacks are removed and the view is unbound.
 */
package com.tencent.thinker.bizservice.router.components.prefetch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.thinker.bizservice.router.components.Prefetchable;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * Activity级别的预取策略
 */
public class ActivityPrefetcher implements FetchTask {

    @Override
    public <T> void attach(Context context, final RouteBuilder routeBuilder, final Prefetcher<T> prefetcher) {
        // The cast needs getApplicationContext to return an Application; callbacks registered
        // there see every activity in the process, not only the route's target.
        final Application application = ((Application) context.getApplicationContext());
        Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof Prefetchable) {
                    Prefetchable<T> view = (Prefetchable<T>) activity;
                    // Only a Prefetchable activity created while nothing is bound takes this
                    // prefetcher; later ones are skipped until the bound view is unbound or
                    // collected.
                    if (!prefetcher.isViewBound()) {
                        view.init(routeBuilder.getUri());
                        view.setPrefetcher(prefetcher);
                        // 绑定View的时候刷新就好
                        prefetcher.bindView(view);
                        prefetcher.renderIfReady();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof Prefetchable) {
                    // Runs for any Prefetchable activity that starts; refreshView acts on
                    // whichever view is bound and shows its error or loading state.
                    prefetcher.refreshView();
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
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof Prefetchable){
                    Prefetchable<T> view = (Prefetchable<T>) activity;
                    // Only the activity holding this prefetcher ends the registration; destroying
                    // other Prefetchable activities leaves the callbacks in place.
                    if (view.getPrefetcher() == prefetcher) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        prefetcher.unbindView(view);
                    }
                }
            }
        };
        application.registerActivityLifecycleCallbacks(callback);
    }
}
