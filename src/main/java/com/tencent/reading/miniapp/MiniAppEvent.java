package com.tencent.reading.miniapp;

/**
 * Events of the mini-app host: which package the page shows now, and a request to switch back to
 * the current package.
 */
public class MiniAppEvent {

    /**
     * The package the mini-app host shows changed to pkg.
     */
    public static class PkgChangedEvent {
        public String pkg;
    }

    /**
     * The host was opened again for the package it already shows (pkg).
     */
    public static class PkgSwitchEvent {
        public String pkg;
    }
}
