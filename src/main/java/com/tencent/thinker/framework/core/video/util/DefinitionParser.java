/*
 * Wraps VideoFormatUtils for format building, support checks and the traffic text, and turns its
 * PlayFormat lists into VideoDefinition entries. The three parse overloads do different jobs: one
 * normalises a definition name, one turns a definition's value into a Uri, and one builds
 * definitions from url strings.
 */
package com.tencent.thinker.framework.core.video.util;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.PlayFormat;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * 清晰度解析：把 VideoFormatUtils 建出的格式列表转成播放器的 VideoDefinition 列表
 * （key/name 为格式名，label 为显示名，value 为第一个播放地址）。
 */
public class DefinitionParser {

    /**
     * 空、"auto" 与 "mp4" 都按 "hd" 处理
     */
    public static String parse(String definition) {
        // For example, parse("auto") and parse("") both give "hd", while "sd" comes back
        // unchanged. The comparison is case-sensitive, so "MP4" also passes through as given.
        if (TextUtils.isEmpty(definition) || TextUtils.equals(definition, "auto") || TextUtils.equals(definition, "mp4")) {
            return "hd";
        }
        return definition;
    }

    public static Uri parse(VideoDefinition definition) {
        // Returns null when there is no definition or it has no url, so a caller must check before
        // playing.
        if (definition == null || TextUtils.isEmpty(definition.value)) {
            return null;
        }
        return Uri.parse(definition.value);
    }

    public static List<VideoDefinition> parse(List<String> definitions) {
        return toDefinitions(VideoFormatUtils.buildFormatsFromUrls(definitions));
    }

    public static List<VideoDefinition> parseDefinitions(Item item) {
        return toDefinitions(VideoFormatUtils.buildFormats(item));
    }

    public static boolean isValidDefinition(String definition) {
        // A definition is valid only when it is supported and also has a non-empty display name.
        return VideoFormatUtils.isFormatSupported(definition) && !TextUtils.isEmpty(VideoFormatUtils.getDisplayName(definition));
    }

    public static String getTrafficText(Item item) {
        return VideoFormatUtils.getFileSizeText(item);
    }

    private static List<VideoDefinition> toDefinitions(List<PlayFormat> formats) {
        // A null format list comes back as null, not as an empty list.
        if (formats == null) {
            return null;
        }
        List<VideoDefinition> definitions = new ArrayList<>(formats.size());
        for (PlayFormat format : formats) {
            VideoDefinition definition = new VideoDefinition();
            definition.name = format.name;
            definition.key = format.name;
            definition.label = format.displayName;
            // name and key both take the format name. value holds the first play url as a string,
            // or null when there is none, and parse(VideoDefinition) turns it back into a Uri.
            Uri url = VideoFormatUtils.getFirstUrl(format);
            definition.value = url != null ? url.toString() : null;
            definitions.add(definition);
        }
        return definitions;
    }
}
