/*
 * Serializable game update entry parsed from JSON, holding a version, a click flag, an icon,
 * review text and a private H5 address.
 */
package com.tencent.reading.game.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdateGameInfo implements Serializable {
    private static final long serialVersionUID = 4848141929690609294L;

    public String version;
    public boolean isClicked;

    /**
     * 游戏图标
     */
    @JSONField(name = "FPic1")
    public String gameIconUrl;

    /**
     * 游戏h5跳转地址
     */
    @JSONField(name = "h5_download")
    private String gameH5Url;

    /**
     * 游戏review
     */
    @JSONField(name = "FShortIntro")
    public String gameContent;

    public String getGameH5Url() {
        // A null or empty address from the server falls back to a fixed default page, so this
        // getter never returns null or empty.
        if (!TextUtils.isEmpty(gameH5Url)) {
            return gameH5Url;
        }
        return "https://games.example/m/hotgames.htm?ADTAG=kb.wd.yx";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGameH5Url(String gameH5Url) {
        this.gameH5Url = gameH5Url;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    public void setGameContent(String gameContent) {
        this.gameContent = gameContent;
    }
}
