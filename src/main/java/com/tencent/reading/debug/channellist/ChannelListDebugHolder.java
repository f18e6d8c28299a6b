/*
 * Serializable set of per-item debug settings: a substituted item type kept beside the original
 * one, plus flags that toggle individual parts of the item's display.
 */
package com.tencent.reading.debug.channellist;

import java.io.Serializable;

public class ChannelListDebugHolder implements Serializable {
    public int debugItemType;
    public int originItemType;
    /*
     item显示开关
     */
    public boolean showStickButton;
    public boolean showFunctionBarTime;
    public boolean showFunctionBarChannelName;
    public boolean showFunctionBarCommentCount;
    public boolean showFunctionBarDislike;
    public boolean showFunctionBarTag1;
    public boolean showFunctionBarTag2;
    public boolean showDataFreeView;
    public boolean showGodComment;
}
