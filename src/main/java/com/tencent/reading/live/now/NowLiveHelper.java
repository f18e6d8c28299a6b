/*
 * Groups static hooks for live tracking, reporting, reset and initialization, plus the
 * KindCardEvent type; every method body here is empty, so calling any of them does nothing.
 */
package com.tencent.reading.live.now;

import android.content.Context;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class NowLiveHelper {

    public static void track(String eventName) {
    }

    public static void report(String eventName) {
    }

    public static class KindCardEvent extends BaseEvent2 {

    }

    public static void reset() {

    }

    public static void init(Context context, String channelId_qimei36) {

    }

}
