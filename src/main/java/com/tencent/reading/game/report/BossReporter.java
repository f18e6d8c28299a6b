/*
 * Instance wrapper that forwards each action report unchanged to BossReportUtil.reportCardAction.
 */
package com.tencent.reading.game.report;

import com.tencent.reading.game.model.GameInfo;

public class BossReporter {

    public void reportAction(int action, GameInfo info) {
        BossReportUtil.reportCardAction(action, info);
    }
}
