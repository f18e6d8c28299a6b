/*
 * Copies the legacy player's entities to the TVK SDK's types and back, field by field. Each
 * to-method returns a fresh, empty object for null input rather than null; toNetVideoInfo is the
 * exception and returns null. parsePlayerVideoInfo builds on PlayerUtils' own uri parse, runs the
 * result through toTvkPlayerVideoInfo, and then overwrites cid and pid from the uri's query.
 */
package com.tencent.thinker.framework.core.video.legacy.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoDefinition;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoPlayParams;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Carries the legacy player's user and video info over to the video SDK's types and back, and
 * reads the "tvk://player/" play uri that PlayerUtils builds into the SDK's video info.
 */
public class VideoInfoConverter {

    public static TVK_UserInfo toTvkUserInfo(VideoUserInfo userInfo) {
        TVK_UserInfo tvkUserInfo = new TVK_UserInfo();
        if (userInfo == null) {
            return tvkUserInfo;
        }
        tvkUserInfo.setUin(userInfo.getUin());
        tvkUserInfo.setWx_openID(userInfo.getWx_openID());
        // Only the QQ and WX login types are carried over. Any other legacy login type leaves the
        // SDK object's login type as it was built.
        if (userInfo.getLogintype() == VideoUserInfo.LOGINTYPE.LOGIN_QQ) {
            tvkUserInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_QQ);
        } else if (userInfo.getLogintype() == VideoUserInfo.LOGINTYPE.LOGIN_WX) {
            tvkUserInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_WX);
        }
        return tvkUserInfo;
    }

    public static TVK_PlayerVideoInfo toTvkPlayerVideoInfo(PlayerVideoInfo videoInfo) {
        TVK_PlayerVideoInfo tvkVideoInfo = new TVK_PlayerVideoInfo();
        // A null input still yields a blank SDK info, so callers can go on setting fields without
        // a null check.
        if (videoInfo == null) {
            return tvkVideoInfo;
        }
        tvkVideoInfo.setVid(videoInfo.getVid());
        tvkVideoInfo.setCid(videoInfo.getCid());
        tvkVideoInfo.setPid(videoInfo.getPid());
        tvkVideoInfo.setPlayType(videoInfo.getPlayType());
        tvkVideoInfo.setCurrentDefinition(videoInfo.getCurrentDefinition());
        tvkVideoInfo.setReportExtraInfo(videoInfo.getReportExtraInfo());
        // The SDK side receives a new HashMap, not the legacy object's own map instance. A null
        // map is not passed on at all.
        if (videoInfo.getReportInfoMap() != null) {
            tvkVideoInfo.setReportInfoMap(new HashMap<>(videoInfo.getReportInfoMap()));
        }
        return tvkVideoInfo;
    }

    public static PlayerVideoInfo toPlayerVideoInfo(TVK_PlayerVideoInfo tvkVideoInfo) {
        PlayerVideoInfo videoInfo = new PlayerVideoInfo();
        if (tvkVideoInfo == null) {
            return videoInfo;
        }
        videoInfo.setVid(tvkVideoInfo.getVid());
        videoInfo.setCid(tvkVideoInfo.getCid());
        videoInfo.setPlayType(tvkVideoInfo.getPlayType());
        videoInfo.setPid(tvkVideoInfo.getPid());
        videoInfo.setCurrentDefinition(tvkVideoInfo.getCurrentDefinition());
        videoInfo.setReportExtraInfo(tvkVideoInfo.getReportExtraInfo());
        // The map goes over as returned, without the new HashMap that toTvkPlayerVideoInfo puts
        // around it.
        videoInfo.setReportInfoMap(tvkVideoInfo.getReportInfoMap());
        return videoInfo;
    }

    /**
     * The SDK's video info for a play uri (vid, cid, pid, playType and defn parameters) and the
     * report's extra info (kept only when not empty).
     */
    public static TVK_PlayerVideoInfo parsePlayerVideoInfo(Uri uri, String reportExtraInfo) {
        // PlayerUtils is called with null report info. cid and pid are then replaced by whatever
        // getQueryParam returns for the uri, whatever the parse had set.
        TVK_PlayerVideoInfo tvkVideoInfo = toTvkPlayerVideoInfo(PlayerUtils.parsePlayerVideoInfo(uri, null));
        tvkVideoInfo.setCid(PlayerUtils.getQueryParam(uri, "cid"));
        tvkVideoInfo.setPid(PlayerUtils.getQueryParam(uri, "pid"));
        // A null or empty argument leaves the report extra info the parse produced.
        if (!TextUtils.isEmpty(reportExtraInfo)) {
            tvkVideoInfo.setReportExtraInfo(reportExtraInfo);
        }
        return tvkVideoInfo;
    }

    /**
     * The size and definitions the SDK reports for the video: the title is the current
     * definition's name and the urls list every definition's name, one format each. Null for no
     * info.
     */
    public static VideoPlayParams toNetVideoInfo(TVK_NetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return null;
        }
        VideoPlayParams params = new VideoPlayParams();
        params.setWidth(netVideoInfo.getVideoWidth());
        params.setHeight(netVideoInfo.getVideoHeight());
        params.setFileSize(netVideoInfo.getFileSize());
        // With no current definition the title stays unset.
        if (netVideoInfo.getCurDefinition() != null) {
            params.setTitle(netVideoInfo.getCurDefinition().getmDefn());
        }
        List<String> names = new ArrayList<>();
        List<VideoDefinition> formats = new ArrayList<>();
        if (netVideoInfo.getDefinitionList() != null) {
            for (TVK_NetVideoInfo.DefnInfo defnInfo : netVideoInfo.getDefinitionList()) {
                // Null entries and entries with an empty name are skipped, so names and formats
                // stay equal in length and matched by index. For example, [sd, null, hd] gives
                // names [sd, hd] and two blank VideoDefinition objects.
                if (defnInfo != null && !TextUtils.isEmpty(defnInfo.getmDefn())) {
                    names.add(defnInfo.getmDefn());
                    formats.add(new VideoDefinition());
                }
            }
        }
        // Both lists are set even when nothing was kept. An info with no definition list therefore
        // gets two empty lists, not null.
        params.setUrls(names);
        params.setFormats(formats);
        return params;
    }
}
