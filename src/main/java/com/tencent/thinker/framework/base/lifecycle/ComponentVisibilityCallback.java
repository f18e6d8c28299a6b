package com.tencent.thinker.framework.base.lifecycle;

/**
 * Told when a page becomes visible to the user and when it stops being so. Pages call it under
 * the names of their own lifecycle (show/hide, resume/pause); all come to onVisible/onInvisible.
 */
public interface ComponentVisibilityCallback {

    void onVisible();

    void onInvisible();

    default void onShow() {
        onVisible();
    }

    default void onHide() {
        onInvisible();
    }

    default void onResume() {
        onVisible();
    }

    default void onPause() {
        onInvisible();
    }

    /**
     * A page that takes visibility callbacks.
     */
    interface Registrar {
        void register(ComponentVisibilityCallback callback);

        void unregister(ComponentVisibilityCallback callback);
    }

    /**
     * {@link Registrar} under the name that the detail pages implement.
     */
    interface ComponentVisibilityCallbackRegister extends Registrar {
    }
}
