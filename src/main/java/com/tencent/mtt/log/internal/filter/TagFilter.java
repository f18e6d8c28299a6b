package com.tencent.mtt.log.internal.filter;

import com.tencent.mtt.log.internal.prefs.PreferenceStoreImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The tags a push command (12) asked to record. They are kept across starts, and the writer
 * loads them at init (LogWriter.loadState). An empty set records every tag.
 */
public final class TagFilter {
    private static final String KEY_TAGS = "pushed_tags";

    public static void update(Set<String> tags) {
        PreferenceStoreImpl.getInstance().putStringSet(KEY_TAGS, tags == null ? new HashSet<String>() : tags);
    }

    @SuppressWarnings("unchecked")
    public static Set<String> load() {
        Set<String> tags = PreferenceStoreImpl.getInstance().getStringSet(KEY_TAGS, null);
        return tags == null ? Collections.<String>emptySet() : new HashSet<String>(tags);
    }
}
