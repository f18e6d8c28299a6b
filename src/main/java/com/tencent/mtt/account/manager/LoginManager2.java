/*
 * Tracks the current account for a single shared LoginManager2 and tells registered
 * AccountCallback listeners about login, logout and login failure. Listener adds, removes and
 * notifications all run as tasks posted to the main thread. onLogin sends a bindQQProfile WUP
 * request with this object as its callback, so a successful reply reaches onWUPTaskSuccess and
 * then applyBindResult, which updates the AccountCache for the matching user. logout resets the
 * cache, notifies listeners and then reports the sign-out to the server. Static builders create
 * getQBId requests for three kinds of account id, and getInstance runs init so that accountCenter
 * exists before any other call uses it.
 */
package com.tencent.mtt.account.manager;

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
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.account.cache.AccountCache;
import com.tencent.mtt.ipc.AccountCallback;
import com.tencent.mtt.prefs.QuaInfo;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class LoginManager2 implements IWUPRequestCallBack
{
  private static boolean sFlag = false;
  /**
   * Changed only inside tasks posted to mainHandler, so adds and removes take effect in order on
   * the main thread, where the notification loops also run.
   */
  Vector<AccountCallback> listeners = new Vector();
  Object lock = new Object();
  AccountCache accountCenter = null;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean profileBound = false;
  private Context context = null;
  private boolean initialized = false;
  
  /**
   * Instances come only from InstanceHolder, so every caller shares one object.
   */
  private LoginManager2() {}
  
  /**
   * Every call runs init(), so the first caller sets up the AccountCache and later calls pass
   * through the initialized guard.
   */
  public static LoginManager2 getInstance()
  {
    // The holder class is initialised on first access, and the JVM creates INSTANCE exactly once.
    LoginManager2 instance = InstanceHolder.INSTANCE;
    instance.init();
    return LoginManager2.InstanceHolder.INSTANCE;
  }
  
  /**
   * Idempotent: only the first call captures the application context and creates the
   * AccountCache.
   */
  public void init()
  {
    if (initialized) {
      return;
    }
    context = ContextHolder.getAppContext();
    accountCenter = new AccountCache(context);
    initialized = true;
  }
  
  public void addListener(final AccountCallback callback)
  {
    if (callback == null) {
      return;
    }
    // This check on the caller's thread only avoids a post. The check repeated inside run catches
    // a second add of the same callback posted before the first task ran.
    if (listeners.contains(callback)) {
      return;
    }
    try
    {
      mainHandler.post(new Runnable()
      {
        public void run()
        {
          if (listeners.contains(callback)) {
            return;
          }
          listeners.add(callback);
        }
      });
      return;
    }
    catch (Exception e) {}
  }
  
  public void removeListener(final AccountCallback callback)
  {
    if (callback == null) {
      return;
    }
    try
    {
      if (!listeners.contains(callback)) {
        return;
      }
      mainHandler.post(new Runnable()
      {
        public void run()
        {
          if (!listeners.contains(callback)) {
            return;
          }
          listeners.remove(callback);
        }
      });
      return;
    }
    catch (Exception e) {}
  }
  
  public void unregisterListener(AccountCallback callback)
  {
    removeListener(callback);
  }
  
  public void onLogin()
  {
    sendBindRequest();
    // The bind request goes out first. Listeners are notified later on the main thread and get the
    // account info as it stands when the task runs.
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        notifyLoginSuccess();
      }
    });
  }
  
  private void notifyLoginSuccess()
  {
    // Walks the list backwards by index, so the most recently added listener hears first. Each
    // listener's exception is caught on its own, so one failing callback does not stop the others.
    int i = listeners.size() - 1;
    while (i >= 0)
    {
      AccountCallback callback = listeners.get(i);
      if (callback != null) {
        try
        {
          callback.onLoginSuccess(getInstance().getCurrentAccountInfo());
        }
        catch (Exception e) {}
      }
      i -= 1;
    }
  }
  
  public boolean isLogined2()
  {
    return AccountCache.getCurrentAccount().isLogined();
  }
  
  public boolean isWXLogin()
  {
    return (AccountCache.getCurrentAccount().isLogined()) && (AccountCache.getCurrentAccount().isWXAccount());
  }
  
  private void sendBindRequest()
  {
    WUPTaskProxy.send(buildBindProfileRequest());
  }
  
  public WupRequest buildBindProfileRequest()
  {
    // Because this object is the callback, the reply arrives at onWUPTaskSuccess and
    // onWUPTaskFail.
    WupRequest request = new WupRequest("qbprofile", "bindQQProfile");
    request.put("req", buildProfileReq());
    request.setRequestCallBack(this);
    return request;
  }
  
  public ProfileBaseReq buildProfileReq()
  {
    ProfileBaseReq req = new ProfileBaseReq();
    ProfileUserKey userKey = new ProfileUserKey();
    userKey.cType = 0;
    userKey.sUserID = getUserId();
    req.stUB = AppManifest.getInstance().queryService(IUserBaseBuilder.class).build(15);
    req.stUserKey = userKey;
    getCurrentAccountInfo();
    return req;
  }
  
  public String getUserId()
  {
    return AccountCache.getCurrentUserId();
  }
  
  public AccountInfo getCurrentAccountInfo()
  {
    AccountInfo accountInfo = AccountCache.getCurrentAccount();
    // Both branches return the cache's current account; the first branch reads it a second time.
    if ((!accountInfo.isWXAccount()) && (accountInfo.isLogined())) {
      return AccountCache.getCurrentAccount();
    }
    return accountInfo;
  }
  
  /**
   * A null account returns false without touching storage. Otherwise the result of
   * AccountCache.setAccount is returned.
   */
  public boolean saveAccountInfo(AccountInfo accountInfo)
  {
    if (accountInfo == null) {
      return false;
    }
    getUserId();
    accountInfo.getQQorWxId();
    return accountCenter.setAccount(accountInfo);
  }
  
  public void postLoginFailed(final String message)
  {
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        dispatchLoginFailed(message);
      }
    });
  }
  
  private void dispatchLoginFailed(String message)
  {
    try
    {
      // Unlike notifyLoginSuccess, one exception here ends the loop, so later listeners are
      // skipped. Every listener gets error code 1 with the given message.
      Enumeration<AccountCallback> callbacks = listeners.elements();
      while (callbacks.hasMoreElements()) {
        callbacks.nextElement().onLoginFailed(1, message);
      }
      return;
    }
    catch (Exception e) {}
  }
  
  public void logout()
  {
    // Does nothing when no one is logged in or when running outside the browser process.
    if (isLogined2())
    {
      if (!ThreadUtils.isQQBrowserProcess(context)) {
        return;
      }
      getCurrentAccountInfo();
      getUserId();
      // The reset happens before the notification is posted, so listeners read the account as it
      // is after the reset.
      accountCenter.resetAccount();
      // Listeners are notified through the login-success callback after sign-out as well
      mainHandler.post(new Runnable()
      {
        public void run()
        {
          notifyLoginSuccess();
        }
      });
      reportSignOut();
    }
  }
  
  void reportSignOut()
  {
    WupRequest request = new WupRequest("idcenter4client", "reportSignOut");
    SignOutReq signOutReq = new SignOutReq();
    signOutReq.sGuid = GUIDManager.getInstance().getGuid();
    signOutReq.sQua2 = QuaInfo.getQua();
    // The sign-out report has its own callback, and that callback ignores both success and
    // failure.
    request.setRequestCallBack(new IWUPRequestCallBack()
    {
      public void onWUPTaskFail(WUPRequestBase wupRequest) {}
      
      public void onWUPTaskSuccess(WUPRequestBase wupRequest, WUPResponseBase wupResponse) {}
    });
    request.put("stReq", signOutReq);
    WUPTaskProxy.send(request);
  }
  
  @Override
  public void onWUPTaskFail(WUPRequestBase request) {}
  
  @Override
  public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response)
  {
    if (response == null) {
      return;
    }
    Integer returnCode = response.getReturnCode();
    // The bind is applied only when the return code is 0, an rsp object is present, bResult is 0
    // and the user id is non-empty. Example: return code 0, bResult 0, sUserID "abc" leads to
    // applyBindResult("abc", true).
    if ((returnCode != null) && (returnCode.intValue() == 0))
    {
      BindProfileRsp bindRsp = (BindProfileRsp)response.get("rsp");
      if (bindRsp != null)
      {
        String userId = bindRsp.stUserKey.sUserID;
        if ((bindRsp.bResult == 0) && (!TextUtils.isEmpty(userId))) {
          applyBindResult(userId, true);
        }
      }
    }
  }
  
  public void applyBindResult(String userId, boolean bound)
  {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    // A reply for a user other than the current one is dropped, for example when the account
    // changed while the request was in flight.
    if (!userId.equals(AccountCache.getCurrentUserId())) {
      return;
    }
    profileBound = bound;
    if (profileBound)
    {
      // Reads the id from the cache again. It equals userId because of the check above.
      userId = getUserId();
      accountCenter.checkUserDatabase(userId);
      accountCenter.copyDefaultSettings(userId);
    }
  }
  
  /**
   * QQ variant: id type 1 with the QQ number. The A2 token sits under key 4, and the app id is
   * qqAppId cast to int and written as a decimal string. iForcedlogin is set to 1 only when
   * forced; otherwise the struct's default stays.
   */
  public static WupRequest buildQbIdRequestForQQ(AccountInfo accountInfo, IWUPRequestCallBack callback, boolean forced)
  {
    WupRequest request = new WupRequest("idcenter4client", "getQBId");
    request.setBindObject(accountInfo);
    request.setRequestCallBack(callback);
    QBIdRequest qbIdRequest = new QBIdRequest();
    IDCenterIdStruct idStruct = new IDCenterIdStruct();
    idStruct.eType = 1;
    idStruct.sId = accountInfo.qq;
    qbIdRequest.stId = idStruct;
    HashMap<Integer, IDCenterTokenStruct> tokens = new HashMap<>();
    IDCenterTokenStruct tokenStruct = new IDCenterTokenStruct();
    tokenStruct.sToken = accountInfo.A2;
    tokenStruct.sAppID = String.valueOf((int) AccountConstants.qqAppId);
    tokens.put(Integer.valueOf(4), tokenStruct);
    qbIdRequest.mapTokens = tokens;
    if (forced) {
      qbIdRequest.iForcedlogin = 1;
    }
    request.put("stReq", qbIdRequest);
    return request;
  }
  
  /**
   * WeChat variant: id type 4 with the openid. The access token sits under key 7 with wxAppId.
   */
  public static WupRequest buildQbIdRequestForWx(AccountInfo accountInfo, IWUPRequestCallBack callback, boolean forced)
  {
    WupRequest request = new WupRequest("idcenter4client", "getQBId");
    request.setBindObject(accountInfo);
    request.setRequestCallBack(callback);
    QBIdRequest qbIdRequest = new QBIdRequest();
    IDCenterIdStruct idStruct = new IDCenterIdStruct();
    idStruct.eType = 4;
    idStruct.sId = accountInfo.openid;
    qbIdRequest.stId = idStruct;
    HashMap<Integer, IDCenterTokenStruct> tokens = new HashMap<>();
    IDCenterTokenStruct tokenStruct = new IDCenterTokenStruct();
    tokenStruct.sToken = accountInfo.access_token;
    tokenStruct.sAppID = AccountConstants.wxAppId;
    tokens.put(Integer.valueOf(7), tokenStruct);
    qbIdRequest.mapTokens = tokens;
    if (forced) {
      qbIdRequest.iForcedlogin = 1;
    }
    request.put("stReq", qbIdRequest);
    return request;
  }
  
  /**
   * Openid variant: id type 2 with the openid. The access token sits under key 2 with qqAppIdText.
   */
  public static WupRequest buildQbIdRequestForOpenId(AccountInfo accountInfo, IWUPRequestCallBack callback, boolean forced)
  {
    WupRequest request = new WupRequest("idcenter4client", "getQBId");
    request.setBindObject(accountInfo);
    request.setRequestCallBack(callback);
    QBIdRequest qbIdRequest = new QBIdRequest();
    IDCenterIdStruct idStruct = new IDCenterIdStruct();
    idStruct.eType = 2;
    idStruct.sId = accountInfo.openid;
    qbIdRequest.stId = idStruct;
    HashMap<Integer, IDCenterTokenStruct> tokens = new HashMap<>();
    IDCenterTokenStruct tokenStruct = new IDCenterTokenStruct();
    tokenStruct.sToken = accountInfo.access_token;
    tokenStruct.sAppID = AccountConstants.qqAppIdText;
    tokens.put(Integer.valueOf(2), tokenStruct);
    qbIdRequest.mapTokens = tokens;
    if (forced) {
      qbIdRequest.iForcedlogin = 1;
    }
    request.put("stReq", qbIdRequest);
    return request;
  }
  
  public void reportAccountType(boolean includeWx)
  {
    reportAccountTypeDelayed(includeWx, false);
  }
  
  public void reportAccountTypeDelayed(final boolean includeWx, boolean unused)
  {
    // Runs 50 ms later on the main thread. It stops if no one is logged in, or if this is a WeChat
    // login and includeWx is false. Otherwise it puts the account type into a map and calls logout
    // on the shared instance.
    mainHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        if (!isLogined2()) {
          return;
        }
        if ((isWXLogin()) && (!includeWx)) {
          return;
        }
        AccountInfo accountInfo = AccountCache.getCurrentAccount();
        HashMap<String, String> params = new HashMap<>();
        params.put("accountType", "" + accountInfo.mType);
        LoginManager2.getInstance().logout();
      }
    }, 50L);
  }
  
  private static class InstanceHolder
  {
    public static LoginManager2 INSTANCE = new LoginManager2();
  }
}
