/*
 * Adjusts the window height Hippy reports on some device models, and separately tells whether the
 * device is one of a fixed set of models. The device model is read once, trimmed and lower-cased,
 * and then matched against two lists: a substring list (from a shared pref, or three built-in
 * defaults) used by reviseDimensionIfNeed, and a fixed exact-match list used by isSpecialPhone. In
 * portrait, a substring match plus the static bottom-bar flag makes the window pixel height equal
 * the screen pixel height.
 */
package com.tencent.mtt.hippy.qb.adapter.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.mtt.hippy.adapter.device.DefaultDeviceAdapter;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.reading.system.injector.DeviceModelSerial;

import java.util.ArrayList;
import java.util.List;

public class QBDeviceAdapter extends DefaultDeviceAdapter
{
    /**
     * Stays null until isSpecialPhone first runs, then holds its answer for every later call on
     * this instance.
     */
    private Boolean mCachedIsSpecialPhone;

    private List<String> mAdapterList;
    /**
     * Lower-cased here, while configured pref entries are added as they are, so only lower-case
     * entries can match in reviseDimensionIfNeed.
     */
    private String mModel = DeviceModelSerial.getModel().trim().toLowerCase();

    /**
     * Matched with equalsIgnoreCase, so upper case here still matches the lower-cased model;
     * matching is exact, so "mi 8 se" matches "MI 8 SE" but not "MI 8".
     */
    private static final String[] LOCAL_MODEL_LIST = { "CLT-AL01", "EML-AL00", "LYA-AL00", "HMA-AL00", "ELE-AL00", "YAL-AL00", "MI 8", "MI 9", "ANE-AL00", "VOG-AL00"
        , "COL-AL10", "INE-AL00", "LYA-AL10", "MI 8 SE", "HD1900", "PAR-AL00", "OPPO A83", "V1813A", "V1816A", "CLT-AL00" };

    public QBDeviceAdapter()
    {
        mAdapterList = new ArrayList<String>();
        // A missing or empty pref falls back to the three built-in models.
        String list = PrefsHelper.getInstance().getString2("ANDROID_PUBLIC_PREFS_HIPPY_DEVICE_ADAPTER", "");
        if (TextUtils.isEmpty(list)) {
            mAdapterList.add("sm-g950");
            mAdapterList.add("htc 2q4d");
            mAdapterList.add("htc m9et");
        } else {
            // Models are configured as a '|'-separated list
            String[] stringArray = list.split("\\|");
            if (stringArray != null && stringArray.length > 0) {
                for (String str : stringArray) {
                    // Skips empty segments, such as the one between the bars in "a||b".
                    if (!TextUtils.isEmpty(str)) {
                        mAdapterList.add(str);
                    }
                }
            }
        }
    }

    public boolean isSpecialPhone() {
        if (mCachedIsSpecialPhone != null) {
            return mCachedIsSpecialPhone;
        }

        // Set to false before the loop so that a model with no match is cached too.
        mCachedIsSpecialPhone = false;
        for (String model : LOCAL_MODEL_LIST) {
            if (mModel.equalsIgnoreCase(model)) {
                mCachedIsSpecialPhone = true;
                break;
            }
        }
        return mCachedIsSpecialPhone;
    }

    /**
     * Static, so it is shared by every adapter. It starts true, and only a portrait call with
     * initState replaces it.
     */
    private static boolean sHasVirtualBottomBar = true;
    @Override
    public void reviseDimensionIfNeed(Context ctx, HippyMap dimension, boolean bottomBar, boolean initState) {
        if (ctx == null || dimension == null) {
            return;
        }

        Resources resources = ctx.getResources();
        if (resources == null) {
            return;
        }

        Configuration config = resources.getConfiguration();
        if (config == null) {
            return;
        }

        // In landscape the dimension map is left untouched.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (initState) {
                // Only initialized by input parameter  hasVirtualBottomBar
                sHasVirtualBottomBar = bottomBar;
            }

            boolean adaptedDevice = false;
            for (String model : mAdapterList) {
                if (mModel.contains(model)) {
                    adaptedDevice = true;
                    break;
                }
            }

            HippyMap windowPhysicalPixels = dimension.getMap("windowPhysicalPixels");
            HippyMap screenPhysicalPixels = dimension.getMap("screenPhysicalPixels");
            // Example: model "sm-g950f" contains "sm-g950", so if the flag is set, a window height
            // of 2076 is replaced by a screen height of 2220.
            if (windowPhysicalPixels != null && screenPhysicalPixels != null && adaptedDevice && sHasVirtualBottomBar) {
                windowPhysicalPixels.pushInt("height", screenPhysicalPixels.getInt("height"));
            }
        }
    }
}
