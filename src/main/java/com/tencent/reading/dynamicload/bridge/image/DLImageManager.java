/*
 * Starts an ImageLoader load of imageUrl through the application context with execute, and returns
 * a newly created DLImageContainer; the load's result is not passed back to the caller.
 */
package com.tencent.reading.dynamicload.bridge.image;

import com.tencent.reading.system.Application;
import com.tencent.thinker.imagelib.ImageLoader;

public class DLImageManager {
    public static DLImageContainer loadImage(String imageUrl, Object obj, DLImageType type, DLImageListener callback, ILifeCycleCallbackEntry cb) {

        ImageLoader.getInstance().with(Application.getInstance().getApplicationContext())
                .load(imageUrl).execute();

        DLImageContainer container = new DLImageContainer();

        return container;
    }
}
