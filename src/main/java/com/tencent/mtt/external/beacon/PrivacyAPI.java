/*
 * Answers whether privacy consent was granted by asking the pluggable implementation, whose
 * default always says yes, and caches the answer for checkIntervalMs (5000 ms).
 */
package com.tencent.mtt.external.beacon;

import com.tencent.basesupport.ImplProvider;

public class PrivacyAPI {
    public final static ImplProvider<IPrivacyAPIImpl> impl
            = ImplProvider.create(IPrivacyAPIImpl.class, new DefaultPrivacyImpl());

    static class DefaultPrivacyImpl implements IPrivacyAPIImpl {
        @Override
        public boolean isPrivacyGranted() {
            return true;
        }
    }

    private static long lastCheck = 0;
    private static boolean checked = false;
    private static long checkIntervalMs = 5000;
    private static boolean granted = false;

    /**
     * Whether the user granted privacy, asked of the implementation at most once every
     * checkIntervalMs.
     */
    public static synchronized boolean isPrivacyGrantedGuard() {
        long now = System.currentTimeMillis();
        // The first call always queries; later calls reuse the cached answer until 5000 ms have
        // passed. For example, a call 4999 ms after the last query reuses it, and one at 5000 ms
        // queries again.
        if (!checked || now - lastCheck >= checkIntervalMs) {
            granted = impl.get().isPrivacyGranted();
            lastCheck = now;
            checked = true;
        }
        return granted;
    }

    public interface IPrivacyAPIImpl {
        boolean isPrivacyGranted();
    }
}
