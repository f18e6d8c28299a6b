/*
 * Persists per-channel game info in PrefStore under the key channelId + "game_info_version"
 * (channel "abc" gives "abcgame_info_version") and derives the clicked flag from it.
 * setGameClicked reads the stored object, sets isClicked and writes it back. clearGameInfo removes
 * that key name through AppSharedPrefs, and the entry helpers drive red dot id 18 in
 * RedDotManager.
 */
package com.tencent.reading.game;

import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 专门用于处理 GameInfo 的一些工具方法。
 */
public class GameInfoStore {

    private static String TAG = "GameConfigMgr";


    /**
     * 获取本地缓存的游戏点击的状态。
     */
    public static boolean isGameClicked(String channelId) {
        if (StringFormatUtils.isEmpty(channelId)) {
            return false;
        }
        UpdateGameInfo localInfo = getGameInfo(channelId);

        // Missing info or a failed read counts as not clicked.
        return localInfo != null ? localInfo.isClicked : false;

    }


    /**
     * 设置游戏已点击
     */
    public static void setGameClicked(String channelId) {
        if (StringFormatUtils.isEmpty(channelId)) {
            return;
        }
        UpdateGameInfo gameInfo = getGameInfo(channelId);
        if (gameInfo != null) {
            gameInfo.isClicked = true;
        }
        // With nothing stored, gameInfo is null and that null is still passed on to be written
        // under the key.
        saveGameInfo(channelId, gameInfo);
    }

    /**
     * 获取本地已保存的游戏信息
     */
    public static UpdateGameInfo getGameInfo(String channelId) {
        if (StringFormatUtils.isEmpty(channelId)) {
            return null;
        }
        UpdateGameInfo gameInfo = null;
        try {
            // A failed cast or store error is printed and swallowed, so callers just get null.
            gameInfo = (UpdateGameInfo) PrefStore.getInstance().get(channelId + "game_info_version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameInfo;
    }

    /**
     * Errors are printed and dropped, so a failed write is invisible to callers.
     */
    public static void saveGameInfo(String channelId, UpdateGameInfo updateGameInfo) {
        try {
            PrefStore.getInstance().put(channelId + "game_info_version", updateGameInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void removeSpValue(String channelId) {
        AppSharedPrefs.setGameInfoVersion(channelId);
    }

    public static String getSpString() {
        return AppSharedPrefs.getGameInfoVersion();
    }

    public static void clearGameInfo(String channelId) {
        if (StringFormatUtils.isEmpty(channelId)) {
            return;
        }
        try {
            AppSharedPrefs.removeKey(channelId + "game_info_version");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideGameEntry() {
        // Hiding passes 0 for entry 18, while showGameEntry refreshes the same id.
        RedDotManager.getInstance().showRedDot(18, 0);
    }

    public static void showGameEntry() {
        RedDotManager.getInstance().refresh(18);
    }

}
