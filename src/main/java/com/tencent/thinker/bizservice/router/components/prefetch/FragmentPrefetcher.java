/*
 * Binds a Prefetcher to a Prefetchable fragment, using lifecycle callbacks registered on the
 * support FragmentManager of the request's FragmentActivity. When a Prefetchable fragment attaches
 * while nothing is bound, it gets the route uri and the prefetcher. Once that fragment's view is
 * created, the prefetcher binds it, shows loading or error, and renders any result already
 * fetched. When the view is destroyed, the callbacks are removed and the view is unbound. A
 * context that is not a FragmentActivity gets no callbacks and so no binding.
 */
package com.tencent.thinker.bizservice.router.components.prefetch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.thinker.bizservice.router.components.Prefetchable;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * Fragment的预取器
 */
public class FragmentPrefetcher implements FetchTask {

    @Override
    public <T> void attach(Context context, final RouteBuilder routeBuilder, final Prefetcher<T> prefetcher) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentManager.FragmentLifecycleCallbacks() {

                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                    super.onFragmentAttached(fm, f, context);
                    if (f instanceof Prefetchable) {
                        Prefetchable<T> view = (Prefetchable<T>) f;
                        // Skipped once a view is bound, so a Prefetchable fragment attached later
                        // does not get this prefetcher set on it.
                        if (!prefetcher.isViewBound()) {
                            view.init(routeBuilder.getUri());
                            view.setPrefetcher(prefetcher);
                        }
                    }
                }

                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    if (f instanceof Prefetchable) {
                        Prefetchable<T> view = (Prefetchable<T>) f;
                        Prefetcher<T> fp = view.getPrefetcher();
                        // Fragments whose getPrefetcher returns another prefetcher or null are
                        // ignored, so several prefetchers can each register on the same manager.
                        if (fp == prefetcher) {
                            // Kept registered after binding so the view-destroyed path can unbind;
                            // removed here only when the prefetcher is already bound.
                            if (!fp.isViewBound()) {
                                fp.bindView(view);
                                // refreshView runs before renderIfReady, so loading or error shows
                                // first and then the data, if it has already arrived.
                                fp.refreshView();
                                fp.renderIfReady();
                            } else {
                                fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                            }
                        }
                    }
                }

                @Override
                public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                    super.onFragmentViewDestroyed(fm, f);
                    if (f instanceof Prefetchable){
                        Prefetchable<T> view = (Prefetchable<T>) f;
                        Prefetcher<T> fp = view.getPrefetcher();
                        if (fp == prefetcher) {
                            // The bound view is gone: the callbacks are removed and the view is
                            // unbound.
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                            fp.unbindView(view);
                        }
                    }
                }
            };
            // true also registers for child fragments, so a Prefetchable nested inside another
            // fragment is seen.
            fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
        }
    }
}
