/*
 * Parses a JSON array into a list of integer switch codes and answers per-feature queries against
 * it. Each query is false when the list is null or contains 0. Otherwise it is true if the list
 * contains 1 or the feature's own code.
 */
package com.tencent.reading.config2.video;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 查看视频各个环节是否做了效率优化。
 */
public class VideoOptimizeSwitches implements Serializable {

    private static final long serialVersionUID = -3443829150181330818L;

    private ArrayList<Integer> mOptSwitches;

    public void setOptSwitches(ArrayList<Integer> mOptSwitches) {
        this.mOptSwitches = mOptSwitches;
    }

    /**
     * A null array leaves the list unset, so every query on the result returns false.
     */
    public static VideoOptimizeSwitches parse(JSONArray json) {
        VideoOptimizeSwitches switches = new VideoOptimizeSwitches();
        if (json != null) {
            int len = json.length();
            ArrayList<Integer> opts = new ArrayList<Integer>();
            for (int i = 0; i < len; i++) {
                // Entries that cannot be read as ints become -1, which matches no feature code.
                opts.add(json.optInt(i, -1));
            }
            switches.setOptSwitches(opts);
        }
        return switches;
    }

    public boolean optNormal() {
        // For example, [2] makes only optNormal true, [1] makes every query true, and [1,0] makes
        // every query false.
        return mOptSwitches != null && !mOptSwitches.contains(0) && (mOptSwitches.contains(1) || mOptSwitches.contains(2));
    }

    public boolean optShortVideoListPreload() {
        return mOptSwitches != null && !mOptSwitches.contains(0) && (mOptSwitches.contains(1) || mOptSwitches.contains(7));
    }

    public boolean optHeartVideoTransition() {
        return mOptSwitches != null && !mOptSwitches.contains(0) && (mOptSwitches.contains(1) || mOptSwitches.contains(3));
    }

    public boolean optShortVideoTransition() {
        return mOptSwitches != null && !mOptSwitches.contains(0) && (mOptSwitches.contains(1) || mOptSwitches.contains(4));
    }

    public boolean optCoverChange() {
        return mOptSwitches != null && !mOptSwitches.contains(0) && (mOptSwitches.contains(1) || mOptSwitches.contains(5));
    }

    public boolean optFastForward() {
        return mOptSwitches != null && !mOptSwitches.contains(0) && (mOptSwitches.contains(1) || mOptSwitches.contains(6));
    }

}
