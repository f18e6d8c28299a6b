/*
 * An audio track entry that extends QQMusic with its own duration, id and title. getId ignores its
 * flag and returns StringUtils2.nullToEmpty applied to the id.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.utils.StringUtils2;

import java.util.Objects;

public class ZtAudioItem extends QQMusic {
    private static final long serialVersionUID = 6715238897269695387L;
    public int duration;
    public String id;
    public String title;

    @Override
    public String getId(boolean isWeiXin) {
        return StringUtils2.nullToEmpty(this.id);
    }

    @Override
    public String toString() {
        return "ZtAudioItem{id='" + this.id + "', title='" + this.title + "', duration=" + this.duration + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZtAudioItem item = (ZtAudioItem) o;
        // Identity is id plus title, and duration does not count. hashCode uses the same two
        // fields, which is what the list lookups in ZtAudioInfo match on.
        if (!Objects.equals(this.id, item.id) || !Objects.equals(this.title, item.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.title);
    }
}
