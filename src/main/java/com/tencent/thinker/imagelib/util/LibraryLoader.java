/*
 * Routes native library loading through a static Loader instance, which starts as a SystemLoader.
 */
package com.tencent.thinker.imagelib.util;

import com.tencent.thinker.imagelib.ImageGlobals;

/**
 * so加载委托类
 *
 */
public class LibraryLoader {
    private static volatile Loader loader = new SystemLoader();

    public static void load(String name) {
        loader.load(name);
    }

    public interface Loader {
        void load(String library);
    }

    public static class SystemLoader implements Loader {
        @Override
        public void load(String libName) {
            // Catches Throwable, so a missing or incompatible library is printed and reported
            // through ImageGlobals.logEvent instead of being thrown, and callers get no signal
            // that loading failed.
            try {
                System.loadLibrary(libName);
            } catch (Throwable e) {
                e.printStackTrace();
                ImageGlobals.logEvent(libName);
            }
        }
    }
}
