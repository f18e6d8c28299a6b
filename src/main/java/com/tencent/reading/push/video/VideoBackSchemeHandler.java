/*
 * Keeps the back scheme and auto-refresh flag from the last Item parsed out of a detail intent,
 * and later routes to that scheme when leaving video. Call parseSchema first; without a stored
 * scheme, backToSplashBySchema goes to "/home".
 */
package com.tencent.reading.push.video;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.kbcontext.video.IVideoBackBehavior;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

public class VideoBackSchemeHandler implements IVideoBackBehavior {

    private String backScheme;
    private boolean autoRefresh;

    @Override
    public void backToSplashBySchema() {
        String uri;
        if (TextUtils.isEmpty(backScheme)) {
            uri = "/home";
        } else {
            // The refresh flag is appended with "&": a scheme ending in "?id=5" with auto refresh
            // on becomes "?id=5&refresh=1".
            uri = backScheme + "&refresh=" + (autoRefresh ? "1" : "0");
        }
        Router.route(AppGlobals.getApplication(), uri).navigate();
    }

    @Override
    public String parseSchema(Intent intent) {
        // Fields change only when the intent holds an Item. A null intent or a missing Item
        // returns the scheme stored earlier. autoRefresh is true only when enableVideoAutoRefresh
        // equals 1.
        if (intent != null) {
            Item item = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
            if (item != null) {
                backScheme = item.videoBackScheme;
                autoRefresh = 1 == item.enableVideoAutoRefresh;
            }
        }
        return backScheme;
    }
}
