/*
 * Chooses which definition, a quality name such as "sd" or "hd", to play for an item, and builds
 * ordered maps of the formats the item offers. Items that PlayerSelector reports as supported are
 * resolved from the item's own format list. Other items are resolved to cache paths through
 * KkVideoPreloadManager. The network type from NetStatusReceiver, the user's setting from
 * PlayerConfig and, for ads, RadConfig steer the choice, and most branches fall back to
 * getDefaultDefinition. Two static tables, a rank table and a label table, are filled once during
 * class initialization and only read afterwards.
 */
package com.tencent.reading.kkvideo.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.util.VideoFormatUtils;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频清晰度选择相关工具
 */
public class VideoDefinitionHelper {

    /**
     * 清晰度等级：由低到高，auto 为自适应
     */
    private static HashMap<String, Integer> definitionRank = new HashMap<String, Integer>();
    static {
        // Only the relative order of these ranks matters, because the comparator subtracts them;
        // "auto" sits below every real definition at -1.
        definitionRank.put("auto", -1);
        definitionRank.put("msd", 0);
        definitionRank.put("sd", 1);
        definitionRank.put("hd", 3);
        definitionRank.put("shd", 4);
        definitionRank.put("fhd", 5);
    }

    private static HashMap<String, String> definitionLabels = new HashMap<String, String>();
    static {
        // This runs during class initialization, so the application from AppGlobals must already
        // exist when this class is first used; "auto" gets no label.
        Resources resources = AppGlobals.getApplication().getResources();
        definitionLabels.put("msd", resources.getString(MainBaseResources.StringResources.msd));
        definitionLabels.put("sd", resources.getString(MainBaseResources.StringResources.sd));
        definitionLabels.put("hd", resources.getString(MainBaseResources.StringResources.hd));
        definitionLabels.put("shd", resources.getString(MainBaseResources.StringResources.shd));
        definitionLabels.put("fhd", resources.getString(MainBaseResources.StringResources.fhd));
    }

    //清晰度排序规则
    private static Comparator rankComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            // Empty names, or names missing from the rank table such as "mp4", compare as equal to
            // anything. Known names subtract their ranks: "sd" against "hd" gives 1 - 3 = -2, so
            // "sd" sorts first.
            if (TextUtils.isEmpty(lhs) || TextUtils.isEmpty(rhs) || !definitionRank.containsKey(lhs) || !definitionRank.containsKey(rhs)) {
                return 0;
            }
            if (definitionRank.get(lhs) == null || definitionRank.get(rhs) == null) {
                return 0;
            }
            return definitionRank.get(lhs) - definitionRank.get(rhs);
        }
    };

    /**
     * For supported items this returns a definition name from getCdnRealDefinition, not a path.
     * Otherwise it tries the cache path for the highest-ranked definition first, then the path for
     * the default definition.
     */
    public static String getPlayUrl(Item item) {
        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            return getCdnRealDefinition(item);
        } else {
            PlayerVideoInfo videoInfo = new PlayerVideoInfo();
            videoInfo.setVid(VideoItemUtils.getVid3(item));
            String available = KkVideoPreloadManager.getInstance().getCachePath(videoInfo, getHighestDefinition(item));
            if (!TextUtils.isEmpty(available)) {
                return available;
            }
            return KkVideoPreloadManager.getInstance().getCachePath(videoInfo, getDefaultDefinition(item));
        }
    }

    /**
     * 根据播放器类型获取播放清晰度（优先本地缓存）
     */
    public static String getPlayDefinition(Item item) {
        if (item == null) {
            return "";
        }

        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            return getCdnRealDefinition(item);
        }

        PlayerVideoInfo videoInfo = new PlayerVideoInfo();
        videoInfo.setVid(VideoItemUtils.getVid3(item));

        // 本地有缓存则返回缓存路径
        String available = KkVideoPreloadManager.getInstance().getCachePath(videoInfo, getDefaultDefinition(item));
        if (!TextUtils.isEmpty(available)) {
            return available;
        }

        // When any network is available, an empty string is returned without trying the configured
        // definition; only offline does it go on to the cache lookup below.
        if (NetStatusReceiver.isNetworkAvailable()) {
            return "";
        }

        String definition = PlayerConfig.getVideoDefinition();
        // The adaptive setting is replaced with "hd" before the cache lookup.
        if (TextUtils.equals("auto", definition)) {
            definition = "hd";
        }
        return KkVideoPreloadManager.getInstance().getCachePath(videoInfo, definition);
    }

    /**
     * 根据item,网络情况决定使用哪个清晰度
     */
    public static String getDefinitionForItem(Item item) {
        String result = "";
        // For small videos, Wi-Fi and 4G take the highest-ranked definition, while 3G and 2G take
        // the default. Offline, the result is whatever getPlayUrl returns, which can be a cache
        // path rather than a name.
        if (item != null && VideoHelper.isSmallVideo(item)) {
            if (NetStatusReceiver.isWifi() || NetStatusReceiver.is4G()) {
                result = getHighestDefinition(item);
            } else if (NetStatusReceiver.is3G() || NetStatusReceiver.is2G()) {
                result = getDefaultDefinition(item);
            } else if (NetStatusReceiver.isNetworkAvailable()) {
                // Any other connected network type is treated like Wi-Fi.
                result = getHighestDefinition(item);
            } else {
                // 其他情况检查本地缓存
                result = getPlayUrl(item);
            }
        } else if (RadUtils.isAdItem(item)) {
            result = getRadDefinition(item);
        } else {
            result = getDefaultDefinition(item);
        }
        // Any branch that produced an empty string, such as getCdnRealDefinition finding nothing
        // cached, falls back to the default definition.
        if (TextUtils.isEmpty(result)) {
            result = getDefaultDefinition(item);
        }
        return result;
    }

    private static String getDefaultDefinition(Item item) {
        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            return getSelectedDefinition(item);
        }
        // Unsupported items use the user's configured definition only on Wi-Fi; on any other
        // network they get "auto".
        return NetStatusReceiver.isWifi() ? PlayerConfig.getVideoDefinition() : "auto";
    }

    /**
     * Scans the formats and keeps the name with the greatest rank. For example, sd, hd and shd
     * give ranks 1, 3 and 4, so the result is "shd". Null entries and unranked names are skipped,
     * and the strict comparison keeps the first of equal ranks. A null list, or one with no ranked
     * name, leaves "auto".
     */
    private static String getHighestDefinition(Item item) {
        List<VideoFormatSize> formats = VideoItemUtils.getVideoFormats2(item);
        if (formats == null) {
            return "auto";
        }
        int highest = -1;
        String clarity = "auto"; //默认自适应

        Object object;
        int numValue;

        for (VideoFormatSize format : formats) {
            if (format != null) {
                object = definitionRank.get(format.getName());
                if (object != null && object instanceof Integer) {
                    numValue = (Integer) object;
                    if (highest < numValue) {
                        highest = numValue;
                        clarity = format.getName();
                    }
                }
            }
        }
        return clarity;
    }

    /**
     * 根据当前已选择的清晰度获取播放的清晰度
     */
    public static String getSelectedDefinition(Item item) {
        List<VideoFormatSize> formats = VideoItemUtils.getVideoFormats2(item);
        // With no formats, debuggable builds throw so the problem surfaces; release builds return
        // an empty string.
        if (formats == null || formats.size() <= 0) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("are you kidding me? use oscar player, but no url!!!");
            } else {
                return "";
            }
        }
        //优先选择用户修改过的清晰度
        String definition = "";
        // The user's setting is honoured only on Wi-Fi.
        if (NetStatusReceiver.isWifi()) {
            definition = PlayerConfig.getVideoDefinition();
        }
        // An "auto" setting, or a setting naming a definition this item lacks, moves on to the
        // next step.
        if (!TextUtils.isEmpty(definition) && !definition.equals("auto")) {
            if (containsDefinition(formats, definition)) {
                return definition;
            }
        }

        //选择默认的已选择的清晰度
        for (VideoFormatSize format : formats) {
            // The first format flagged as selected wins, in list order.
            if (format.hasSelected()) {
                return format.getName();
            }
        }

        //格式最高的一个清晰度
        definition = getHighestRankedName(formats);
        // Reached only when no format name appears in the rank table.
        if (TextUtils.isEmpty(definition)) {
            definition = "hd";
        }
        return definition;
    }

    /**
     * Scans the formats in list order and returns the first whose first CDN URL
     * KkVideoPreloadManager reports as cached under that format's name. Returns an empty string
     * when none is cached, and throws in debuggable builds when the list is empty.
     */
    public static String getCdnRealDefinition(Item item) {
        List<VideoFormatSize> formats = VideoItemUtils.getVideoFormats2(item);
        if (formats != null && formats.size() > 0) {
            for (VideoFormatSize format : formats) {
                String url = VideoItemUtils.getFirstCdnUrl(format);
                if (KkVideoPreloadManager.getInstance().isCachedByVid(url, format.getName())) {
                    return format.getName();
                }
            }
        } else {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("are you kidding me? getCdnPlayRealDefinition, but no url!!!");
            }
        }
        return "";
    }

    // 获取Rad当前可用清晰度
    private static String getRadDefinition(Item item) {
        // Wi-Fi uses the report config's wifiDefinition and 4G uses its mobileDefinition, each
        // only if it is a name in the rank table, including "auto". On 3G, 2G or offline, or when
        // the configured name is unknown, it falls back to the default definition.
        String realDefinition = null;
        String configDefinition;
        if (NetStatusReceiver.isWifi()) {
            configDefinition = RadConfig.getInstance().reportConfig.wifiDefinition;
            if (isKnownDefinition(configDefinition)) {
                realDefinition = configDefinition;
            }
        } else if (NetStatusReceiver.is4G()) {
            configDefinition = RadConfig.getInstance().reportConfig.mobileDefinition;
            if (isKnownDefinition(configDefinition)) {
                realDefinition = configDefinition;
            }
        }
        return TextUtils.isEmpty(realDefinition) ? getDefaultDefinition(item) : realDefinition;
    }

    //获取可用的清晰度url列表
    public static Map<String, VideoFormatSize> getVideoFormatMap(Item item) {
        Map<String, VideoFormatSize> map = null;
        // Reads the list straight from item.video_channel.video instead of through
        // getVideoFormats2. Returns null when that chain is missing or the list is empty;
        // otherwise the map may still end up empty.
        if (item != null && item.video_channel != null && item.video_channel.video != null) {
            List<VideoFormatSize> formats = item.video_channel.video.getVideoFormats();
            if (formats == null || formats.isEmpty()) {
                return null;
            } else {
                map = new HashMap<>(formats.size());
            }
            for (int i = 0; i < formats.size(); i++) {
                VideoFormatSize vfs = formats.get(i);
                if (vfs == null) {
                    continue;
                }
                VideoCdnInfo cdnInfo = vfs.getCdp_info();
                // Entries without any CDN URL are left out.
                if (cdnInfo != null && cdnInfo.getUrls() != null && !cdnInfo.getUrls().isEmpty()) {
                    String format = vfs.getName();
                    // An empty name is renamed "hd" only for supported items, while "mp4" is
                    // always renamed "hd".
                    if (TextUtils.isEmpty(format) && PlayerSelector.getInstance().isSupportedItem(item)) {
                        format = "hd";
                    }
                    if (TextUtils.equals(format, "mp4")) {
                        format = "hd";
                    }
                    // The first entry for each name wins. With [mp4, hd], both having URLs, the
                    // "mp4" entry is stored under "hd" and the later "hd" entry is skipped,
                    // provided "hd" passes isFormatSupported.
                    if (VideoFormatUtils.isFormatSupported(format) && !map.containsKey(format)) {
                        if (!TextUtils.isEmpty(format)) {
                            map.put(format, vfs);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Each VideoFormatSize created here carries only its name. A null or empty list gives null,
     * and duplicate, unsupported or empty names are dropped.
     */
    public static Map<String, VideoFormatSize> buildFormatMap(ArrayList<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        Map<String, VideoFormatSize> map = new HashMap<>(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            String format = keys.get(i);
            if (VideoFormatUtils.isFormatSupported(format) && !map.containsKey(format)) {
                if (!TextUtils.isEmpty(format)) {
                    VideoFormatSize fs = new VideoFormatSize();
                    fs.setName(format);
                    map.put(format, fs);
                }
            }
        }
        return map;
    }

    /**
     * Keeps the same keys, each mapped to the first CDN URL of its format; a null map gives null.
     */
    public static Map<String, String> toUrlMap(Map<String, VideoFormatSize> formats) {
        if (formats == null) {
            return null;
        }
        Map<String, String> urlMap = new HashMap<String, String>(formats.size());
        for (String key : formats.keySet()) {
            urlMap.put(key, VideoItemUtils.getFirstCdnUrl(formats.get(key)));
        }
        return urlMap;
    }

    /**
     * 根据Map所有的key,对清晰度进行排序
     */
    public static ArrayList<String> sortedKeys(Map<String, ?> formatMap) {
        if (formatMap == null) {
            return null;
        }
        // The key set is copied, so sorting leaves the map untouched.
        ArrayList<String> list = new ArrayList<>(formatMap.keySet());
        sortDefinitions(list);
        return list;
    }

    /**
     * 对列表内所有清晰度按照升序进行排序
     */
    public static void sortDefinitions(List<String> definitionList) {
        if (definitionList == null || definitionList.isEmpty()) {
            return;
        }
        // Sorts in place by ascending rank, for example fhd, msd, hd becomes msd, hd, fhd.
        Collections.sort(definitionList, rankComparator);
    }

    /**
     * 判断清晰度参数是否合法
     */
    private static boolean isKnownDefinition(String def) {
        // "auto" counts as known because it is in the rank table.
        if (TextUtils.isEmpty(def)) return false;
        Object object = definitionRank.get(def);
        return object != null && object instanceof Integer;
    }

    public static String getDefinitionLabel(String def) {
        // Returns null for "auto" and for any name without a label.
        return definitionLabels.get(def);
    }

    /**
     * format列表中是否有特定清晰度
     */
    private static boolean containsDefinition(List<VideoFormatSize> formats, String def) {
        for (VideoFormatSize format : formats) {
            if (TextUtils.equals(format.getName(), def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as getHighestDefinition, but it returns null instead of "auto" when nothing is
     * ranked, which lets getSelectedDefinition apply "hd".
     */
    private static String getHighestRankedName(List<VideoFormatSize> formats) {
        int highest = -1;
        String clarity = null;

        Object object;
        int numValue;

        if (formats != null) {
            for (VideoFormatSize format : formats) {
                if (format != null) {
                    object = definitionRank.get(format.getName());
                    if (object != null && object instanceof Integer) {
                        numValue = (Integer) object;
                        if (highest < numValue) {
                            highest = numValue;
                            clarity = format.getName();
                        }
                    }
                }
            }
        }
        return clarity;
    }

}
