/*
 * Builds requests for server IP lists, applies the replies to the stored server lists, and tracks
 * when the next request is due. buildIpListRequest and buildRouteRequest fill a RouteIPListReq
 * with the current network's identity and register this object as the callback; onWUPTaskSuccess
 * passes the reply to handleRouteResponse and stamps the time. Two shared-preference timestamps
 * drive scheduling: a per-APN, per-process expiry written by saveLastRequestTime and read by
 * isTimeToRequest, and a last-run time read by isCmdDue through shouldRequestIpList. Failures are
 * passed to LoginManager2 with a flag chosen by the request type.
 */
package com.tencent.mtt.iplist;

import MTT.JoinIPInfo;
import MTT.RouteIPListReq;
import MTT.RouteIPListRsp;
import MTT.UserBase;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.common.serverconfig.IPListUtils;
import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.kdfacade.LoginManager2;
import com.tencent.kdfacade.UserBaseBuilderImp;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.operation.debug.DebugLog;
import com.tencent.mtt.prefs.SharePreferenceHelper;
import com.tencent.supplier.DebugConfig;

import java.util.ArrayList;

public class IpListFetcher implements IWUPRequestCallBack {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static long DAY_MILLIS = 86400000;

    /**
     * True once seven days have passed since onWUPTaskSuccess last stamped ui_iplist, or while
     * key_wup_server_ever_failed is set.
     */
    public boolean shouldRequestIpList() {
        boolean sync = isCmdDue("ui_iplist", 7);
        return sync || SharePreferenceHelper.getInstance().getBoolean2("key_wup_server_ever_failed", false);
    }

    /**
     * The stored value is an expiry time rather than the last request time, because
     * saveLastRequestTime writes now plus the life period. Returns true when nothing is stored
     * (−1) or the expiry has been reached. The key joins the APN name for apntype with the process
     * name, so each process schedules separately.
     */
    public synchronized boolean isTimeToRequest(int apntype) {
        String apn = Apn.getApnNameWithBSSID(apntype);
        apn += "_" + ThreadUtils.getCurrentProcessNameIngoreColon(ContextHolder.getAppContext());
        long lasttime = SharePreferenceHelper.getInstance().getLong2("key_last_get_iplist_" + apn, -1);
        if (lasttime <= 0 || System.currentTimeMillis() >= lasttime) {
            return true;
        }
        return false;
    }

    /**
     * An empty apn stores nothing. lifePeriod is in hours: 8 → now + 8 × 3,600,000 = now +
     * 28,800,000 ms. The key must be built the same way as in isTimeToRequest for the two methods
     * to match.
     */
    public synchronized void saveLastRequestTime(String apn, long lifePeriod) {
        if (TextUtils.isEmpty(apn)) {
            return;
        }
        apn+= "_" + ThreadUtils.getCurrentProcessNameIngoreColon(ContextHolder.getAppContext());
        long lasttime = System.currentTimeMillis() + lifePeriod * 60 * 60 * 1000;
        SharePreferenceHelper.getInstance().setLong2("key_last_get_iplist_" + apn, lasttime);
    }

    /**
     * Replies with no return code, a negative one, or no rsp object are ignored.
     */
    public void handleRouteResponse(WUPResponseBase response) {
        Integer rc = response.getReturnCode();
        if (rc == null || rc < 0) {
            return;
        }
        RouteIPListRsp rsp = (RouteIPListRsp)response.get("rsp");
        if (rsp == null) {
            return;
        }

        ArrayList<JoinIPInfo> iplist = rsp.vIPInfos;
        // Starting life period in hours, lowered to the smallest iLifePeriod among entries of
        // types 7, 10 and 11. Example: entries with 12 and then 4 → min(8,12)=8, then min(8,4)=4
        // hours.
        long lifePeriod = 8;
        boolean needUpdate = false;
        if (iplist == null || iplist.isEmpty()) {
            if (DebugConfig.isEnabled())
                DebugLog.print("DEBUG_BOOT", "IPList", "IPList request failed, ip list empty", "", "devuser", -1);
        } else {
            if (DebugConfig.isEnabled())
                DebugLog.print("DEBUG_BOOT", "IPList", "IPList request success", "devuser");
        }
        if (iplist != null) {
            for (JoinIPInfo ipinfo : iplist) {
                switch (ipinfo.eIPType) {
                    case 1:
                        // Concatenates the response's network fields, e.g. type name "T", subtype
                        // 1, extra "UNKNOW" and "NULLNULL" → "T1UNKNOWNULLNULLwup".
                        String key = rsp.sTypeName + rsp.iSubType + rsp.sExtraInfo + rsp.sMCCMNC + "wup";
                        WupServerConfigsWrapper.saveWupProxyList(key, ipinfo.vIPList);
                        if (DebugConfig.isEnabled())
                            DebugLog.print("DEBUG_BOOT", "IPList", "from UI, netinfo = " + key + ", onIPList: _WUPPROXY = " + ipinfo.vIPList, "devuser");
                        break;
                    case 16:
                        if (DebugConfig.isEnabled())
                            DebugLog.print("DEBUG_BOOT", "IPList", "onIPList: _HTTPSTUNNEL = " + ipinfo.vIPList, "devuser");
                        IPListDataManager mgr = IPListDataManager.getInstance(ContextHolder.getAppContext());
                        mgr.updateServerList("queen_https", ipinfo.vIPList);
                        break;
                    case 15:
                        if (DebugConfig.isEnabled())
                            DebugLog.print("DEBUG_BOOT", "IPList", "onIPList: _HTTPDOWN = " + ipinfo.vIPList, "devuser");
                        IPListDataManager mgr1 = IPListDataManager.getInstance(ContextHolder.getAppContext());
                        mgr1.updateServerList("queen_http", ipinfo.vIPList);
                        break;
                    case 7:
                        if (DebugConfig.isEnabled())
                            DebugLog.print("DEBUG_BOOT", "IPList", "onIPList: _WUPSOCKET = " + ipinfo.vIPList, "devuser");
                        lifePeriod = Math.min(lifePeriod, ipinfo.iLifePeriod);
                        needUpdate = true;
                        saveWupSocketList(ipinfo.vIPList);
                        break;
                    case 11:
                        if (DebugConfig.isEnabled())
                            DebugLog.print("DEBUG_BOOT", "IPList", "onIPList: _WUPPUSH = " + ipinfo.vIPList, "devuser");
                        lifePeriod = Math.min(lifePeriod, ipinfo.iLifePeriod);
                        needUpdate = true;
                        break;
                    case 10:
                        if (DebugConfig.isEnabled())
                            DebugLog.print("DEBUG_BOOT", "IPList", "onIPList: _PUSHSOCKETKEEPALIVE = " + ipinfo.vIPList, "devuser");
                        lifePeriod = Math.min(lifePeriod, ipinfo.iLifePeriod);
                        needUpdate = true;
                        break;
                }
            }
        }
        // The server lists are persisted after every reply that passed the checks above, even one
        // with no entries.
        IPListDataManager mgr = IPListDataManager.getInstance(ContextHolder.getAppContext());
        mgr.saveServerList();

        // The expiry is written only when a type 7, 10 or 11 entry appeared; otherwise
        // isTimeToRequest keeps its earlier answer.
        if (needUpdate) {
            saveLastRequestTime(rsp.sApn, lifePeriod);
        }
    }

    private void saveWupSocketList(ArrayList<String> vIPList) {
        IPListDataManager mgr = IPListDataManager.getInstance(ContextHolder.getAppContext());
        mgr.updateServerList("2", vIPList);
    }

    /**
     * Asks for types 8, 7, 10 and 11, plus 1 unless delayLogin is set. The type byte is set to 54
     * after buildRouteRequest has set 53, so a failure of this request takes the 54 branch in
     * onWUPTaskFail.
     */
    public WupRequest buildIpListRequest(boolean delayLogin) {
        ArrayList<Integer> iptypes = new ArrayList<Integer>();
        iptypes.add(8);
        iptypes.add(7);
        iptypes.add(10);
        iptypes.add(11);
        if (!delayLogin) {
            iptypes.add(1);
        }
        WupRequest rout = buildRouteRequest(iptypes);
        rout.setType((byte)54);
        return rout;
    }

    /*
   判断cmd距上次执行是否已满day天
    */
    public boolean isCmdDue(String cmd, int day) {
        // With no stored time, t is −1, so diff exceeds any threshold and the command is due. day
        // × DAY_MILLIS is computed as a long; 7 days → 604,800,000 ms.
        long t = SharePreferenceHelper.getInstance().getLong2("key_cmd_ex_t_" + cmd, -1);
        long diff = System.currentTimeMillis() - t;
        return diff >= (day * DAY_MILLIS);
    }

    /**
     * Subtype 1 uses the Wi-Fi BSSID as extra info, and other subtypes use the connection extra
     * info; either one, and the type name, become "UNKNOW" when empty. MCC and MNC each become
     * "NULL" when empty, so an MCC of "123" with no MNC gives "123NULL". The request goes to
     * PROXY_DOMAIN, and its outcome comes back through this object's callback methods.
     */
    public WupRequest buildRouteRequest(ArrayList<Integer> vIPType) {
        WupRequest rout = new WupRequest("proxyip", "getIPListByRouter");
        RouteIPListReq req = new RouteIPListReq();
        UserBase ub = UserBaseBuilderImp.getInstance().build(3);
        ub.sAPN = Apn.getApnNameWithBSSID(Apn.getApnTypeS());
        req.stUB = ub;
        req.vIPType = vIPType;
        req.iSubType = IPListUtils.getConnectType(ContextHolder.getAppContext());
        if (req.iSubType == 1) {
            String wifiInfo = IPListUtils.getWifiBSSID(ContextHolder.getAppContext());
            req.sExtraInfo = TextUtils.isEmpty(wifiInfo) ? "UNKNOW" : wifiInfo;
        } else {
            String info = IPListUtils.getConnectExtraInfo(ContextHolder.getAppContext());
            req.sExtraInfo = TextUtils.isEmpty(info) ? "UNKNOW" : info;
        }
        StringBuilder mccInfo = new StringBuilder();
        String mcc = IPListUtils.getMCC(ContextHolder.getAppContext());
        if (TextUtils.isEmpty(mcc)) {
            mccInfo.append("NULL");
        } else {
            mccInfo.append(mcc);
        }

        String mnc = IPListUtils.getMNC(ContextHolder.getAppContext());
        if (TextUtils.isEmpty(mnc)) {
            mccInfo.append("NULL");
        } else {
            mccInfo.append(mnc);
        }
        req.sMCCMNC = mccInfo.toString();

        String typeName = IPListUtils.getConnectTypeName(ContextHolder.getAppContext());
        req.sTypeName = TextUtils.isEmpty(typeName) ? "UNKNOW" : typeName;
        rout.put("req", req);
        rout.setRequestCallBack(this);
        rout.setType((byte)53);
        rout.setUrl(WupServerConfigsWrapper.PROXY_DOMAIN);
        return rout;
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        byte type = request.getType();
        // 53: route request, 54: ip list request
        if ((type == 53 || type == 54) && response != null) {
            handleRouteResponse(response);
            SharePreferenceHelper.getInstance().setLong2("key_cmd_ex_t_" + "ui_iplist", System.currentTimeMillis());
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        if (request == null) return;
        byte type = request.getType();
        if (type == 53) {
            if (DebugConfig.isEnabled())
                DebugLog.print("DEBUG_BOOT", "IPList", "IPList request failed", "", "devuser", -1);
            LoginManager2.getInstance().onNetworkChanged(false, request.getFailedReason());
        } else if(type == 54) {
            if (DebugConfig.isEnabled())
                DebugLog.print("DEBUG_BOOT", "IPList", "IPList proxy request failed", "", "devuser", -1);
            LoginManager2.getInstance().onNetworkChanged(true, request.getFailedReason());
        }
    }
}
