/*
 * Maps one download task between three forms: a GameInfo model, a database row read from a Cursor,
 * and ContentValues for writing that row, using the COLUMN_ constants as column names. The
 * GameInfo constructor and toGameInfo convert in opposite directions. localInfo is held here as a
 * JSON string and on GameInfo as an ExtraInfo object; the constructor serialises it with fastjson,
 * and getLocalInfoFromJsonStr parses it back with org.json. fromCursor and getContentValues cover
 * the same twenty-one columns, so a row written by one can be read back by the other, and neither
 * reads or writes _id.
 */
package com.tencent.reading.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicDownloadDBItem implements Serializable {
    public static final String COLUMN_DOWNLOAD_APKICON = "apkicon";
    public static final String COLUMN_DOWNLOAD_APKINTRO = "apkintro";
    public static final String COLUMN_DOWNLOAD_APKNAME = "apkname";
    public static final String COLUMN_DOWNLOAD_APPID = "appid";
    public static final String COLUMN_DOWNLOAD_DOWNSIZE = "apkdownsize";
    public static final String COLUMN_DOWNLOAD_FAILEDTIMES = "failedtimes";
    public static final String COLUMN_DOWNLOAD_GAMEID = "apkid";
    public static final String COLUMN_DOWNLOAD_H5GAMEINFOURL = "h5gameinfourl";
    public static final String COLUMN_DOWNLOAD_ISONLINE = "isonline";
    public static final String COLUMN_DOWNLOAD_LOCALINFO = "localinfo";
    public static final String COLUMN_DOWNLOAD_MYAPPCONFIG = "appconfig";
    public static final String COLUMN_DOWNLOAD_ORDERGOODSID = "ordergoodsid";
    public static final String COLUMN_DOWNLOAD_PACKAGENAME = "packagename";
    public static final String COLUMN_DOWNLOAD_PAUSEBYUSER = "downloadpausebyuser";
    public static final String COLUMN_DOWNLOAD_POPUSOURCE = "popusource";
    public static final String COLUMN_DOWNLOAD_SPREAD_ID = "spread_id";
    public static final String COLUMN_DOWNLOAD_STATUS = "apkdownloadstatus";
    public static final String COLUMN_DOWNLOAD_TASKADDTIME = "taskaddtime";
    public static final String COLUMN_DOWNLOAD_TOTALSIZE = "apktotalsize";
    public static final String COLUMN_DOWNLOAD_URL = "downurl";
    public static final String COLUMN_DOWNLOAD_VIA = "via";
    public static final String COLUMN_ID = "_id";
    public String appid;
    public int failedTimes;
    public String gameIcon;
    public String gameId;
    public String gameIntro;
    public String gameName;
    public String h5GameInfoUrl;
    public String isOnline;
    public String localInfo;
    /**
     * Starts at -1 in both constructors; only fromCursor changes it here, and it is stored in
     * apkdownloadstatus.
     */
    public int mDownstatus;
    public long taskAddTime;
    /**
     * Both lengths stay 0 unless fromCursor sets them, because the GameInfo constructor does not
     * copy them.
     */
    public long mTotalLength = 0;
    public long mDownloadLength = 0;
    public int mPauseByUser = 0;
    public String orderGoodsId = "";
    public String packageName = "";
    public String popuSource = "";
    public String spread_id = "";
    public String via = "";
    public String dowloadUrl = "";
    /**
     * Defaults to 1 for the no-arg constructor; the other two entry points overwrite it.
     */
    public int myAppConfig = 1;

    /**
     * Gives non-null defaults, so a fresh item written through getContentValues stores empty
     * strings rather than nulls.
     */
    public PublicDownloadDBItem() {
        this.isOnline = "";
        this.gameName = "";
        this.gameId = "";
        this.gameIntro = "";
        this.gameIcon = "";
        this.h5GameInfoUrl = "";
        this.appid = "";
        this.localInfo = "";
        this.mDownstatus = -1;
    }

    /**
     * Repeats the no-arg defaults and then copies from gameInfo, which must not be null. Fields
     * with a null check keep "" when absent. gameName, gameIntro, gameIcon, dowloadUrl,
     * h5GameInfoUrl and packageName are copied as they are and can become null.
     */
    public PublicDownloadDBItem(GameInfo gameInfo) {
        this.isOnline = "";
        this.gameName = "";
        this.gameId = "";
        this.gameIntro = "";
        this.gameIcon = "";
        this.h5GameInfoUrl = "";
        this.appid = "";
        this.localInfo = "";
        this.mDownstatus = -1;
        this.isOnline = gameInfo.isOnline != null ? gameInfo.isOnline : "";
        this.orderGoodsId = gameInfo.orderGoodsId != null ? gameInfo.orderGoodsId : "";
        this.gameName = gameInfo.gameName;
        this.gameId = gameInfo.gameId != null ? gameInfo.gameId : "";
        this.gameIntro = gameInfo.gameIntro;
        this.gameIcon = gameInfo.gameIcon;
        this.dowloadUrl = gameInfo.dowloadUrl;
        this.h5GameInfoUrl = gameInfo.h5GameInfoUrl;
        this.packageName = gameInfo.packageName;
        this.appid = gameInfo.appid != null ? gameInfo.appid : "";
        if (gameInfo.localInfo != null) {
            // When GameInfo has no localInfo the field stays "", which getLocalInfoFromJsonStr
            // turns back into null.
            this.localInfo = JSON.toJSONString(gameInfo.localInfo).toString();
        }
        this.taskAddTime = gameInfo.taskAddTime;
        this.failedTimes = gameInfo.failedTimes;
        this.spread_id = gameInfo.spread_id != null ? gameInfo.spread_id : "";
        this.popuSource = gameInfo.popuSource != null ? gameInfo.popuSource : "";
        this.myAppConfig = gameInfo.myAppConfig;
        this.via = gameInfo.via != null ? gameInfo.via : "";
    }

    /**
     * Reads only the cursor's current row, so the caller must position it first. Every named
     * column must be in the projection, because getColumnIndex returns -1 for a missing column and
     * the read then throws. SQL NULLs in text columns replace the "" defaults with null.
     */
    public void fromCursor(Cursor cursor) {
        this.isOnline = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_ISONLINE));
        this.orderGoodsId = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_ORDERGOODSID));
        this.gameName = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_APKNAME));
        this.gameId = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_GAMEID));
        this.gameIntro = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_APKINTRO));
        this.gameIcon = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_APKICON));
        this.dowloadUrl = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_URL));
        this.h5GameInfoUrl = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_H5GAMEINFOURL));
        this.packageName = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_PACKAGENAME));
        // The literal "appid" is the same value as COLUMN_DOWNLOAD_APPID.
        this.appid = cursor.getString(cursor.getColumnIndex("appid"));
        this.localInfo = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_LOCALINFO));
        this.taskAddTime = cursor.getLong(cursor.getColumnIndex(COLUMN_DOWNLOAD_TASKADDTIME));
        this.failedTimes = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_FAILEDTIMES));
        this.spread_id = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_SPREAD_ID));
        this.popuSource = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_POPUSOURCE));
        this.myAppConfig = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_MYAPPCONFIG));
        this.via = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_VIA));
        this.mTotalLength = cursor.getLong(cursor.getColumnIndex(COLUMN_DOWNLOAD_TOTALSIZE));
        this.mDownloadLength = cursor.getLong(cursor.getColumnIndex(COLUMN_DOWNLOAD_DOWNSIZE));
        this.mDownstatus = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS));
        this.mPauseByUser = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_PAUSEBYUSER));
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DOWNLOAD_ISONLINE, this.isOnline);
        contentValues.put(COLUMN_DOWNLOAD_ORDERGOODSID, this.orderGoodsId);
        contentValues.put(COLUMN_DOWNLOAD_APKNAME, this.gameName);
        contentValues.put(COLUMN_DOWNLOAD_GAMEID, this.gameId);
        contentValues.put(COLUMN_DOWNLOAD_APKINTRO, this.gameIntro);
        contentValues.put(COLUMN_DOWNLOAD_APKICON, this.gameIcon);
        contentValues.put(COLUMN_DOWNLOAD_URL, this.dowloadUrl);
        contentValues.put(COLUMN_DOWNLOAD_H5GAMEINFOURL, this.h5GameInfoUrl);
        contentValues.put(COLUMN_DOWNLOAD_PACKAGENAME, this.packageName);
        contentValues.put(COLUMN_DOWNLOAD_APPID, this.appid);
        contentValues.put(COLUMN_DOWNLOAD_LOCALINFO, this.localInfo);
        // Numeric fields are boxed because ContentValues.put takes wrapper types.
        contentValues.put(COLUMN_DOWNLOAD_TASKADDTIME, Long.valueOf(this.taskAddTime));
        contentValues.put(COLUMN_DOWNLOAD_FAILEDTIMES, Integer.valueOf(this.failedTimes));
        contentValues.put(COLUMN_DOWNLOAD_SPREAD_ID, this.spread_id);
        contentValues.put(COLUMN_DOWNLOAD_POPUSOURCE, this.popuSource);
        contentValues.put(COLUMN_DOWNLOAD_MYAPPCONFIG, Integer.valueOf(this.myAppConfig));
        contentValues.put(COLUMN_DOWNLOAD_VIA, this.via);
        contentValues.put(COLUMN_DOWNLOAD_TOTALSIZE, Long.valueOf(this.mTotalLength));
        contentValues.put(COLUMN_DOWNLOAD_DOWNSIZE, Long.valueOf(this.mDownloadLength));
        contentValues.put(COLUMN_DOWNLOAD_STATUS, Integer.valueOf(this.mDownstatus));
        contentValues.put(COLUMN_DOWNLOAD_PAUSEBYUSER, Integer.valueOf(this.mPauseByUser));
        return contentValues;
    }

    /**
     * Reads six known keys and uses defaults for any that are missing. For example,
     * {"articleId":"a1","from":2} gives mediaId "", articleId "a1", taskSource 0, from 2, spreadId
     * "" and eventSource 0. An empty or null string returns null without parsing.
     */
    public ExtraInfo getLocalInfoFromJsonStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String articleId = jsonObject.has("articleId") ? jsonObject.optString("articleId") : "";
            String mediaId = jsonObject.has("mediaId") ? jsonObject.optString("mediaId") : "";
            int eventSource = jsonObject.has("eventSource") ? jsonObject.optInt("eventSource") : 0;
            int taskSource = jsonObject.has("taskSource") ? jsonObject.optInt("taskSource") : 0;
            int from = jsonObject.has("from") ? jsonObject.optInt("from") : 0;
            String spreadId = jsonObject.has("spreadId") ? jsonObject.optString("spreadId") : "";
            // The ExtraInfo constructor takes mediaId before articleId, the reverse of the order
            // they are read above.
            ExtraInfo extraInfo = new ExtraInfo(mediaId, articleId, taskSource, from);
            extraInfo.spreadId = spreadId;
            extraInfo.eventSource = eventSource;
            return extraInfo;
        } catch (JSONException e) {
            // Malformed JSON prints the stack trace and returns null, so gameInfo.localInfo ends
            // up null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a new GameInfo from the stored fields; mTotalLength, mDownloadLength and mDownstatus
     * are not carried over.
     */
    public GameInfo toGameInfo() {
        GameInfo gameInfo = new GameInfo();
        gameInfo.isOnline = this.isOnline;
        gameInfo.orderGoodsId = this.orderGoodsId;
        gameInfo.gameName = this.gameName;
        gameInfo.gameId = this.gameId;
        gameInfo.gameIntro = this.gameIntro;
        gameInfo.gameIcon = this.gameIcon;
        gameInfo.dowloadUrl = this.dowloadUrl;
        gameInfo.h5GameInfoUrl = this.h5GameInfoUrl;
        gameInfo.packageName = this.packageName;
        gameInfo.appid = this.appid;
        // Completes the round trip of the JSON string written by the GameInfo constructor back
        // into an ExtraInfo.
        gameInfo.localInfo = getLocalInfoFromJsonStr(this.localInfo);
        gameInfo.taskAddTime = this.taskAddTime;
        gameInfo.failedTimes = this.failedTimes;
        gameInfo.spread_id = this.spread_id;
        gameInfo.popuSource = this.popuSource;
        gameInfo.myAppConfig = this.myAppConfig;
        gameInfo.via = this.via;
        // mPauseByUser here is stored on GameInfo's field named mPausedByUser.
        gameInfo.mPausedByUser = this.mPauseByUser;
        return gameInfo;
    }

    @Override
    public String toString() {
        // Lists a subset of fields for logging; intro, icon, h5 info URL, localInfo, order, source
        // and via fields are left out.
        return "PublicDownloadDBItem{, gameName='" + this.gameName + "', gameId='" + this.gameId + "', dowloadUrl='" + this.dowloadUrl + "', packageName='" + this.packageName + "', appid='" + this.appid + "', taskAddTime=" + this.taskAddTime + ", failedTimes=" + this.failedTimes + ", myAppConfig=" + this.myAppConfig + ", mTotalLength=" + this.mTotalLength + ", mDownloadLength=" + this.mDownloadLength + ", mDownstatus=" + this.mDownstatus + ", mPauseByUser=" + this.mPauseByUser + '}';
    }
}
