/*
 * Holds app-wide string constants and mutable static flags. Two values are worked out from the
 * running Application when the class loads.
 */
package com.tencent.reading.config;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;

@Deprecated
public class Constants
{
    public static final String permissionAction;
    /**
     * The app's own name, as share SDKs show it.
     */
    public static final String APP_NAME;
    /**
     * Plain mutable statics with no locking, and they reset on every process start.
     */
    public static boolean sHasShownGuide = false;

    public static String sPendingTag;
    public static String sPendingLabel;

    public static String jumpFromFinance = "jump_from_finance";
    public static String selfDanmuPreId = "self_danmu_pre_id";
    public static String reduceSimilarHint = "将减少此类推荐";

    static {
        String packName = AppGlobals.getApplication().getPackageName();
        permissionAction = packName + ".permisson.ACTION";
        APP_NAME = AppGlobals.getApplication().getString(R.string.app_name);
    }

    public @interface CommentListType{
    }

    public @interface ListState {
    }
}
