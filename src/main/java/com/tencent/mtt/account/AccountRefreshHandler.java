/*
 * Refreshes account credentials and merges concurrent requests for the same user. requestRefresh
 * keys listeners by getQQorWxId, and only the call that leaves a user's list holding a single
 * listener starts any work. WeChat accounts go through quick login, whose onResult then fetches a
 * qbId with a type-1 WUP request; connect accounts are checked by expiry and passed to
 * AccessTokenVerifier. Results are delivered through notifyCallbacks, which calls the waiting
 * listeners under the shared lock and empties the list so the next request starts afresh.
 */
package com.tencent.mtt.account;

import MTT.QBIdResponse;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.listener.TokenRefreshListener;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.account.login.LoginManager2;
import com.tencent.mtt.account.login.qq.AccessTokenVerifier;
import com.tencent.mtt.account.login.callback.AccessTokenCallback;
import com.tencent.mtt.account.login.wx.WxLoginProxy;
import com.tencent.mtt.base.wup.EncodedWupRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountRefreshHandler implements IWUPRequestCallBack, AccessTokenCallback, WxLoginProxy.WxLoginCallback{
    
    private static final String TAG = AccountRefreshHandler.class.getName();

	public static AccountRefreshHandler instance = null;
	public int state = -1;

	/**
	 * Pending listeners per user id, created lazily and guarded by lock; listeners stay here until
	 * notifyCallbacks delivers a result and clears the list.
	 */
	private HashMap<String, ArrayList<TokenRefreshListener>> callbacksByUser;
	private Object lock = new byte[0];

	public static AccountRefreshHandler getInstance(){
		if(instance == null)
			instance = new AccountRefreshHandler();
		return instance;	
	}

	private void handleQbIdResponse(WUPRequestBase request, WUPResponseBase response) {
		if (response == null || request == null) {
			notifyCallbacks(null,  -10002, "getqbid request");
			return;
		}
		
        AccountInfo accountInfo = (AccountInfo) request.getBindObject();
        if (accountInfo == null || !(accountInfo instanceof AccountInfo)) {
        	notifyCallbacks(null, -10002, "getqbid account params");
        	return;
        }
        
        //获取QBID 不命中
        QBIdResponse qbIdResponse = (QBIdResponse) response.get("stRsp");
        if (qbIdResponse == null) {
        	notifyCallbacks(accountInfo, -10002, "getqbid rsp null");
        	return;
        }
        
        // Only iCode 200 counts as success; the message carries the code, or -1111 when the header
        // is missing, giving for example "getqbid fail500".
        if (qbIdResponse.stRspHeader == null || qbIdResponse.stRspHeader.iCode != 200) {
        	// 获取QBID 失败
        	notifyCallbacks(accountInfo, -10002, "getqbid fail" + (qbIdResponse.stRspHeader != null ? qbIdResponse.stRspHeader.iCode : -1111));
        	return;
        }
        
        //获取QBID 成功
        accountInfo.qbId = qbIdResponse.stQBId.sQBId;
        notifyCallbacks(accountInfo, 0, "");
	}
	
	private void fetchQbId(AccountInfo accountInfo){
		
        if (accountInfo == null) {
        	notifyCallbacks(accountInfo, -10002, "sendqbid account params");
        	return;
        }
        
        //判断是否已存在qbid
        if(!TextUtils.isEmpty(accountInfo.qbId) ||  TextUtils.isEmpty(accountInfo.getQQorWxId())) {
        	notifyCallbacks(accountInfo, 0, "success");
        	return;
        }
        
        EncodedWupRequest request;
		// QQ and connect accounts use their own request builders, and every other type, WeChat
		// included, uses the openid request. Type 1 marks the request so onWUPTaskSuccess routes
		// its response to handleQbIdResponse.
		if (accountInfo.isQQAccount()) {
            request = AccountSyncManager.buildQQIdRequest(accountInfo, this, false);
        } else if (accountInfo.isConnectAccount()) {
        	request = AccountSyncManager.buildWXIdRequest(accountInfo, this, false);
        } else {
        	request = AccountSyncManager.buildOpenIdRequest(accountInfo, this, false);
        }
        request.setType((byte) 1);
        WUPTaskProxy.send(request);
	}
	
	private boolean tryRefresh(AccountInfo accountInfo, byte reason){
		if(accountInfo == null || TextUtils.isEmpty(accountInfo.getQQorWxId()))
			return false;
		// Reason 2 only fetches the qbId and skips token refresh; refreshToken always passes
		// reason 1.
		if(reason == 2){ //去拿qbid
			fetchQbId(accountInfo);
			return true;
		}
		// Connect tokens are not refreshed: an expired one is reported as -10005, while a live one
		// is handed to AccessTokenVerifier and success is reported at once.
		if(accountInfo.isConnectAccount()){
			long tokenLong = Long.valueOf(accountInfo.expires_in);
	    	long curLong = System.currentTimeMillis();
	    	if(tokenLong < curLong){
	    		notifyCallbacks(accountInfo, -10005, "connect login not need refresh");
	    	}else{
	    		new AccessTokenVerifier().verifyAccessToken(accountInfo, this);
	    		notifyCallbacks(accountInfo, 0, "");
	    	}
	    	return false;
		}
		if(accountInfo.isWXAccount()){//刷新token
			// The result arrives in onResult, which then fetches the qbId on success.
			LoginManager2.getInstance().requestQuickLogin(accountInfo, this);
			return true;
		}
		// Other account types, QQ included, return true here without starting any request.
		return true;
    }
	
    private void notifyCallbacks(AccountInfo accountInfo, int errorCode, String info){
    	synchronized (lock) {
    	   	if(callbacksByUser == null || callbacksByUser.size() <= 0) 
        		return;
    	   	ArrayList<TokenRefreshListener> callbacks = callbacksByUser.get(accountInfo.getQQorWxId());
    	    if(callbacks == null || callbacks.size() <= 0) 
    	    	return;
    	    // Callbacks run from last registered to first, and each exception is swallowed so one
    	    // failing listener does not stop the rest.
    	    for(int i = callbacks.size() - 1; i >= 0; i--){
    	    	TokenRefreshListener callback = callbacks.get(i);
    	    	if(callback == null)
    	    		continue;
    	    	try{
    	    		callback.onRefreshToken(accountInfo, errorCode);
    	    	}catch(Exception e){}
    	    }
    	    // Clearing the list makes the next requestRefresh for this user the first again, so
    	    // that call triggers a new refresh instead of waiting.
    	    callbacks.clear();
		}
    }

	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		if(request == null){
			notifyCallbacks(null, -10002, "getqbid wup fail request");
			return;
		}
        AccountInfo accountInfo = (AccountInfo) request.getBindObject();
        if(accountInfo == null || !(accountInfo instanceof AccountInfo)){
        	notifyCallbacks(null, -10002, "getqbid wup fail account");
        	return;
        }
        notifyCallbacks(accountInfo, -10002, "getqbid wup fail net");
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
		if(request == null || response == null)
			return;
		byte lReqType = request.getType();
		// Only type-1 (qbId) requests are handled; responses of any other type are ignored.
		if(lReqType == 1){
			handleQbIdResponse(request, response);
		}
	}

	public boolean refreshToken(AccountInfo accountInfo, TokenRefreshListener refreshTokenCallback){
		return requestRefresh(accountInfo, refreshTokenCallback, 1, (byte) 1);
	}

	@Override
	public void onVerifyResult(int resultCode, AccountInfo accountInfo) {
		notifyCallbacks(accountInfo, resultCode, "");
	}

	@Override
	public void onResult(AccountInfo accountInfo, int resultCode, String error) {
		if (resultCode == 0) {	// 刷新成功
			fetchQbId(accountInfo);
		}else{
			// Failure codes are mapped: -7643130 becomes -10001 and -7643122 becomes -10002, while
			// any other nonzero code is passed on as 0.
			int lResultCode = 0;
			if(resultCode == -7643130)
				lResultCode = -10001;
			else if(resultCode == -7643122)
				lResultCode = -10002;
			notifyCallbacks(accountInfo, lResultCode, error);
		}
	}
	
	public boolean requestRefresh(AccountInfo accountInfo, TokenRefreshListener refreshTokenCallback, int filter_time, byte reason){
        if (accountInfo == null || refreshTokenCallback == null || !accountInfo.isLogined())
        	return false;
    	String uuid = accountInfo.getQQorWxId();
        
        synchronized (lock) {
        	if(callbacksByUser == null)
        		callbacksByUser = new HashMap<String, ArrayList<TokenRefreshListener>>();
    	    ArrayList<TokenRefreshListener> callbacks = callbacksByUser.get(uuid);
    	    if(callbacks == null){
    	    	callbacks = new ArrayList<TokenRefreshListener>();
    	    	callbacksByUser.put(uuid, callbacks);
    	    }
    	    // A listener is stored once, so if the same listener calls again while pending, the
    	    // size stays 1 and another refresh is started.
    	    if(!callbacks.contains(refreshTokenCallback))
    	    	callbacks.add(refreshTokenCallback);
    	    // Example: A registers and starts the refresh; B arrives before the result, making the
    	    // size 2, and just returns true; when the result comes, B and then A are notified.
    	    if(callbacks.size() == 1) {
    	    	// 只有第一个回调触发刷新，其余等待结果通知
    	    	{
                    // Without a network the waiting listener gets -10001 at once and the list is
                    // cleared, yet true is still returned.
                    if (!Apn.isNetworkAvailable()) {
                        notifyCallbacks(accountInfo,
                                -10001,
                                "net work unavailable");
                        return true;
                    }
    	    		// tryRefresh runs while lock is held, and any notifyCallbacks call it makes
    	    		// synchronously re-enters the same monitor, which Java allows.
    	    		return tryRefresh(accountInfo, reason);
    	    	}
    	    }else
    	    	return true;
        }
	}
	
}
