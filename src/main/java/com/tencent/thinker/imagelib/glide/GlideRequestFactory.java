package com.tencent.thinker.imagelib.glide;

import android.content.Context;

import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.Scheduler;

/**
 * Makes the image requests that ThreadPoolManager hands out: each one a GlideRequestBuilder on the
 * manager's schedulers and its one ProgressDispatcherRegistry, bound to the caller's context.
 */
public class GlideRequestFactory {
    private final Scheduler subscribeScheduler;
    private final ProgressDispatcherRegistry dispatcherRegistry;
    private final Scheduler observeScheduler;
    private final Scheduler blockingScheduler;

    public GlideRequestFactory(Scheduler subscribeScheduler, ProgressDispatcherRegistry dispatcherRegistry,
                               Scheduler observeScheduler, Scheduler blockingScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.dispatcherRegistry = dispatcherRegistry;
        this.observeScheduler = observeScheduler;
        this.blockingScheduler = blockingScheduler;
    }

    public ImageRequest create(Context context) {
        return new GlideRequestBuilder(subscribeScheduler, dispatcherRegistry, observeScheduler,
                blockingScheduler).setContext(context);
    }
}
