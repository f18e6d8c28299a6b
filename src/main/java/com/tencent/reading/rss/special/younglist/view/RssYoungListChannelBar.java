/*
 * A channel bar built on VideoChannelBarBase whose hooks run no setup on init and report false
 * from isShowChannelBar. The base class decides what those hooks trigger.
 */
package com.tencent.reading.rss.special.younglist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.videotab.VideoChannelBarBase;

public class RssYoungListChannelBar extends VideoChannelBarBase {

    public RssYoungListChannelBar(Context context) {
        super(context);
    }

    public RssYoungListChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitChannelBar() {

    }

    @Override
    protected boolean isShowChannelBar() {
        return false;
    }
}
