/*
 * Describes one row of the mine tab list: fields built locally, fields set by cloud configuration,
 * and slots for fortune, focus list or header data, depending on the row. The click flag lives on
 * the transient mineTabCloudListItem, so Java serialization loses it and isClicked then reads
 * false.
 */
package com.tencent.reading.minetab.data;

import java.io.Serializable;
import java.util.List;

public class MineTabItem implements Serializable {
    private static final long serialVersionUID = -3164266294682898008L;

    //本地构造
    public int itemType;
    public String itemName;
    public boolean isRedPoint;
    public MineTabNormalEntryData normalData;//本地构造

    //云构造
    public String cloudId;
    public String cloudType;
    public String cloudVersion;
    public String cloudUrl;
    public String cloudViolaUrl;
    public String cloudViolaMd5;
    public List<String> cloudIcons;
    public long cloudStart;
    public long cloudEnd;
    public List<String> cloudUrls;
    public String cloudSectionId;
    public String cloudSlogan;


    //工具类
    public transient MineTabCloudListItem mineTabCloudListItem;
    //switch类
    public MineTabFortuneResponse fortuneData;
    public MineTabMyFocusList focusList;

    //headerData
    public MineTabHeaderCellData headerCellData;

    public boolean isClicked() {
        return mineTabCloudListItem != null && mineTabCloudListItem.clicked;
    }

    /**
     * Does nothing when no cloud list item is attached, so a later isClicked still returns false.
     */
    public void setClicked() {
        if (mineTabCloudListItem != null) {
            mineTabCloudListItem.clicked = true;
        }
    }
}
