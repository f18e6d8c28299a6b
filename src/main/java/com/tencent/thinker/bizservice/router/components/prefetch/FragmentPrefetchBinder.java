/*
 * Binds a prefetcher to a DataPageView fragment in two steps, through callbacks on the
 * FragmentActivity's support fragment manager. On attach, the fragment receives the route URI and
 * the prefetcher. Once its view exists, the prefetcher is attached, shows state and renders.
 * Contexts that are not a FragmentActivity bind nothing.
 */
package com.tencent.thinker.bizservice.router.components.prefetch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.thinker.bizservice.router.components.DataPageView;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

public class FragmentPrefetchBinder implements PrefetchBinder {
    @Override
    public <T> void bind(Context context, final RouteBuilder builder, final Prefetcher<T> prefetcher) {
        if (context instanceof FragmentActivity) {
            final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(FragmentManager fm,
                                               Fragment f, Context context) {
                    super.onFragmentAttached(fm, f, context);
                    if (f instanceof DataPageView) {
                        DataPageView dataPageView = (DataPageView) f;
                        // Unlike the activity binder, only the URI and prefetcher are set here;
                        // attaching waits for onFragmentViewCreated.
                        if (prefetcher.isAttached()) {
                            return;
                        }
                        dataPageView.init(builder.getUri());
                        dataPageView.setPrefetcher(prefetcher);
                    }
                }

                @Override
                public void onFragmentViewCreated(FragmentManager fm,
                                                  Fragment f, View v,
                                                  Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    if (f instanceof DataPageView) {
                        DataPageView dataPageView = (DataPageView) f;
                        Prefetcher dataPage = dataPageView.getPrefetcher();
                        // Only the fragment handed this prefetcher in onFragmentAttached proceeds.
                        // The callbacks are unregistered before the isAttached check, so they are
                        // removed even when attachment is skipped.
                        if (dataPage == prefetcher) {
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                            if (prefetcher.isAttached()) {
                                return;
                            }
                            prefetcher.attach(dataPageView);
                            prefetcher.showState();
                            prefetcher.renderData();
                        }
                    }
                }

                @Override
                public void onFragmentViewDestroyed(FragmentManager fm,
                                                    Fragment f) {
                    super.onFragmentViewDestroyed(fm, f);
                    if (f instanceof DataPageView) {
                        DataPageView dataPageView = (DataPageView) f;
                        Prefetcher dataPage = dataPageView.getPrefetcher();
                        // Runs only while the callbacks are still registered, that is, before the
                        // matching onFragmentViewCreated unregistered them.
                        if (dataPage == prefetcher) {
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                            prefetcher.detach(dataPageView);
                        }
                    }
                }
            };
            // The true flag registers recursively, so fragments nested in child fragment managers
            // also trigger the callbacks.
            fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
        }

    }
}
