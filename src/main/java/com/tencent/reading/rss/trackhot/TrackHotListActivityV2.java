/*
 * A special-list screen whose only customization is the list path it hands to the base activity.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.rss.special3.AbsSpecialListActivityV3;

public class TrackHotListActivityV2 extends AbsSpecialListActivityV3 {
    @Override
    protected String getSpecialListPath() {
        return "/track_hot_list";
    }
}
