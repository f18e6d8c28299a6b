/*
 * Contract for detail-page factories: callers test an intent with matches, then call
 * createFragment on a match.
 */
package com.tencent.reading.bixin.detail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface DetailPageHandler {
    Fragment createFragment(Context context, Intent intent);

    boolean matches(Intent intent);
}
