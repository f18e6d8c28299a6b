/*
 * Declares how callers open search for a focus tag, given a context and a bundle of extra
 * arguments.
 */
package com.tencent.reading.search.activity;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.search.model.FocusTag;

public interface SearchLauncher {

    void launch(Context context, FocusTag tag, Bundle bundle);

    /**
     * Same launch, plus a string naming where the request came from.
     */
    void launchWithSource(Context context, FocusTag tag, String fromSource, Bundle bundle);
}
