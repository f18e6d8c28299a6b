/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper base contexts recursively, and
 * returns null when the chain ends without an Activity.
 */
package com.tencent.mtt.weapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static Activity getActivity(Context context){
        if (context instanceof Activity){
            return (Activity)context;
        }
        if (context instanceof ContextWrapper){
            return getActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }
}
