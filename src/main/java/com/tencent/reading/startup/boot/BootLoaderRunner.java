/*
 * Runs a list of startup loaders in insertion order when executed. It keeps one loader's failure
 * from stopping the rest and tells an optional listener after each loader, whether that loader
 * succeeded or failed.
 */
package com.tencent.reading.startup.boot;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.log.api.LogDelegate;
import com.tencent.reading.startup.boot.callback.BootLoadable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BootLoaderRunner implements Runnable{

    private List<BootLoadable> loaders = new ArrayList<>();

    public LoaderListener callback;

    @Override
    public void run() {
        // A Throwable from load() is printed and reported as a LOADER_ERROR event with the loader
        // class and the throwable text. A failure while reporting is swallowed too, so a failing
        // loader does not end the loop.
        for (BootLoadable boot : loaders) {
            try {
                boot.load();
            } catch (Throwable e) {
                try {
                    e.printStackTrace();
                    HashMap<String,String> map = new HashMap<>();
                    map.put("class", boot.getClass().getName());
                    map.put("throwable", e.toString());
                    StatManager.getInstance().reportMapEvent("LOADER_ERROR", map);
                } catch (Throwable w) {
                    w.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onLoaded(boot);
            }
        }
    }

    public void addLoader(BootLoadable loader) {
        // Null and already-listed loaders (compared by equals) are only logged, so adding the same
        // singleton twice still runs it once.
        if (loader != null && !loaders.contains(loader)) {
            loaders.add(loader);
            LogDelegate.info("Bootstrapper", "add loader =" + loader);
        } else {
            LogDelegate.info("Bootstrapper", "try add loader =" + loader);
        }
    }

    public interface LoaderListener {
        void onLoaded(BootLoadable loader);
    }
}
