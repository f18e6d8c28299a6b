/*
 * Provides one static shortcut for getting a LayoutInflater from any Context.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.view.LayoutInflater;

public class LayoutInflaterUtil {

    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

}
