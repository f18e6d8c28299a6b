/*
 * Picks which video definition (a quality level such as sd, hd or fhd) to play for an Item, and
 * builds definition-keyed maps of its formats. Definitions are ordered by the static rank table,
 * which the comparator, findHighestDefinition, getHighestAvailableDefinition and isKnownDefinition
 * all read. The label table maps each definition except "auto" to a localized string resource.
 * getPreferredDefinition is the main entry point: it branches on item kind and network type, then
 * falls back to getDefaultDefinition. getDefaultDefinition uses getSelectedDefinition for items
 * the player can play directly, the user's configured definition on Wi-Fi, or "auto" otherwise.
 */
package com.tencent.reading.kkvideo.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.util.DefinitionParser;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFormatUtils {
    /**
     * Rank of each known definition, where a higher rank means better quality. "auto" sits at -1,
     * so a search that starts from -1 with a strict comparison never picks it. The table is public
     * and mutable, so any added key becomes sortable and "known" everywhere in this class.
     */
    public static HashMap<String, Integer> definitionRanks = new HashMap<>();
    private static HashMap<String, String> definitionLabels = new HashMap<>();
    /**
     * Orders definitions by ascending rank, e.g. [fhd, sd, hd] sorts to [sd, hd, fhd]. An empty
     * name, or one missing from the rank table, compares equal to anything.
     */
    private static Comparator<String> definitionComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            final String lhs = (String) o1;
            final String rhs = (String) o2;
            return compareByRank(lhs, rhs);
        }

        int compareByRank(final String lhs, final String rhs) {
            if (TextUtils.isEmpty(lhs) || TextUtils.isEmpty(rhs)) {
                return 0;
            }
            if (!definitionRanks.containsKey(lhs) || !definitionRanks.containsKey(rhs)) {
                return 0;
            }
            if (definitionRanks.get(lhs) == null || definitionRanks.get(rhs) == null) {
                return 0;
            }
            // Subtracting ranks cannot overflow because every rank lies between -1 and 5.
            return definitionRanks.get(lhs) - definitionRanks.get(rhs);
        }
    };

    static {
        definitionRanks.put("auto", -1);
        definitionRanks.put("msd", 0);
        definitionRanks.put("sd", 1);
        definitionRanks.put("hd", 3);
        definitionRanks.put("shd", 4);
        definitionRanks.put("fhd", 5);

        // The application from AppGlobals must exist when this class first loads, because labels
        // are read eagerly here.
        Resources resources = AppGlobals.getApplication().getResources();
        definitionLabels.put("msd", resources.getString(2131755869));
        definitionLabels.put("sd", resources.getString(2131756148));
        definitionLabels.put("hd", resources.getString(2131755387));
        definitionLabels.put("shd", resources.getString(2131756199));
        definitionLabels.put("fhd", resources.getString(2131755328));
    }

    /**
     * Returns the preloaded definition for items the player can handle, or "" for any other item.
     */
    public static String getPlayableDefinition(Item item) {

        if (PlayerCapability.getInstance().canPlayItem(item)) {
            return getCdnDefinition(item);
        }

        return "";
    }

    /**
     * Returns null for "auto" and for any name not in the label table.
     */
    public static String getDefinitionLabel(String definition) {
        return definitionLabels.get(definition);
    }

    /**
     * Linear scan that keeps only a strictly higher rank, so on a tie the first format wins; e.g.
     * [sd, null, hd, shd] gives "shd". Returns null when the list is null or empty, or holds only
     * unranked names or "auto".
     */
    private static String findHighestDefinition(List<VideoFormatSize> formatSizes) {
        String highestFormat = null;
        int highestRank = -1;
        if (null != formatSizes) {
            for (VideoFormatSize formatSize : formatSizes) {
                if (null != formatSize) {
                    int thisRank;
                    Object tempObj = definitionRanks.get(formatSize.getName());
                    if (tempObj != null && tempObj instanceof Integer) {
                        thisRank = (int) tempObj;
                        if (highestRank < thisRank) {
                            highestRank = thisRank;
                            highestFormat = formatSize.getName();
                        }
                    }
                }
            }
        }
        return highestFormat;
    }

    /**
     * Copies the key set, so sorting never touches the map. A null map returns null.
     */
    public static ArrayList<String> sortedKeys(Map<String, ?> map) {
        if (null == map) {
            return null;
        }
        final ArrayList<String> sortedKeys = new ArrayList<>(map.keySet());
        sortDefinitions(sortedKeys);
        return sortedKeys;
    }

    /**
     * Returns null when the item, its video channel, its video or its format list is missing or
     * empty. It can still return an empty map when every format is dropped below.
     */
    public static Map<String, VideoFormatSize> getFormatsForItem(final Item item) {
        if (null == item){
            return null;
        }

        if (null == item.video_channel){
            return null;
        }

        if (null == item.video_channel.video){
            return null;
        }

        final List<VideoFormatSize> formats = item.video_channel.video.getVideoFormats();
        if (null == formats || formats.isEmpty()) {
            return null;
        }

        final Map<String, VideoFormatSize> formatMap = new HashMap<>(formats.size());
        for (int i = 0; i < formats.size(); ++i) {
            final VideoFormatSize formatSize = formats.get(i);
            if (null == formatSize){
                continue;
            }
            // Formats without any CDN url are skipped because there is nothing to play from.
            VideoCdnInfo cdnInfo = formatSize.getCdp_info();
            if (null == cdnInfo || cdnInfo.getUrls() == null || cdnInfo.getUrls().isEmpty()) {
                continue;
            }
            // an empty name (for playable items) or "mp4" is treated as hd
            String definition = formatSize.getName();
            if (TextUtils.isEmpty(definition) && PlayerCapability.getInstance().canPlayItem(item)) {
                definition = "hd";
            }
            if (TextUtils.equals(definition, "mp4")) {
                definition = "hd";
            }
            // Only the first format for each definition is kept. With [mp4, hd], both carrying
            // urls, "mp4" is stored under "hd" and the later real "hd" is dropped as a duplicate.
            final boolean isValidDefinition = DefinitionParser.isValidDefinition(definition);
            final boolean isExistVideoFormatSize = formatMap.containsKey(definition);
            final boolean isUnknownDefinition = TextUtils.isEmpty(definition);
            if (isValidDefinition && !isExistVideoFormatSize && !isUnknownDefinition) {
                formatMap.put(definition, formatSize);
            }
        }

        return formatMap;
    }

    /**
     * Builds placeholder formats that carry only a name, keyed by definition. Invalid, empty and
     * duplicate entries are skipped, and null or empty input returns null.
     */
    public static Map<String, VideoFormatSize> createFormatMap(ArrayList<String> definitions) {
        if (null == definitions || definitions.isEmpty()) {
            return null;
        }
        final Map<String, VideoFormatSize> formatMap = new HashMap<>(definitions.size());
        for (int i = 0; i < definitions.size(); ++i) {
            final String definition = definitions.get(i);
            final boolean isValidDefinition = DefinitionParser.isValidDefinition(definition);
            final boolean isExistVideoFormatSize = formatMap.containsKey(definition);
            final boolean isUnknownDefinition = TextUtils.isEmpty(definition);
            if (isValidDefinition && !isExistVideoFormatSize && !isUnknownDefinition) {
                final VideoFormatSize videoFormatSize = new VideoFormatSize();
                videoFormatSize.setName(definition);
                formatMap.put(definition, videoFormatSize);
            }
        }
        return formatMap;
    }

    /**
     * Maps each definition to the first CDN url of its format. Null input returns null; empty
     * input returns an empty map.
     */
    public static Map<String, String> mapFormatsToPlayUrls(Map<String, VideoFormatSize> formats) {
        if (null == formats) {
            return null;
        }
        HashMap<String, String> cdnUrlMap = new HashMap<>(formats.size());
        for (String definition : formats.keySet()) {
            cdnUrlMap.put(definition, VideoItemUtils.getFirstCdnUrl(formats.get(definition)));
        }
        return cdnUrlMap;
    }

    public static void sortDefinitions(List<String> sorted) {
        if (sorted == null || sorted.isEmpty()) {
            return;
        }
        Collections.sort(sorted, definitionComparator);
    }

    /**
     * True only for a non-empty name present in the rank table, and that table includes "auto".
     */
    private static boolean isKnownDefinition(String definition) {
        if (!TextUtils.isEmpty(definition)) {
            Object rank = definitionRanks.get(definition);
            if (rank == null || !(rank instanceof Integer)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive match on format names; the list must not be null.
     */
    private static boolean containsDefinition(List<VideoFormatSize> videoFormatSizes, String definition) {
        for (VideoFormatSize videoFormatSize : videoFormatSizes) {
            if (TextUtils.equals(videoFormatSize.getName(), definition)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null item returns "". Items the player can play go straight to the preload lookup, so they
     * get "" when nothing is preloaded. Other items get the default definition.
     */
    public static String getPlayDefinition(Item item) {
        if (item == null) {
            return "";
        }

        if (PlayerCapability.getInstance().canPlayItem(item)) {
            return getCdnDefinition(item);
        }
        PlayerVideoInfo videoItem = new PlayerVideoInfo();
        videoItem.setVid(VideoItemUtils.getVid3(item));

        String definition = getDefaultDefinition(item);
        if (!TextUtils.isEmpty(definition)) {
            return definition;
        }

        if (!NetStatusReceiver.isNetworkAvailable()) {
            TextUtils.equals("auto", PlayerConfig.getVideoDefinition());
        }

        return "";
    }

    /**
     * Small videos on Wi-Fi or 4G aim for the highest ranked format and on 2G or 3G use the
     * default. With no network they use whatever is preloaded, and on any other connected network
     * they again take the highest. Ads go through getRadDefinition. Every branch falls back to
     * getDefaultDefinition when its pick is empty.
     */
    public static String getPreferredDefinition(final Item item) {
        String definition;
        if (null != item && VideoHelper.isSmallVideo(item)){
            if (NetStatusReceiver.isWifi() || NetStatusReceiver.is4G()) {
                definition = getHighestAvailableDefinition(item);
                return TextUtils.isEmpty(definition) ? getDefaultDefinition(item) : definition;
            } else {
                if (NetStatusReceiver.is2G() || NetStatusReceiver.is3G()) {
                    definition = getDefaultDefinition(item);
                } else {
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        definition = getPlayableDefinition(item);
                    } else {
                        definition = getHighestAvailableDefinition(item);
                    }
                }
                return TextUtils.isEmpty(definition) ?
                        getDefaultDefinition(item) : definition;
            }
        } else if (RadAdHelper.isRadAd(item)){
            definition = getRadDefinition(item);
            return TextUtils.isEmpty(definition) ?
                    getDefaultDefinition(item) : definition;
        } else {
            definition = getDefaultDefinition(item);
            return TextUtils.isEmpty(definition) ?
                    getDefaultDefinition(item) : definition;
        }
    }

    /**
     * Order of precedence: the user's configured definition, if on Wi-Fi, not "auto" and offered
     * by the item; then the first format flagged as selected; then the highest ranked format;
     * finally "hd". Debuggable builds throw when the item has no formats, while release builds
     * return "".
     */
    public static String getSelectedDefinition(final Item item) {
        List<VideoFormatSize> videoFormatSizes = VideoItemUtils.getVideoFormats2(item);
        if (null == videoFormatSizes || videoFormatSizes.size() <= 0) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("are you kidding me? use oscar player, but no url!!!");
            }
            return "";
        }
        String userSetDefinition = "";
        // Off Wi-Fi this string stays empty, so the user-setting step below is skipped.
        if (NetStatusReceiver.isWifi()) {
            userSetDefinition = PlayerConfig.getVideoDefinition();
        }
        // user set if wifi mode or user selected
        if (!TextUtils.isEmpty(userSetDefinition) && !userSetDefinition.equals("auto")
                && containsDefinition(videoFormatSizes, userSetDefinition)) {
            return userSetDefinition;
        }

        for (VideoFormatSize videoFormatSize : videoFormatSizes) {
            if (videoFormatSize.hasSelected()) {
                return videoFormatSize.getName();
            }
        }
        String highestFormat = findHighestDefinition(videoFormatSizes);
        // if all failed, choose HD
        return TextUtils.isEmpty(highestFormat) ? "hd" : highestFormat;
    }

    /**
     * Walks the formats in list order and returns the name of the first one whose first CDN url
     * the preload manager reports as preloaded for that definition. Returns "" if none is
     * preloaded. Debuggable builds throw when the item has no formats.
     */
    public static String getCdnDefinition(final Item item) {

        List<VideoFormatSize> videoFormatSizes = VideoItemUtils.getVideoFormats2(item);
        if (null == videoFormatSizes || videoFormatSizes.size() <= 0) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("are you kidding me? getCdnPlayRealDefinition, but no url!!!");
            }
            return "";
        }

        String cdnUrl;
        for (VideoFormatSize formatSize: videoFormatSizes) {
            cdnUrl = VideoItemUtils.getFirstCdnUrl(formatSize);
            if (VideoPreloadManager.getInstance().isPreloaded(cdnUrl, formatSize.getName())) {
                return formatSize.getName();
            }
        }
        return "";
    }

    /**
     * Items the player can play get getSelectedDefinition. Other items get the stored user
     * definition on Wi-Fi, which may itself be "auto", and "auto" on every other network.
     */
    private static String getDefaultDefinition(Item item) {
        if (PlayerCapability.getInstance().canPlayItem(item)) {
            return getSelectedDefinition(item);
        }
        // in wifi mode, use the user preset definition
        if (NetStatusReceiver.isWifi()) {
            return PlayerConfig.getVideoDefinition();
        }
        return "auto";
    }

    /**
     * Same scan as findHighestDefinition, but it starts from "auto" instead of null. An item with
     * no ranked formats therefore yields "auto" rather than an empty result, and the caller's
     * empty-check fallback does not run.
     */
    private static String getHighestAvailableDefinition(final Item item) {
        List<VideoFormatSize> videoFormatSizes = VideoItemUtils.getVideoFormats2(item);
        String highestDefinition = "auto";
        if (videoFormatSizes != null) {
            int highestRank = -1;
            for (VideoFormatSize format : videoFormatSizes) {
                if (format == null) {
                    continue;
                }
                Object tempObj = definitionRanks.get(format.getName());
                if (tempObj != null && tempObj instanceof Integer) {
                    int thisRank = (int) tempObj;
                    if (highestRank < thisRank) {
                        highestRank = thisRank;
                        highestDefinition = format.getName();
                    }
                }
            }
        }
        return highestDefinition;
    }

    // provide custom definition for RadAd
    private static String getRadDefinition(final Item item) {
        String definition = null;
        // On Wi-Fi the ad config's wifi definition is used, and on 4G its mobile one. Other
        // networks, and configured values missing from the rank table, fall through to
        // getDefaultDefinition.
        if (NetStatusReceiver.isWifi()) {
            // wifi环境下使用广告配置的清晰度
            String radDefinition = RadConfig.getInstance().reportConfig.wifiDefinition;
            if (isKnownDefinition(radDefinition)) {
                definition = radDefinition;
            }
        } else if (NetStatusReceiver.is4G()) {
            // 移动网络环境下使用广告配置的清晰度
            String radDefinition = RadConfig.getInstance().reportConfig.mobileDefinition;
            if (isKnownDefinition(radDefinition)) {
                definition = radDefinition;
            }
        }
        return TextUtils.isEmpty(definition) ?
                getDefaultDefinition(item) : definition;
    }
}
