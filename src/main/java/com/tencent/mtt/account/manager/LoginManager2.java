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

/**
 * Process-wide singleton that tracks login listeners and handles the bind-profile response, since
 * it registers itself as that request's callback.
 */
public class LoginManager2 implements IWUPRequestCallBack
{
  private static boolean sFlag = false;
  Vector<AccountCallback> listeners = new Vector();
  Object lock = new Object();
  AccountCache accountCenter = null;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean profileBound = false;
  private Context context = null;
  private boolean initialized = false;
  
  private LoginManager2() {}
  
  /**
   * Every call runs init(), so the first caller sets up the AccountCache and later calls pass
   * through the initialized guard.
   */
  public static LoginManager2 getInstance()
  {
    LoginManager2 localLoginManager2 = InstanceHolder.INSTANCE;
    localLoginManager2.init();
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
  
  /**
   * Null and already-registered callbacks are ignored. The add itself is posted to the main
   * thread, so a notification already queued there will not reach this callback.
   */
  public void addListener(final AccountCallback paramAccountCallback)
  {
    if (paramAccountCallback == null) {
      return;
    }
    if (listeners.contains(paramAccountCallback)) {
      return;
    }
    try
    {
      mainHandler.post(new Runnable()
      {
        public void run()
        {
          // Checked again on the main thread, because two posts for the same callback can both
          // pass the caller-side check before either runs.
          if (listeners.contains(paramAccountCallback)) {
            return;
          }
          listeners.add(paramAccountCallback);
        }
      });
      return;
    }
    catch (Exception localException) {}
  }
  
  /**
   * Removal is posted to the main thread like addition, so a listener stays registered until the
   * main looper runs the post.
   */
  public void removeListener(final AccountCallback paramAccountCallback)
  {
    if (paramAccountCallback == null) {
      return;
    }
    try
    {
      if (!listeners.contains(paramAccountCallback)) {
        return;
      }
      mainHandler.post(new Runnable()
      {
        public void run()
        {
          if (!listeners.contains(paramAccountCallback)) {
            return;
          }
          listeners.remove(paramAccountCallback);
        }
      });
      return;
    }
    catch (Exception localException) {}
  }
  
  public void unregisterListener(AccountCallback paramAccountCallback)
  {
    removeListener(paramAccountCallback);
  }
  
  /**
   * The bind request goes out before listeners are told. Listeners run on the main thread and do
   * not wait for the bind response.
   */
  public void onLogin()
  {
    sendBindRequest();
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        notifyLoginSuccess();
      }
    });
  }
  
  /**
   * Runs on the main thread, where listener adds and removes are also posted. A listener that
   * unregisters inside its callback therefore does not shift indices mid-loop. Newest listeners
   * are called first, and one listener's exception does not stop the rest.
   */
  private void notifyLoginSuccess()
  {
    int i = listeners.size() - 1;
    while (i >= 0)
    {
      AccountCallback localAccountCallback = listeners.get(i);
      if (localAccountCallback != null) {
        try
        {
          localAccountCallback.onLoginSuccess(getInstance().getCurrentAccountInfo());
        }
        catch (Exception localException) {}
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
    WupRequest localWupRequest = new WupRequest("qbprofile", "bindQQProfile");
    localWupRequest.put("req", buildProfileReq());
    localWupRequest.setRequestCallBack(this);
    return localWupRequest;
  }
  
  public ProfileBaseReq buildProfileReq()
  {
    ProfileBaseReq localProfileBaseReq = new ProfileBaseReq();
    ProfileUserKey localProfileUserKey = new ProfileUserKey();
    localProfileUserKey.cType = 0;
    localProfileUserKey.sUserID = getUserId();
    localProfileBaseReq.stUB = AppManifest.getInstance().queryService(IUserBaseBuilder.class).build(15);
    localProfileBaseReq.stUserKey = localProfileUserKey;
    getCurrentAccountInfo();
    return localProfileBaseReq;
  }
  
  public String getUserId()
  {
    return AccountCache.getCurrentUserId();
  }
  
  public AccountInfo getCurrentAccountInfo()
  {
    AccountInfo localAccountInfo = AccountCache.getCurrentAccount();
    if ((!localAccountInfo.isWXAccount()) && (localAccountInfo.isLogined())) {
      return AccountCache.getCurrentAccount();
    }
    return localAccountInfo;
  }
  
  /**
   * A null account returns false without touching storage. Otherwise the result of
   * AccountCache.setAccount is returned.
   */
  public boolean saveAccountInfo(AccountInfo paramAccountInfo)
  {
    if (paramAccountInfo == null) {
      return false;
    }
    getUserId();
    paramAccountInfo.getQQorWxId();
    return accountCenter.setAccount(paramAccountInfo);
  }
  
  public void postLoginFailed(final String paramString)
  {
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        dispatchLoginFailed(paramString);
      }
    });
  }
  
  /**
   * Always reports error code 1. Because the try wraps the whole loop, an exception from one
   * listener ends dispatch for those after it.
   */
  private void dispatchLoginFailed(String paramString)
  {
    try
    {
      Enumeration<AccountCallback> localEnumeration = listeners.elements();
      while (localEnumeration.hasMoreElements()) {
        localEnumeration.nextElement().onLoginFailed(1, paramString);
      }
      return;
    }
    catch (Exception localException) {}
  }
  
  /**
   * Does nothing when no one is logged in, or outside the browser process. Local logout happens
   * before the server is told.
   */
  public void logout()
  {
    if (isLogined2())
    {
      if (!ThreadUtils.isQQBrowserProcess(context)) {
        return;
      }
      getCurrentAccountInfo();
      getUserId();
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
  
  /**
   * Fire-and-forget: both callbacks are empty, so a failed sign-out report is neither retried nor
   * surfaced.
   */
  void reportSignOut()
  {
    WupRequest localWupRequest = new WupRequest("idcenter4client", "reportSignOut");
    Object localObject = new SignOutReq();
    ((SignOutReq)localObject).sGuid = GUIDManager.getInstance().getGuid();
    ((SignOutReq)localObject).sQua2 = QuaInfo.getQua();
    localWupRequest.setRequestCallBack(new IWUPRequestCallBack()
    {
      public void onWUPTaskFail(WUPRequestBase paramAnonymousWUPRequestBase) {}
      
      public void onWUPTaskSuccess(WUPRequestBase paramAnonymousWUPRequestBase, WUPResponseBase paramAnonymousWUPResponseBase) {}
    });
    localWupRequest.put("stReq", localObject);
    WUPTaskProxy.send(localWupRequest);
  }
  
  @Override
  public void onWUPTaskFail(WUPRequestBase paramWUPRequestBase) {}
  
  /**
   * The binding is applied only when the return code is 0, a "rsp" is present, bResult is 0 and
   * the returned user ID is non-empty.
   */
  @Override
  public void onWUPTaskSuccess(WUPRequestBase paramWUPRequestBase, WUPResponseBase paramWUPResponseBase)
  {
    if (paramWUPResponseBase == null) {
      return;
    }
    Object localObject = paramWUPResponseBase.getReturnCode();
    if ((localObject != null) && (((Integer)localObject).intValue() == 0))
    {
      BindProfileRsp localBindProfileRsp = (BindProfileRsp)paramWUPResponseBase.get("rsp");
      if (localBindProfileRsp != null)
      {
        localObject = localBindProfileRsp.stUserKey.sUserID;
        if ((localBindProfileRsp.bResult == 0) && (!TextUtils.isEmpty((CharSequence)localObject))) {
          applyBindResult((String)localObject, true);
        }
      }
    }
  }
  
  /**
   * A result for a user other than the one currently logged in is dropped. This covers a logout or
   * account switch while the request was in flight.
   */
  public void applyBindResult(String paramString, boolean paramBoolean)
  {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    if (!paramString.equals(AccountCache.getCurrentUserId())) {
      return;
    }
    profileBound = paramBoolean;
    if (profileBound)
    {
      paramString = getUserId();
      accountCenter.checkUserDatabase(paramString);
      accountCenter.copyDefaultSettings(paramString);
    }
  }
  
  /**
   * QQ login uses id type 1 with the QQ number and puts the A2 token under map key 4. The forced
   * flag only sets iForcedlogin to 1 and otherwise leaves it at its default.
   */
  public static WupRequest buildQbIdRequestForQQ(AccountInfo paramAccountInfo, IWUPRequestCallBack paramIWUPRequestCallBack, boolean paramBoolean)
  {
    WupRequest localWupRequest = new WupRequest("idcenter4client", "getQBId");
    localWupRequest.setBindObject(paramAccountInfo);
    localWupRequest.setRequestCallBack(paramIWUPRequestCallBack);
    QBIdRequest localQBIdRequest = new QBIdRequest();
    IDCenterIdStruct localIDCenterIdStruct = new IDCenterIdStruct();
    localIDCenterIdStruct.eType = 1;
    localIDCenterIdStruct.sId = paramAccountInfo.qq;
    localQBIdRequest.stId = localIDCenterIdStruct;
    HashMap<Integer, IDCenterTokenStruct> localHashMap = new HashMap<>();
    IDCenterTokenStruct localIDCenterTokenStruct = new IDCenterTokenStruct();
    localIDCenterTokenStruct.sToken = paramAccountInfo.A2;
    // Cast to int first so the app ID is sent as a plain decimal integer string.
    localIDCenterTokenStruct.sAppID = String.valueOf((int) AccountConstants.qqAppId);
    localHashMap.put(Integer.valueOf(4), localIDCenterTokenStruct);
    localQBIdRequest.mapTokens = localHashMap;
    if (paramBoolean) {
      localQBIdRequest.iForcedlogin = 1;
    }
    localWupRequest.put("stReq", localQBIdRequest);
    return localWupRequest;
  }
  
  /**
   * WeChat login uses id type 4 with the openid and puts the access token under map key 7.
   */
  public static WupRequest buildQbIdRequestForWx(AccountInfo paramAccountInfo, IWUPRequestCallBack paramIWUPRequestCallBack, boolean paramBoolean)
  {
    WupRequest localWupRequest = new WupRequest("idcenter4client", "getQBId");
    localWupRequest.setBindObject(paramAccountInfo);
    localWupRequest.setRequestCallBack(paramIWUPRequestCallBack);
    QBIdRequest localQBIdRequest = new QBIdRequest();
    IDCenterIdStruct localIDCenterIdStruct = new IDCenterIdStruct();
    localIDCenterIdStruct.eType = 4;
    localIDCenterIdStruct.sId = paramAccountInfo.openid;
    localQBIdRequest.stId = localIDCenterIdStruct;
    HashMap<Integer, IDCenterTokenStruct> localHashMap = new HashMap<>();
    IDCenterTokenStruct localIDCenterTokenStruct = new IDCenterTokenStruct();
    localIDCenterTokenStruct.sToken = paramAccountInfo.access_token;
    localIDCenterTokenStruct.sAppID = AccountConstants.wxAppId;
    localHashMap.put(Integer.valueOf(7), localIDCenterTokenStruct);
    localQBIdRequest.mapTokens = localHashMap;
    if (paramBoolean) {
      localQBIdRequest.iForcedlogin = 1;
    }
    localWupRequest.put("stReq", localQBIdRequest);
    return localWupRequest;
  }
  
  /**
   * Same request shape as the other getQBId builders, with id type 2 and token map key 2.
   */
  public static WupRequest buildQbIdRequestForOpenId(AccountInfo paramAccountInfo, IWUPRequestCallBack paramIWUPRequestCallBack, boolean paramBoolean)
  {
    WupRequest localWupRequest = new WupRequest("idcenter4client", "getQBId");
    localWupRequest.setBindObject(paramAccountInfo);
    localWupRequest.setRequestCallBack(paramIWUPRequestCallBack);
    QBIdRequest localQBIdRequest = new QBIdRequest();
    IDCenterIdStruct localIDCenterIdStruct = new IDCenterIdStruct();
    localIDCenterIdStruct.eType = 2;
    localIDCenterIdStruct.sId = paramAccountInfo.openid;
    localQBIdRequest.stId = localIDCenterIdStruct;
    HashMap<Integer, IDCenterTokenStruct> localHashMap = new HashMap<>();
    IDCenterTokenStruct localIDCenterTokenStruct = new IDCenterTokenStruct();
    localIDCenterTokenStruct.sToken = paramAccountInfo.access_token;
    localIDCenterTokenStruct.sAppID = AccountConstants.qqAppIdText;
    localHashMap.put(Integer.valueOf(2), localIDCenterTokenStruct);
    localQBIdRequest.mapTokens = localHashMap;
    if (paramBoolean) {
      localQBIdRequest.iForcedlogin = 1;
    }
    localWupRequest.put("stReq", localQBIdRequest);
    return localWupRequest;
  }
  
  public void reportAccountType(boolean paramBoolean)
  {
    reportAccountTypeDelayed(paramBoolean, false);
  }
  
  /**
   * Login state is checked when the task runs, 50 ms later on the main thread, not when it is
   * posted. A WeChat login is skipped unless the first flag is true.
   */
  public void reportAccountTypeDelayed(final boolean paramBoolean1, boolean paramBoolean2)
  {
    mainHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        if (!isLogined2()) {
          return;
        }
        if ((isWXLogin()) && (!paramBoolean1)) {
          return;
        }
        AccountInfo localAccountInfo = AccountCache.getCurrentAccount();
        HashMap<String, String> localHashMap = new HashMap<>();
        localHashMap.put("accountType", "" + (int) localAccountInfo.mType);
        LoginManager2.getInstance().logout();
      }
    }, 50L);
  }
  
  /**
   * Holder idiom: the instance is created on first access, and the JVM's class initialization
   * makes that creation thread-safe.
   */
  private static class InstanceHolder
  {
    public static LoginManager2 INSTANCE = new LoginManager2();
  }
}
