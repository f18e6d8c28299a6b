package com.tencent.reading.rss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told that a channel was added from the guide's list: flies its icon from where it was tapped
 * (the extras animStartX/animStartY, screen coordinates) to the title bar's subscription button.
 */
public class HeadBarAddReceiver extends BroadcastReceiver {

    private final RssGuideActivity activity;

    public HeadBarAddReceiver(RssGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.playIconAnimation(intent.getIntExtra("animStartX", 0), intent.getIntExtra("animStartY", 0),
                intent.getStringExtra("iconUrl"), intent.getStringExtra("iconTag"));
    }
}
