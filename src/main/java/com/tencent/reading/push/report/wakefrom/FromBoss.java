/*
 * Reports which wake source started the app process as one boss event. A source string is parsed
 * into a From value, and an EMPTY result is logged and dropped. Anything else is sent only when
 * the call comes within ten seconds of process start.
 */
package com.tencent.reading.push.report.wakefrom;

import com.tencent.reading.log.Logger;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;

import java.util.Properties;

public enum FromBoss {

    Instance;

    private static final String TAG = "FromBoss";

    /**
     * boss 上报事件的 ID
     */
    private static final String BOSS_EVENT_ID = "boss_universal_push_start_from";

    public void reportPushFrom(String fromStr) {
        reportPushFrom(fromStr, false);
    }

    public void reportPushFrom(String fromStr, boolean assist) {
        // When assist is true, the literal suffix "assist" is appended to fromStr before parsing.
        From from = FromParser.parse(assist ? fromStr + "assist" : fromStr);
        if (From.EMPTY == from) {
            Logger.info(TAG, "[FromBoss] From = Empty.");
            return;
        }

        if (isProcessStartByCurFromEvent()) {
            boss(from);
        }
    }

    private boolean isProcessStartByCurFromEvent() {
        // Exactly 10000 ms after process start still reports; 10001 ms does not.
        long delta = System.currentTimeMillis() - Application.getInstance().getProcessStartTime();
        return delta <= 10000L;
    }

    private void boss(From from) {
        Properties property = new PropertiesSafeWrapper();
        // From does not override toString, so the value stored is the constant's name, such as
        // "JOB".
        property.setProperty("from", from + "");
        BossReporter.report(Application.getInstance(), BOSS_EVENT_ID, property);
    }
}
