package com.tencent.thumbplayer.api;

/**
 * Stand-in for the video player SDK's native-library loader hook (the SDK itself is not served):
 * the app hands the player an implementation that loads or installs the named library.
 */
public interface ITPModuleLoader {
    void loadLibrary(String libName, String libPath) throws Throwable;
}
