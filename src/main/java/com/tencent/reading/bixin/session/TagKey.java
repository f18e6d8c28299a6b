/*
 * Wraps a string as a key whose equality and hash follow that string, and builds keys from video
 * tags.
 */
package com.tencent.reading.bixin.session;

import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.utils.StringFormatUtils;

public class TagKey implements Keyed {

    private final String key;

    public TagKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return StringFormatUtils.nullToEmpty(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagKey tagKey = (TagKey) o;
        // Equality and hash use the raw field rather than `getKey()`, so they treat null and empty
        // keys separately.
        return key != null ? key.equals(tagKey.key) : tagKey.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    public static TagKey fromTag(KkTag tag) {
        // Id and name are joined with no separator, so id 1 with name "23" and id 12 with name "3"
        // both give "123".
        return tag == null ? new TagKey("default") : new TagKey(tag.id + tag.name);
    }
}
