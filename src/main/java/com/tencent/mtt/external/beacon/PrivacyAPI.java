package com.tencent.mtt.external.beacon;

import com.tencent.basesupport.ImplProvider;

public class PrivacyAPI {
    public final static ImplProvider<IPrivacyAPIImpl> impl
            = ImplProvider.create(IPrivacyAPIImpl.class, new DefaultPrivacyImpl());

    /**
     * Default passed to ImplProvider.create. It always reports privacy as granted.
     */
    static class DefaultPrivacyImpl implements IPrivacyAPIImpl {
        @Override
        public boolean isPrivacyGranted() {
            return true;
        }
    }

    private static long lastCheck = 0;
    private static boolean checked = false;
    private static long checkIntervalMs = 5000;

    public interface IPrivacyAPIImpl {
        boolean isPrivacyGranted();
    }
}
