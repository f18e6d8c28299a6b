package com.tencent.reading.debughelper;

/**
 * Holds the backend that the debug page reads its settings from. The app registers it once at
 * start (DebugHelperImpl.register).
 */
public class FragmentHost {

    private static volatile Presenter helper;

    /**
     * What the debug page asks its backend.
     */
    public interface Presenter {
        boolean isUsePb();
    }

    public static void setHelper(Presenter presenter) {
        helper = presenter;
    }
}
