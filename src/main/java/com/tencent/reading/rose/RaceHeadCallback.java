package com.tencent.reading.rose;

import com.tencent.reading.model.pojo.RoseRaceInfo;

/**
 * A match header of a live page, told the new scores and match time.
 */
public interface RaceHeadCallback {
    void updateScores(RoseRaceInfo info);
}
