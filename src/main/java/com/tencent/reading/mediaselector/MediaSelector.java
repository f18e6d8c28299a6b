/*
 * Configures media selection on one shared Builder and then launches the media grid with it.
 * from() calls obtain(), which resets that single instance and stores the context, so every new
 * chain overwrites any earlier setup. The setters return the same object for chaining, and start()
 * hands its context, from, type and selectedMedias to MediaGridBuilder. LocalMediaDataSource reads
 * selectedMedias from this same instance when marking items selected.
 */
package com.tencent.reading.mediaselector;

import android.content.Context;

import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.navigation.MediaGridBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaSelector {

    public static int DEFAULT_MODE = 1;
    public static String FROM_WEIBO_EDIT = "from_weibo_edit";
    public static String FROM_TAB = "from_tab";

    public static MediaSelector.Builder from(Context context) {
        MediaSelector.Builder builder = MediaSelector.Builder.obtain();
        builder.setContext(context);
        return builder;
    }

    public static class Builder {
        /**
         * Held weakly so the shared Builder does not keep a context alive; start() does nothing
         * once it has been cleared.
         */
        public WeakReference<Context> context;
        public int type;
        public int maxCount;
        public String from;
        //如果要显示默认上传的图片，设置此值
        public ArrayList<LocalMedia> selectedMedias;

        public boolean cameraEnabled;


        private static final class InstanceHolder {
            public static final Builder INSTANCE = new Builder();
        }

        public static Builder getInstance() {
            return InstanceHolder.INSTANCE;
        }

        public static MediaSelector.Builder obtain() {
            MediaSelector.Builder builder = getInstance();
            builder.reset();
            return builder;
        }

        public MediaSelector.Builder setType(int type) {
            this.type = type;
            return this;
        }

        public MediaSelector.Builder setContext(Context context) {
            this.context = new WeakReference<>(context);
            return this;
        }

        public MediaSelector.Builder setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
            return this;
        }

        /**
         * obtain() calls this on every from(), so fields set in a previous chain, selectedMedias
         * included, never carry over.
         */
        public void reset() {
            context = null;
            cameraEnabled = true;
            type = 0;
            maxCount = 9;
            from = "";
            selectedMedias = null;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public void start() {

            // Returns silently when no context was set or the context has been collected.
            if (context == null || context.get() == null) {
                return;
            }

            MediaGridBuilder
                    .create(context.get(), from, type, selectedMedias)
                    .launch();
        }
    }
}
