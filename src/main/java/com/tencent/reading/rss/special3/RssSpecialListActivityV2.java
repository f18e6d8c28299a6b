package com.tencent.reading.rss.special3;

/**
 * A special-list screen that only supplies the list path "/detail/special/list".
 */
public class RssSpecialListActivityV2 extends AbsSpecialListActivityV3 {

    @Override
    protected String getSpecialListPath() {
        return "/detail/special/list";
    }
}
