package com.tencent.supplier;

/**
 * The values that go into the app's QUA string, registered by the host as an extension.
 */
public interface IQuaParamsSupplier {
    VersionInfo getVersionInfo();

    ExtraInfo getExtraInfo();

    int getThemeMode();

    boolean isPad();

    boolean needClearQuaCache();
}
