package com.tencent.viola.vinstance;

/**
 * Stand-in for the viola SDK's card-instance events (the viola SDK is not served).
 */
public final class VInstanceAction {
    private VInstanceAction() {
    }

    /** What a card view hears about the instance it shows. */
    public interface VInstanceEventListener {
        void onError(String id);

        void onRefreshItem(String id);
    }
}
