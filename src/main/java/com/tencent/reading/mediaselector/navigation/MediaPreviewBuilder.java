/*
 * Offers three ways to build the launch intent for MediaImagePreviewActivity. Each sets
 * action_mode and start_position, and they differ in how the media to show is named: by current
 * path, by list, or by list plus folder.
 */
package com.tencent.reading.mediaselector.navigation;

import android.content.Context;

import com.tencent.reading.common.intent.IntentConfig;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.view.MediaImagePreviewActivity;

import java.util.ArrayList;

public class MediaPreviewBuilder extends IntentConfig {
    public MediaPreviewBuilder(Context context) {
        super(context, MediaImagePreviewActivity.class);
    }

    /**
     * Passes no list, only the folder's path and the current media path. folder must be non-null
     * because its path is read.
     */
    public static MediaPreviewBuilder createWithCurrentPath(Context context, int mode, int start_position, String path, LocalMediaFolder folder) {
        MediaPreviewBuilder builder = new MediaPreviewBuilder(context);
        builder.intent.putExtra("action_mode", mode);
        builder.intent.putExtra("start_position", start_position);
        builder.intent.putExtra("folder", folder.getPath());
        builder.intent.putExtra("current_media_path", path);
        return builder;
    }

    /**
     * Sends the list as a parcelable list extra under media_list, with no folder.
     */
    public static MediaPreviewBuilder createWithMediaList(Context context, int mode, ArrayList<LocalMedia> mediaList, int start_position) {
        MediaPreviewBuilder builder = new MediaPreviewBuilder(context);
        builder.intent.putExtra("action_mode", mode);
        builder.intent.putExtra("start_position", start_position);
        builder.intent.putParcelableArrayListExtra("media_list", mediaList);
        return builder;
    }

    public static MediaPreviewBuilder createWithFolder(Context context, int mode, ArrayList<LocalMedia> mediaList, int start_position, LocalMediaFolder folder) {
        MediaPreviewBuilder builder = new MediaPreviewBuilder(context);
        builder.intent.putExtra("action_mode", mode);
        // Unlike createWithMediaList, this goes through the Serializable overload of putExtra,
        // since ArrayList is Serializable. The list is therefore stored as a Serializable extra
        // rather than a parcelable list. folder must be non-null.
        builder.intent.putExtra("media_list", mediaList);
        builder.intent.putExtra("start_position", start_position);
        builder.intent.putExtra("folder", folder.getPath());
        return builder;
    }
}
