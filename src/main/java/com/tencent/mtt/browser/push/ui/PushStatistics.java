/*
 * Builds string maps of push-related fields and hands them to StatManager as reports. One method
 * reports a push TCP channel result. The two funnel methods each send two "MTT_OPERATION_FUNNEL"
 * events per call with the same fields except tid: one with the current channel tag and one with
 * "PushToken". They differ only in where the omgid value comes from.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;

import java.util.HashMap;

public class PushStatistics {
    /**
     * Each int argument is converted to its decimal string; guid and qua2 are read at call time,
     * so every report carries the current values.
     */
    public static void reportPushTcpChannel(int appId, int msgId, int code) {
        HashMap<String, String> map = new HashMap();
        map.put("appid", appId+"");
        map.put("msgid", msgId+"");
        map.put("code", code+"");
        map.put("guid", GuidManager.getInstance().getGuidString());
        map.put("qua2", ParamsFacade.getQuaString());

        StatManager.getInstance().reportEventDetails("QB_PUSH_TCP_CHANNEL", map, true);
    }

	/**
	 * s, f and i are copied into the maps unchanged as fields of the same names; f becomes its
	 * decimal string.
	 */
	public static void reportFunnel(String s, int f, String i, boolean success) {

        String omgId = "";
        // Any Throwable from CommonInfo.getOmgId is swallowed and omgid is sent as "", so the
        // funnel reports are still sent.
        try {
            omgId = CommonInfo.getOmgId();
        } catch (Throwable e) {
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bid", "KB_0001");
        map.put("tid", PushChannelManager.getChannelTag());
        map.put("s", s);
        map.put("f", String.valueOf(f));
        map.put("i", i);

        map.put("qua2", ParamsFacade.getQuaString());
        map.put("omgid", omgId);
        map.put("guid", GuidManager.getInstance().getGuidString());
        // rslt is added only on success; a failed step is reported by leaving the key out, not by
        // a different value.
        if (success) {
            map.put("rslt", "1");
        }
        StatManager.getInstance().reportMapEvent("MTT_OPERATION_FUNNEL", map);

        // The second event repeats every field of the first but uses the fixed tid "PushToken"
        // instead of the channel tag.
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("bid", "KB_0001");
        map2.put("tid", "PushToken");
        map2.put("s", s);
        map2.put("f", String.valueOf(f));
        map2.put("i", i);
        map2.put("qua2", ParamsFacade.getQuaString());

        map2.put("omgid", omgId);
        map2.put("guid", GuidManager.getInstance().getGuidString());
        if (success) {
            map2.put("rslt", "1");
        }
        StatManager.getInstance().reportMapEvent("MTT_OPERATION_FUNNEL", map2);
    }

    /**
     * Same two events as reportFunnel, except the caller supplies omgid directly, so no lookup is
     * made and a null omgId is put into both maps as is.
     */
    public static void reportFunnelWithOmgId(String omgId, String s, int f, String i, boolean success) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bid", "KB_0001");
        map.put("tid", PushChannelManager.getChannelTag());
        map.put("s", s);
        map.put("f", String.valueOf(f));
        map.put("i", i);

        map.put("qua2", ParamsFacade.getQuaString());
        map.put("omgid", omgId);
        map.put("guid", GuidManager.getInstance().getGuidString());
        if (success) {
            map.put("rslt", "1");
        }
        StatManager.getInstance().reportMapEvent("MTT_OPERATION_FUNNEL", map);

        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("bid", "KB_0001");
        map2.put("tid", "PushToken");
        map2.put("s", s);
        map2.put("f", String.valueOf(f));
        map2.put("i", i);
        map2.put("qua2", ParamsFacade.getQuaString());

        map2.put("omgid", omgId);
        map2.put("guid", GuidManager.getInstance().getGuidString());
        if (success) {
            map2.put("rslt", "1");
        }
        StatManager.getInstance().reportMapEvent("MTT_OPERATION_FUNNEL", map2);

    }
}
