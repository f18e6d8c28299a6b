/*
 * Maps string names to Activity classes and builds intents for them. A name is resolved by asking
 * each registered IKBIntentAgentExt in turn until one returns a class. Hits are cached in a
 * concurrent map; misses are not cached and surface as an IllegalArgumentException from the public
 * methods.
 */
package com.tencent.reading.system;

import android.app.Activity;
import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.annotation.Extension;
import com.tencent.reading.utils.AppGlobals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KBIntentAgent {

    /**
     * Holds only names that resolved; ConcurrentHashMap allows lookups from several threads and
     * rejects a null name with an exception.
     */
    private static Map<String, Class<? extends Activity>> activityClasses = new ConcurrentHashMap<>();

    @Extension
    public interface IKBIntentAgentExt {
        Class<? extends Activity> activityClass(String name);
    }

    private static Class<? extends Activity> findActivityClass(String name) {
        Class<? extends Activity> value = activityClasses.get(name);
        // On a cache miss the first extension that returns non-null wins, so the order from
        // queryExtensions decides between extensions that know the same name.
        if (value == null) {
            IKBIntentAgentExt[] exts = AppManifest.getInstance().queryExtensions(IKBIntentAgentExt.class);
            for (IKBIntentAgentExt ext : exts) {
                value = ext.activityClass(name);
                if (value != null) {
                    break;
                }
            }
            // Unknown names are not cached, so every later lookup asks the extensions again.
            if (value == null) {
                return null;
            }
            activityClasses.put(name, value);
        }
        return value;
    }

    public static Class<?> getActivityClass(String name) {
        Class<?> value = findActivityClass(name);
        if (value == null) {
            throw new IllegalArgumentException("can't map name '" + name
                    + "' to any Component class");
        }
        return value;
    }

    public static Intent createIntent(String name) {
        // Builds an explicit intent bound to the application context; an unknown name throws
        // before the Intent is constructed.
        return new Intent(AppGlobals.getApplication(), getActivityClass(name));
    }

    public static Intent setComponentClass(Intent intent, String name) {
        // Modifies and returns the passed intent; on an unknown name it throws and the intent is
        // left unchanged.
        intent.setClass(AppGlobals.getApplication(), getActivityClass(name));
        return intent;
    }
}
