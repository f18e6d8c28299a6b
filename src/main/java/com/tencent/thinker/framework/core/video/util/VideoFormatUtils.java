/*
 * Turns the definition names from an Item, or from a list of names, into PlayFormat objects with
 * localized labels and numeric levels, sorted from low to high. It also answers related questions:
 * whether a definition is supported, the first URL of a format, and a file-size label. Two static
 * tables are filled once from app resources when the class loads. One maps a name to a (label,
 * level) pair, the other maps a level back to a name. No name has level 4. hdSupported is fixed at
 * class load from the device's performance level.
 */
package com.tencent.thinker.framework.core.video.util;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.core.ResourceIds;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.model.PlayFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 清晰度相关的工具类
 *
 */
public class VideoFormatUtils {

    // 清晰度名称和对应描述信息
    private static HashMap<String, Pair<String, Integer>> formatNames = new HashMap<>();
    /**
     * Reverse of formatNames: maps a level to its definition name.
     */
    private static HashMap<Integer, String> formatLevels = new HashMap<>();
    // 是否支持HD
    public static boolean hdSupported = MobileUtil.getPerformanceLevel() > 11;

    static {
        // 从应用资源中读取
        Resources resources = AppGlobals.getApplication().getResources();
        // This runs the first time the class is used, so AppGlobals must already hold the
        // application. The integers are the sort levels, which order msd < sd < hd < shd < fhd.
        formatNames.put("msd", Pair.create(resources.getString(ResourceIds.StringIds.msd), 1));
        formatNames.put("sd", Pair.create(resources.getString(ResourceIds.StringIds.sd), 2));
        formatNames.put("hd", Pair.create(resources.getString(ResourceIds.StringIds.hd), 3));
        formatNames.put("shd", Pair.create(resources.getString(ResourceIds.StringIds.shd), 5));
        formatNames.put("fhd", Pair.create(resources.getString(ResourceIds.StringIds.fhd), 6));
        formatLevels.put(1, "msd");
        formatLevels.put(2, "sd");
        formatLevels.put(3, "hd");
        formatLevels.put(5, "shd");
        formatLevels.put(6, "fhd");
    }

    /**
     * 将格式排序
     */
    public static void sortFormats(List<PlayFormat> formats) {
        // 排序，从小到大
        Collections.sort(formats, new Comparator<PlayFormat>() {
            @Override
            public int compare(PlayFormat a, PlayFormat b) {
                if (a != null && b != null) {
                    // Levels come from the tables (1 to 6), so the subtraction cannot overflow. A
                    // null on either side compares as equal.
                    return a.level - b.level;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * 构建清晰度列表
     */
    public static List<PlayFormat> buildFormats(Item item) {
        // 添加视频格式列表
        if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
            // Returns null, not an empty list, when the item has no video data or no formats, so
            // callers must check for null.
            return null;
        }
        List<VideoFormatSize> videoList = item.getVideo_channel().getVideo().getVideoFormats();
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }
        List<PlayFormat> formats = new ArrayList<>(videoList.size());
        for (int i = 0; i < videoList.size(); ++i) {
            VideoFormatSize videoInfo = videoList.get(i);
            if (videoInfo == null) {
                continue;
            }
            VideoCdnInfo cdpInfo = videoInfo.getCdp_info();
            String format = videoInfo.getName();
            if (!TextUtils.isEmpty(format)) {
                // A name missing from formatNames, such as "xyz", is dropped without notice, so
                // the result can be empty even when the input was not.
                Pair<String, Integer> formatResult = formatNames.get(format);
                if (formatResult != null) {
                    PlayFormat playFormat = new PlayFormat();
                    playFormat.name = format;
                    playFormat.displayName = formatResult.first;
                    playFormat.level = formatResult.second;
                    // urls stays null when the format has no CDN info; getFirstUrl returns null in
                    // that case.
                    playFormat.urls = cdpInfo != null ? cdpInfo.getUrls() : null;
                    formats.add(playFormat);
                }
            }
        }
        sortFormats(formats);
        return formats;
    }

    /**
     * 通过输入的清晰度名称列表构建清晰度列表
     */
    public static List<PlayFormat> buildFormatsFromUrls(List<String> urls) {
        if (CollectionUtils.isEmpty(urls)) {
            return null;
        }
        // 去重
        HashSet<String> urlSet = new HashSet<>(urls);
        // Removes duplicates by rewriting the caller's list in place. The caller sees its list
        // shrink and take on HashSet iteration order, so the list passed in must be mutable.
        urls.clear();
        urls.addAll(urlSet);
        // 赋值
        List<PlayFormat> formats = new ArrayList<>(urls.size());
        for (int i = 0; i < urls.size(); ++i) {
            String format = urls.get(i);
            // Unlike buildFormats, this path filters through isFormatSupported, so "fhd" never
            // appears and "hd" appears only when hdSupported is true. No URLs are set on these
            // formats.
            if (TextUtils.isEmpty(format) || !isFormatSupported(format)) {
                continue;
            }
            // 获取格式名称
            Pair<String, Integer> formatResult = formatNames.get(format);
            if (formatResult != null) {
                PlayFormat playFormat = new PlayFormat();
                playFormat.name = format;
                playFormat.displayName = formatResult.first;
                playFormat.level = formatResult.second;
                formats.add(playFormat);
            }
        }
        // 排序
        sortFormats(formats);
        return formats;
    }

    /**
     * 查看格式是否支持
     */
    public static boolean isFormatSupported(String formatName) {
        // Only "hd" depends on the device. "fhd" is always refused, while "msd" and any other
        // name, even one missing from formatNames, is accepted.
        if (TextUtils.equals(formatName, "hd")) {
            return hdSupported;
        } else if (TextUtils.equals(formatName, "msd")) {
            return true;
        } else if (TextUtils.equals(formatName, "fhd")) {
            return false;
        }
        return true;
    }

    /**
     * 获取第一个url
     */
    public static Uri getFirstUrl(PlayFormat playFormat) {
        if (playFormat == null) {
            return null;
        }
        List<String> urls = playFormat.urls;
        // Only the first URL is looked at; an empty first entry gives null even when later entries
        // exist.
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0))) {
            return null;
        }
        return Uri.parse(urls.get(0));
    }

    /**
     * 根据清晰度名称获取显示用名称
     */
    public static String getDisplayName(String formatName) {
        Pair<String, Integer> formatResult = formatNames.get(formatName);
        if (formatResult != null) {
            return formatResult.first;
        }
        // An unknown or null name gives an empty string.
        return "";
    }

    /**
     * 获取文件大小文本
     */
    public static String getFileSizeText(Item item) {
        // Reads the formatlist field directly, not getVideoFormats(). It takes a byte size from
        // the entry for the current definition, falls back to the first entry and then to the
        // video's total size, and formats the result as whole megabytes.
        if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
            return "";
        }
        List<VideoFormatSize> videoList = item.getVideo_channel().getVideo().formatlist;
        String currentVideoDefinition = PlayerConfig.getVideoDefinition();
        long fileSize = 0;
        // 先取当前播放清晰度的大小
        if (!TextUtils.equals(currentVideoDefinition, "auto") && !TextUtils.isEmpty(currentVideoDefinition)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                int index;
                for (index = 0; index < videoList.size(); index++) { // 查找当前清晰度的大小
                    if (TextUtils.equals(currentVideoDefinition, videoList.get(index).getName())) {
                        fileSize = videoList.get(index).getFs();
                        break;
                    }
                }
                // The loop reaches videoList.size() only when no name matched, so this branch is
                // the not-found case.
                if (index == videoList.size()) {// 没找到，取第一个视频size
                    fileSize = videoList.get(0).getFs();
                }
            }
        } else {
            if (!CollectionUtils.isEmpty(videoList)) {
                fileSize = videoList.get(0).getFs();
            }
        }
        // A matched entry whose size is 0 also falls back to the video's total size.
        if (fileSize == 0) {
            fileSize = item.getVideo_channel().getVideo().getVideoSize();
        }
        // 小于1M按照1M来算
        long realFs = 0;
        // Sizes under 1 MiB round up to 1, and larger sizes round down. For example, 524,288 bytes
        // and 1,572,864 bytes both give "1M". Zero or a negative size gives an empty string.
        if (fileSize > 0 && fileSize < 1048576L) {
            realFs = 1;
        } else {
            realFs = fileSize / 1048576L;
        }
        return realFs > 0 ? realFs + "M" : "";
    }
}
