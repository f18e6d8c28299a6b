/*
 * Prepares the launch intent for MediaGridActivity through the inherited intent field.
 */
package com.tencent.reading.mediaselector.navigation;

import android.content.Context;

import com.tencent.reading.common.intent.IntentConfig;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.view.MediaGridActivity;

import java.util.ArrayList;

public class MediaGridBuilder extends IntentConfig {
    public MediaGridBuilder(Context context) {
        super(context, MediaGridActivity.class);
    }

    /**
     * Always puts the from and type extras, and adds select_medias only for a non-null, non-empty
     * list. With nothing preselected, the grid sees no select_medias extra at all rather than an
     * empty one.
     */
    public static MediaGridBuilder create(Context context, String from, int type, ArrayList<LocalMedia> arrayList) {
        MediaGridBuilder builder = new MediaGridBuilder(context);
        builder.intent.putExtra("from", from);
        builder.intent.putExtra("type", type);
        if (arrayList != null && arrayList.size() > 0) {
            builder.intent.putParcelableArrayListExtra("select_medias", arrayList);
        }
        return builder;
    }
}
