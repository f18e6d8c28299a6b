/*
 * Reads a back-navigation scheme and an auto-refresh flag from the detail Item in an Intent, and
 * keeps both on the instance. Later it routes back to that scheme, or to "/home" when none was
 * parsed.
 */
package com.tencent.reading.push.video;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.kkcontext.push.video.IVideoBackBehavior;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

public class VideoBackBehaviorImpl implements IVideoBackBehavior {

    private String schema;
    private boolean enableAutoRefresh;

    /**
     * 解析Intent里的新字段
     */
    @Override
    public String parseSchema(Intent intent) {
        // A missing Intent or Item keeps the previously parsed values rather than clearing them.
        if (null == intent) {
            return schema;
        }

        Item item = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
        if (null == item) {
            return schema;
        }
        this.schema = item.videoBackScheme;
        this.enableAutoRefresh = 1 == item.enableVideoAutoRefresh;
        return schema;
    }

    @Override
    public void backToSplashBySchema() {
        // The refresh flag is appended with "&", so a scheme "x?a=b" with auto-refresh on becomes
        // "x?a=b&refresh=1". An empty scheme ignores the flag.
        String uri = TextUtils.isEmpty(schema) ? "/home" : schema + String.format("&refresh=%s", enableAutoRefresh ? "1" : "0");
        Router.routeUrl(AppGlobals.getApplication(), uri).navigate();
    }
}
