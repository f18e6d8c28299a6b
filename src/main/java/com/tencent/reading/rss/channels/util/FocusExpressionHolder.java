/*
 * Holds one process-wide, lazily created focus expression info: a subscribe-labelled entry with a
 * fixed type, style and color. getInstance uses double-checked locking on a volatile field.
 * getExpressionInfo builds the info on its first call and returns that same object afterwards,
 * whatever item is passed later.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.utils.AppGlobals;

public class FocusExpressionHolder {
    private static final String subscribeLabel;
    private static volatile FocusExpressionHolder instance = null;
    private RssExpressionInfo expressionInfo;

    static {
        // Resolved once at class load, so the application and its resources must be available
        // before the class is first used.
        subscribeLabel = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.subscribe);
    }

    private FocusExpressionHolder() {
    }

    public static FocusExpressionHolder getInstance() {
        if (instance == null) {
            synchronized (FocusExpressionHolder.class) {
                if (instance == null) {
                    instance = new FocusExpressionHolder();
                }
            }
        }
        return instance;
    }

    public synchronized RssExpressionInfo getExpressionInfo(Item item) {
        if (this.expressionInfo == null) {
            this.expressionInfo = createFocusExpressionInfo(item);
        }
        return this.expressionInfo;
    }

    /**
     * Builds a new object with the same fixed fields on each call; only getExpressionInfo caches
     * one.
     */
    public RssExpressionInfo createFocusExpressionInfo(Item item) {
        RssExpressionInfo info = new RssExpressionInfo();
        info.setType(RssExpressionInfo.FOCUS_TYPE);
        info.style = RssExpressionInfo.FOCUS_TYPE;
        info.setTitle(subscribeLabel);
        info.setColor("#ff9933");
        return info;
    }
}
