/*
 * Sends a red-dot event to the stats manager under the fixed name "MTT_REDDOT_FAKE", with profile,
 * icon and action as string fields.
 */
package com.tencent.mtt.base.stat;

import java.util.HashMap;
import java.util.Map;

public class RedDotReporter
{
    public static void reportRedDot(String profileID, String IconID, String action)
    {
        Map<String,String> data = new HashMap<String,String>();
        // Concatenating with "" turns a null argument into the text "null", so every map value is
        // a non-null string.
        data.put("profileID",(""+profileID));
        data.put("iconID",(""+IconID));
        data.put("event",(""+action));
        StatManager.getInstance().reportMapEvent ("MTT_REDDOT_FAKE", data);
    }
}
