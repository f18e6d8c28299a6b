/*
 * Keeps the signed-in account in step with the server and tells registered listeners about login
 * and sign-out. A single shared instance lazily builds an AccountCache the first time it is
 * fetched. After login, onLogin sends a bind-profile request with this object as its callback, and
 * notifies listeners on the main thread without waiting for the reply. A successful reply reaches
 * onWUPTaskSuccess, which goes through onUserIdResolved to prepare that user's database and
 * default settings. Sign-out runs 50 ms later on the main thread: it resets the cache, notifies
 * listeners and reports the sign-out to the server.
 */
package com.tencent.mtt.account.cache;

import MTT.BindProfileRsp;
import MTT.IDCenterIdStruct;
import MTT.IDCenterTokenStruct;
import MTT.ProfileBaseReq;
import MTT.ProfileUserKey;
import MTT.QBIdRequest;
import MTT.SignOutReq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.IUserBaseBuilder;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.constants.AccountConstants;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.bridge.InnerUserLoginListener;
import com.tencent.mtt.params.ParamsFacade;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AccountSyncManager implements IWUPRequestCallBack {
	/**
	 * Changes to this list are posted to the main-thread handler; the notify methods read it on
	 * whatever thread calls them.
	 */
	Vector<InnerUserLoginListener> listeners = new Vector<InnerUserLoginListener>();
    Object lock = new Object();

    /**
     * Stays null until init() runs; saveAccount, onUserIdResolved and performSignOut dereference
     * it.
     */
    public AccountCache accountStore = null;
    
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written only by onUserIdResolved, and only for a reply about the current user.
     */
    private boolean profileBound = false;
	private Context appContext = null;

	private boolean initialized = false;
    
	/**
	 * The JVM creates INSTANCE when this holder class is first initialised, which happens on the
	 * first getInstance call.
	 */
	private static class InstanceHolder {
		public static AccountSyncManager INSTANCE = new AccountSyncManager();
	}

    private AccountSyncManager(){
    	
    }

    public static AccountSyncManager getInstance(){
    	// init returns at once after its first run, so calling it on every fetch only costs the
    	// flag check.
    	InstanceHolder.INSTANCE.init();
        return InstanceHolder.INSTANCE;
    }
    
	/**
	 * Builds a getQBId request for a QQ account: id type 1 carries the QQ number, and token slot 4
	 * carries A2 with the QQ app id. When renew is true, iForcedlogin is set to 1. The account is
	 * bound to the request so the callback can read it back.
	 */
	public static EncodedWupRequest buildQQIdRequest(AccountInfo mToken, IWUPRequestCallBack listener, boolean renew) {
		EncodedWupRequest req = new EncodedWupRequest("idcenter4client", "getQBId");
		req.setBindObject(mToken);
		req.setRequestCallBack(listener);

		QBIdRequest qq = new QBIdRequest();
		IDCenterIdStruct stId = null;
		stId = new IDCenterIdStruct();
		stId.eType = 1;
		stId.sId = mToken.qq;
		qq.stId = stId;
		
		HashMap<Integer, IDCenterTokenStruct> mapTokens = new HashMap<Integer, IDCenterTokenStruct>();
		IDCenterTokenStruct token = new IDCenterTokenStruct();
		token.sToken = mToken.A2;
		// The int cast comes before formatting, so the string is the decimal int value.
		token.sAppID = String.valueOf((int) AccountConstants.qqAppId);
		mapTokens.put(4, token);
		qq.mapTokens = mapTokens;
		
		if(renew){
			qq.iForcedlogin = 1;
		}
		
		req.put("stReq", qq);
		return req;
	}

    /**
     * Same shape as the QQ builder, but with id type 4 for openid and token slot 7 for
     * access_token and qqAppIdText.
     */
    public static EncodedWupRequest buildWXIdRequest(AccountInfo mToken, IWUPRequestCallBack listener, boolean renew) {
    	
    	EncodedWupRequest req = new EncodedWupRequest("idcenter4client", "getQBId");
        req.setBindObject(mToken);
        req.setRequestCallBack(listener);
		
		QBIdRequest qq = new QBIdRequest();
		IDCenterIdStruct stId = null;
		stId = new IDCenterIdStruct();
		stId.eType = 4;
		stId.sId = mToken.openid;
		qq.stId = stId;
		
		HashMap<Integer, IDCenterTokenStruct> mapTokens = new HashMap<Integer, IDCenterTokenStruct>();
		IDCenterTokenStruct token = new IDCenterTokenStruct();
		token.sToken = mToken.access_token;
		token.sAppID = AccountConstants.qqAppIdText;
		mapTokens.put(7, token);
		qq.mapTokens = mapTokens;
		
		if(renew){
			qq.iForcedlogin = 1;
		}
		
		req.put("stReq", qq);
		return req;
	}

    /**
     * Same shape again, with id type 2 for openid and token slot 2 for access_token and wxAppId.
     */
    public static EncodedWupRequest buildOpenIdRequest(AccountInfo mToken, IWUPRequestCallBack listener, boolean renew) {
    	
    	EncodedWupRequest req = new EncodedWupRequest("idcenter4client", "getQBId");
        req.setBindObject(mToken);
        req.setRequestCallBack(listener);
		
		QBIdRequest qq = new QBIdRequest();
		IDCenterIdStruct stId = null;
		stId = new IDCenterIdStruct();
		stId.eType = 2;
		stId.sId = mToken.openid;
		qq.stId = stId;
		
		HashMap<Integer, IDCenterTokenStruct> mapTokens = new HashMap<Integer, IDCenterTokenStruct>();
		IDCenterTokenStruct token = new IDCenterTokenStruct();
		token.sToken = mToken.access_token;
		token.sAppID = AccountConstants.wxAppId;
		mapTokens.put(2, token);
		qq.mapTokens = mapTokens;
		if(renew){
			qq.iForcedlogin = 1;
		}
		
		req.put("stReq", qq);
		return req;
	}
    
	private void sendBindProfile() {
		WUPRequestBase request = buildBindProfileRequest();
		WUPTaskProxy.send(request);
	}

	/**
	 * A failed bind is ignored, so profileBound keeps its earlier value.
	 */
	@Override
	public void onWUPTaskFail(WUPRequestBase arg0) {
		
	}

	/**
	 * The user id is passed on only when all of these hold: the response is non-null, the return
	 * code is 0, "rsp" is present, bResult is 0 and sUserID is non-empty.
	 */
	@Override
	public void onWUPTaskSuccess(WUPRequestBase arg0, WUPResponseBase arg1) {
		if (arg1 == null) {
			return;
		}
		Integer retCode = arg1.getReturnCode();
		if (retCode != null && retCode.intValue() == 0) {
			BindProfileRsp rsp = (BindProfileRsp) arg1.get("rsp");
			if (rsp != null) {
				String userId = rsp.stUserKey.sUserID;
				int result = rsp.bResult;
				if (result == 0 && !TextUtils.isEmpty(userId)) {
					onUserIdResolved(userId, true);
				}
			}
		}
	}

	/**
	 * The key has type 0 and the current user id; the user-base block comes from the
	 * IUserBaseBuilder service, built with argument 15.
	 */
	public ProfileBaseReq buildProfileReq() {
		ProfileBaseReq profile = new ProfileBaseReq();
		ProfileUserKey key = new ProfileUserKey();
		key.cType = 0;
		key.sUserID = getCurrentUserId();
		profile.stUB = AppManifest.getInstance()
				.queryService(IUserBaseBuilder.class).build(15);
		profile.stUserKey = key;

		getActiveAccount();

		return profile;
	}

	/**
	 * Both paths return AccountCache's current account, which must be non-null because it is
	 * dereferenced at once.
	 */
	public AccountInfo getActiveAccount() {
		AccountInfo acc = null;
		acc = AccountCache.getCurrentAccount();
		if (acc.isWXAccount() || !acc.isLogined()) {
			return acc;
		}
		acc = AccountCache.getCurrentAccount();
		return acc;
	}
	
	public EncodedWupRequest buildBindProfileRequest() {
		EncodedWupRequest request = new EncodedWupRequest("qbprofile", "bindQQProfile");
		request.put("req", buildProfileReq());
		// Replies to this request arrive at this object's onWUPTaskSuccess.
		request.setRequestCallBack(this);
		return request;
	}

	public String getCurrentUserId() {
		String userId = null;

		userId = AccountCache.getCurrentUserId();

		return userId;

	}
	
	/**
	 * Runs only once; later calls keep the existing context and store.
	 */
	public void init() {
		if (this.initialized) {
			return;
		}
		this.appContext = ContextHolder.getAppContext();

		accountStore = new AccountCache(this.appContext);
		this.initialized = true;
	}
	
	/**
	 * Duplicates are checked twice. The first check skips a needless post; the second runs inside
	 * the runnable, because another queued add of the same listener may already have run. Any
	 * exception thrown while posting is swallowed.
	 */
	public void addListener(final InnerUserLoginListener listener) {
		if (listener == null) {
			return;
		}
		if (this.listeners.contains(listener)) {
			return;
		}
		try {
			handler.post(new Runnable() {

				public void run() {
					if (AccountSyncManager.this.listeners.contains(listener)) {
						return;
					}
					AccountSyncManager.this.listeners.add(listener);
				}
			});
		} catch (Exception e) {
		}
	}

	public void postLoginFailed(final String msg) {
		handler.post(new Runnable() {

			public void run() {
				AccountSyncManager.this.notifyLoginFailed(msg);
			}
		});
	}
	
	/**
	 * The reply is ignored if the id is empty or no longer matches the current user, for example
	 * when a bind answer comes back after the account has changed.
	 */
	public void onUserIdResolved(String userId, boolean isBind) {
		if ((!TextUtils.isEmpty(userId)) && (userId.equals(AccountCache.getCurrentUserId()))) {
			
			profileBound = isBind;
			if(isBind){
				String currentUserId = this.getCurrentUserId();
				accountStore.checkUserDatabase(currentUserId);
				accountStore.copyDefaultSettings(currentUserId);
			}
		}
	}
	
	public void signOut(boolean force) {
		signOutAfterDelay(force, false);
	}

	
	/**
	 * shouldDelay is not read; the 50 ms delay always applies. Example: with a logged-in WeChat
	 * account and force false, the runnable returns and nothing is signed out.
	 */
	public void signOutAfterDelay(final boolean force, boolean shouldDelay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!AccountSyncManager.this.isLogined2()) {
					return;
				}
				if (AccountSyncManager.this.isWXLogined() && !force) {
					return;
				}
				
				AccountInfo curAccountInfo = AccountCache.getCurrentAccount();
		        
				Map<String,String> dataMap = new HashMap<String,String>();
		        dataMap.put("accountType", curAccountInfo.mType+"");
		        
				// performSignOut checks the login state again before it acts.
				AccountSyncManager.getInstance().performSignOut();
			}
		}, 50);
	}
	
	public boolean isLogined2() {
		return AccountCache.getCurrentAccount().isLogined();
	}
	
    /**
     * Null gives false; otherwise the result comes from accountStore.setAccount, so init must have
     * run.
     */
    public boolean saveAccount(AccountInfo account) {
    	if(account == null){
    		return false;
    	}
    	
    	String sUserId = getCurrentUserId();
    	String sIdentityId = account.getQQorWxId();
    	
    	return accountStore.setAccount(account);
    }
    
	/**
	 * The bind request is only queued here; listeners get onLoginSuccess before its reply can set
	 * profileBound.
	 */
	public void onLogin() {
		sendBindProfile();
		handler.post(new Runnable() {
			@Override
			public void run() {
				AccountSyncManager.this.notifyLoginSuccess();
			}
	    });
	}

	/**
	 * Mirror of addListener: it checks on the caller thread, then checks again inside the posted
	 * runnable before removing.
	 */
	public void removeListener(final InnerUserLoginListener listener) {
		if (listener == null) {
			return;
		}
		try {
			if (!this.listeners.contains(listener)) {
				return;
			}
			handler.post(new Runnable() {
				public void run() {
					if (!AccountSyncManager.this.listeners.contains(listener)) {
						return;
					}
					AccountSyncManager.this.listeners.remove(listener);
				}
			});
		} catch (Exception e) {
		}
	}
	
	public void notifyLoginFailed(String message) {
		InnerUserLoginListener listener = null;
		try {
			Enumeration<InnerUserLoginListener> e = listeners.elements();
			while (e.hasMoreElements()) {
				listener = (InnerUserLoginListener) e.nextElement();
				// The try wraps the whole loop, so one listener that throws stops the rest from
				// being told.
				listener.onLoginFailed(1, message);
			}
		} catch (Exception e) {
		}
	}
	
    public boolean isWXLogined() {
    	 return AccountCache.getCurrentAccount().isLogined() && AccountCache.getCurrentAccount().isWXAccount(); 
    }

    public void notifyLoginSuccess(){
		InnerUserLoginListener listener = null;
		// It walks from the last index down. Each call has its own try, so one listener that fails
		// does not skip the others.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listener = (InnerUserLoginListener) listeners.get(i);
			if (listener == null)
				continue;
			try {
				listener.onLoginSuccess(AccountSyncManager.getInstance().getActiveAccount());
			} catch (Exception e) {
			}
		}
	}
    
    public void unregisterListener(InnerUserLoginListener listener){
		removeListener(listener);
    }

    public void performSignOut() {
        if (!isLogined2()) {
            return;
        }
        // Outside the browser process, the method does nothing at all.
        if (ThreadUtils.isQQBrowserProcess(appContext)) {
            AccountInfo curAccount = getActiveAccount();
            String signOutInfo = getCurrentUserId();

            // The reset comes before the notification, so listeners that call getActiveAccount see
            // the account after the reset.
            accountStore.resetAccount();

			handler.post(new Runnable() {
				@Override
				public void run() {
					AccountSyncManager.this.notifyLoginSuccess();
				}
		    });
			
			reportSignOut();
	    }
	}
    
    /**
     * Fire-and-forget: the GUID and QUA string are sent, and both callbacks ignore the outcome.
     */
    void reportSignOut(){
		EncodedWupRequest req = new EncodedWupRequest("idcenter4client", "reportSignOut");
		SignOutReq signOutReq  = new SignOutReq();
		signOutReq.sGuid =  GuidManager.getInstance().getGuidString();
		signOutReq.sQua2 = ParamsFacade.getQuaString();

		req.setRequestCallBack(new IWUPRequestCallBack(){

			@Override
			public void onWUPTaskFail(WUPRequestBase arg0) {
				
			}

			@Override
			public void onWUPTaskSuccess(WUPRequestBase arg0, WUPResponseBase arg1) {
				
			}
		});

		req.put("stReq", signOutReq);
		WUPTaskProxy.send(req);
    }
}
