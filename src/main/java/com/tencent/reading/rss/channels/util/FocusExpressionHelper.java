/*
 * Holds one lazily created focus-style RssExpressionInfo per process. getInstance creates the
 * singleton with double-checked locking on a volatile field. getExpressionInfo builds the info on
 * its first call and returns that cached object afterwards. The item argument is not read while
 * building, so every caller gets the same info.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.utils.AppGlobals;

/**
 * 关注属性的表达信息，进程内只创建一次
 */
public class FocusExpressionHelper {
    private static volatile FocusExpressionHelper instance;
    /**
     * Loaded from resources at class initialization, so the application must exist before this
     * class is first used.
     */
    private static final String focusTitle = AppGlobals.getApplication().getResources().getString(R.string.focus_title);
    private RssExpressionInfo expressionInfo;

    private FocusExpressionHelper(){}

    public static FocusExpressionHelper getInstance() {
        if (instance == null) {
            synchronized (FocusExpressionHelper.class) {
                if (instance == null) {
                    instance = new FocusExpressionHelper();
                }
            }
        }
        return instance;
    }

    public synchronized RssExpressionInfo getExpressionInfo(Item item){
        if(expressionInfo == null) {
            expressionInfo = createFocusExpressionInfo(item);
        }
        return expressionInfo;
    }

    public RssExpressionInfo createFocusExpressionInfo(Item item) {
        RssExpressionInfo expressionInfo = new RssExpressionInfo();
        expressionInfo.setType(RssExpressionInfo.FOCUS_TYPE);
        expressionInfo.style = RssExpressionInfo.FOCUS_TYPE;
        expressionInfo.setTitle(focusTitle);
        expressionInfo.setColor("#ff9933");
        return expressionInfo;
    }
}
