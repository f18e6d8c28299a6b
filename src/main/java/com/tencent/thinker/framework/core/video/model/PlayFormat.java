/*
 * Describes one selectable video definition: its key, its label, its rank and the URLs that can
 * play it.
 */
package com.tencent.thinker.framework.core.video.model;

import java.util.List;

/**
 * 视频格式定义
 *
 */
public class PlayFormat {

    // 视频格式名：fhd、hd、shd
    public String name;

    // ui展示的名称
    public String displayName;

    // 视频清晰度等级
    public int level;

    // 视频链接支持的url列表
    public List<String> urls;

    /**
     * Equality and hashCode use only displayName, so two formats that share a label but differ in
     * name, level or urls count as equal, for example in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayFormat that = (PlayFormat) o;

        return displayName != null ? displayName.equals(that.displayName) : that.displayName == null;

    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }
}
