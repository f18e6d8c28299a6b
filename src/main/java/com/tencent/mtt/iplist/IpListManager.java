/*
 * Builds and handles the "getIPListByRouter" server-address requests and keeps the expiry times
 * that gate refetching. Both builders route through buildIpListRequest and register this object as
 * the callback. The request type set by each builder, 53 or 54, later steers onWUPTaskFail and
 * onWUPTaskSuccess. A successful response is split by address type into the stored server lists,
 * and the shortest life period among the renewable types becomes a per-APN, per-process expiry.
 * shouldFetchIpList reads the success timestamp written by onWUPTaskSuccess, and canFetchIpList
 * reads the expiry written by markIpListFetched.
 */
package com.tencent.mtt.iplist;

import MTT.JoinIPInfo;
import MTT.RouteIPListReq;
import MTT.RouteIPListRsp;
import MTT.UserBase;

import android.text.TextUtils;

import com.tencent.common.IUserBaseBuilder;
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
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.supplier.DebugFlags;

import java.util.ArrayList;

public class IpListManager implements IWUPRequestCallBack {

	/**
	 * 24 × 3600 × 1000 = 86,400,000 milliseconds per day; a long, so multiplying by a day count
	 * cannot overflow int.
	 */
	private static long dayMillis = (24L * 3600L * 1000L);


    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        if(request == null){
            return;
        }

        byte funType = request.getType();
        // Type 54 comes from buildProxyRequest and type 53 from buildIpListRequest; the boolean
        // passed to onNetworkChanged tells the two apart, and other types are ignored.
        if(funType == 54){
            if(DebugFlags.isDebugEnabled()){
                OperationLogger.logError("DEBUG_BOOT","IPList","IPList proxy request failed", "", "robin", -1);
            }
            LoginManager2.getInstance().onNetworkChanged(true, request.getFailedReason());
        }else if(funType == 53){
            if(DebugFlags.isDebugEnabled()){
                OperationLogger.logError("DEBUG_BOOT","IPList","IPList request failed", "", "robin", -1);
            }
            LoginManager2.getInstance().onNetworkChanged(false, request.getFailedReason());
        }
	}

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        // The request is not null-checked here, unlike in onWUPTaskFail.
        byte funType = request.getType();
        if ((funType == 53 || funType == 54) && response != null){
            handleIpListResponse(response);
            // This key equals "key_cmd_ex_t" + "_" + "ui_iplist", the one read by isCmdExpired
            // from shouldFetchIpList, so each handled response restarts the 7-day window.
            PrefsHelper.getInstance().putLong("key_cmd_ex_t_ui_iplist",System.currentTimeMillis());
        }
    }

	private void updateWupSocketList(ArrayList<String> array) {
		IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList("2", array);
	}

	/**
	 * Every optional field falls back to a fixed placeholder ("UNKNOW" or "NULL"), so the request
	 * never carries an empty string for them.
	 */
	public EncodedWupRequest buildIpListRequest(ArrayList<Integer> types) {
		EncodedWupRequest req = new EncodedWupRequest("proxyip", "getIPListByRouter");

		RouteIPListReq iplistReq = new RouteIPListReq();
		IUserBaseBuilder builder = UserBaseBuilderImp.getInstance();
		UserBase ub = builder.build(3);
		ub.sAPN = Apn.getApnNameWithBSSID(Apn.getApnTypeS());
		iplistReq.stUB = ub;
		iplistReq.vIPType = types;
		iplistReq.iSubType = IPListUtils.getConnectType(ContextHolder.getAppContext());
		String extInfo = "UNKNOW";
		// On Wi-Fi the extra info is the access point BSSID; on any other connection it is other
		// connection-specific extra info.
		if (iplistReq.iSubType == 1/*ConnectivityManager.TYPE_WIFI*/) {
			extInfo = IPListUtils.getWifiBSSID(ContextHolder.getAppContext());
			if (TextUtils.isEmpty(extInfo))
				extInfo = "UNKNOW";
		} else {
			extInfo = IPListUtils.getConnectExtraInfo(ContextHolder.getAppContext());
			if (TextUtils.isEmpty(extInfo))
				extInfo = "UNKNOW";
		}
		iplistReq.sExtraInfo = extInfo;
		// MCC and MNC are concatenated with no separator, and each missing part becomes "NULL": an
		// empty MCC and MNC give "NULLNULL", a present MCC with an empty MNC gives the MCC
		// followed by "NULL".
		StringBuilder sb = new StringBuilder();
		String mcc = IPListUtils.getMCC(ContextHolder.getAppContext());
		if (TextUtils.isEmpty(mcc))
			sb.append("NULL");
		else
			sb.append(mcc);
		String mnc = IPListUtils.getMNC(ContextHolder.getAppContext());
		if (TextUtils.isEmpty(mnc))
			sb.append("NULL");
		else
			sb.append(mnc);

		iplistReq.sMCCMNC = sb.toString();
		String typeName = IPListUtils.getConnectTypeName(ContextHolder.getAppContext());
		if (TextUtils.isEmpty(typeName))
			typeName = "UNKNOW";
		iplistReq.sTypeName = typeName;

		req.put("req", iplistReq);
		req.setRequestCallBack(this);
		// Type 53 marks a plain IP list request for the callbacks; buildProxyRequest overrides it
		// afterwards.
		req.setType((byte) 53);
		req.setUrl(WupServerConfigsWrapper.PROXY_DOMAIN);
		return req;
	}

	public EncodedWupRequest buildProxyRequest(boolean p) {

		ArrayList<Integer> types = new ArrayList<Integer>();
		// Types 8, 7, 10 and 11 are always requested; type 1 is added only when p is false.
		types.add(Integer.valueOf(8));
		types.add(Integer.valueOf(7));
		types.add(Integer.valueOf(10));
		types.add(Integer.valueOf(11));

		if (!p) {
			types.add(Integer.valueOf(1));
		}
		EncodedWupRequest req = buildIpListRequest(types);
		// Replacing the type set by buildIpListRequest makes a failure of this request take the
		// proxy branch of onWUPTaskFail.
		req.setType((byte) 54);
		return req;
	}

	public void handleIpListResponse(WUPResponseBase response) {

		Integer succFlag = response.getReturnCode();

		// A missing or negative return code, or a missing "rsp" body, leaves all stored lists
		// untouched, including the final save.
		if (succFlag == null || succFlag.intValue() < 0)
			return;
		RouteIPListRsp rsp = (RouteIPListRsp) response.get("rsp");
		if (rsp == null)
			return;
		ArrayList<JoinIPInfo> jps = rsp.vIPInfos;
		boolean needRenew = false;

		// renew period in hours
		long min_renew_period = 8L;

		if (jps != null && !jps.isEmpty()) {
			if(DebugFlags.isDebugEnabled()){
				OperationLogger.logInfo("DEBUG_BOOT","IPList","IPList request success", "robin");
			}
		} else {
			if(DebugFlags.isDebugEnabled()){
				OperationLogger.logError("DEBUG_BOOT","IPList","IPList request failed, ip list empty", "", "robin", -1);
			}
		}

		// A null list skips the loop but still reaches saveServerList below; unmatched types are
		// ignored.
		if (jps != null) {
		for (JoinIPInfo jp : jps) {
			switch (jp.eIPType) {
				case 1: //通过rsp中的typeName iSubType extraInfo 取回wup proxy ip list
					StringBuilder sb = new StringBuilder();
					// The key joins type name, subtype, extra info and MCC/MNC from the response,
					// then "wup", in the same order these fields are filled in the request.
					sb.append(rsp.sTypeName).append(rsp.iSubType).append(rsp.sExtraInfo).append(rsp.sMCCMNC).append("wup");
					String proxyListKey = sb.toString();
					WupServerConfigsWrapper.saveWupProxyList(proxyListKey, jp.vIPList);
					if(DebugFlags.isDebugEnabled()){
						OperationLogger.logInfo("DEBUG_BOOT","IPList","from UI, netinfo = " + proxyListKey + ", onIPList: _WUPPROXY = " +  jp.vIPList, "robin");
					}
					break;
				case 7: //更新wup socket ip列表
					if(DebugFlags.isDebugEnabled()){
						OperationLogger.logInfo("DEBUG_BOOT","IPList","onIPList: _WUPSOCKET = " +  jp.vIPList, "robin");
					}
					updateWupSocketList(jp.vIPList);
					min_renew_period = Math.min(min_renew_period, jp.iLifePeriod);
					needRenew = true;
					// continue and break have the same effect here, since the switch is the last
					// statement of the loop body.
					continue;
				case 10: //推送 socket服务器
					if(DebugFlags.isDebugEnabled()){
						OperationLogger.logInfo("DEBUG_BOOT","IPList","onIPList: _PUSHSOCKETKEEPALIVE = " +  jp.vIPList, "robin");
					}
					min_renew_period = Math.min(min_renew_period, jp.iLifePeriod);
					needRenew = true;
					continue;
				case 11: //_WUPPUSH
					if(DebugFlags.isDebugEnabled()){
						OperationLogger.logInfo("DEBUG_BOOT","IPList","onIPList: _WUPPUSH = " +  jp.vIPList, "robin");
					}
					min_renew_period = Math.min(min_renew_period, jp.iLifePeriod);
					needRenew = true;
					continue;
				case 15: //_HTTPDOWN
					if(DebugFlags.isDebugEnabled()){
						OperationLogger.logInfo("DEBUG_BOOT","IPList","onIPList: _HTTPDOWN = " +  jp.vIPList, "robin");
					}
					// The HTTP download and HTTPS tunnel lists are stored but do not set needRenew
					// or shorten the renew period.
					IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList("queen_http", jp.vIPList);
					continue;
				case 16: //_HTTPSTUNNEL
					if(DebugFlags.isDebugEnabled()){
						OperationLogger.logInfo("DEBUG_BOOT","IPList","onIPList: _HTTPSTUNNEL = " +  jp.vIPList, "robin");
					}
					IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList("queen_https", jp.vIPList);
					continue;
			}
		}
		}

		IPListDataManager.getInstance(ContextHolder.getAppContext()).saveServerList();

		// Without any type 7, 10 or 11 entry no expiry is written, so canFetchIpList keeps any
		// earlier value.
		if (needRenew)
			markIpListFetched(rsp.sApn, min_renew_period);
	}

	/**
	 * Stores the time at which the next fetch becomes allowed, not the time of this fetch; with
	 * hours 2 that is now plus 7,200,000 ms. An empty APN writes nothing.
	 */
	public synchronized void markIpListFetched(String apnStd, long hours) {
		if (TextUtils.isEmpty(apnStd))
			return;

		// The process name is appended so each process keeps its own expiry per APN.
		apnStd = apnStd
				+ "_"
				+ ThreadUtils
				.getCurrentProcessNameIngoreColon(ContextHolder.getAppContext());
		long t = System.currentTimeMillis() + hours * 3600L * 1000L;
		PrefsHelper.getInstance().putLong("key_last_get_iplist_" + apnStd, t);
	}

	public boolean shouldFetchIpList() {
		// A fetch is due after 7 days without a handled response, or at any time once the
		// WUP-failure flag is set; with no stored time (-1) the window counts as expired.
		boolean need = isCmdExpired("ui_iplist", 7);
		if (!need) {
			boolean flag = PrefsHelper.getInstance().getBoolean2("key_wup_server_ever_failed", false);
			if (!flag)
				return false;
		}
		return true;
	}

	public synchronized boolean canFetchIpList(int apnType) {
		// This key must match the one built from the response's sApn in markIpListFetched for the
		// stored expiry to apply.
		String apnStd = Apn.getApnNameWithBSSID(apnType)
				+ "_"
				+ ThreadUtils
				.getCurrentProcessNameIngoreColon(ContextHolder.getAppContext());

		long t = PrefsHelper.getInstance().getLong2("key_last_get_iplist_"
				+ apnStd, -1L);
		// A missing entry reads as -1 and allows the fetch; otherwise fetching stays blocked until
		// the current time reaches the stored expiry.
		if (t > 0L) {
			long curT = System.currentTimeMillis();
			if (curT < t) {
				return false;
			}
		}
		return true;
	}

	public boolean isCmdExpired(String cmd, int days) {
		long lastFetchTime = PrefsHelper.getInstance().getLong2("key_cmd_ex_t" + "_" + cmd, -1L);
		long curTime = System.currentTimeMillis();
		// days is an int but dayMillis is a long, so the product is computed in long; 7 days is
		// 604,800,000 ms.
		return curTime - lastFetchTime >= days * dayMillis;
	}
}
