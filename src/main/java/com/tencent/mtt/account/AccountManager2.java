/*
 * Exposes the account library's public entry points as a process-wide singleton. init stores the
 * WeChat and QQ app ids and creates the listener registry. Most other calls then delegate to the
 * login, cache, refresh and cross-process service classes. Each method guarded by checkInit throws
 * IllegalArgumentException until init has succeeded; getLocalAccount and logout skip that check.
 */
package com.tencent.mtt.account;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.mtt.account.listener.TokenRefreshListener;
import com.tencent.mtt.account.cache.AccountCache;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.account.constants.AccountConstants;
import com.tencent.mtt.account.login.LoginManager2;
import com.tencent.mtt.account.login.LoginProxyActivity;
import com.tencent.mtt.account.login.qbid.QBIdLogin;
import com.tencent.mtt.account.multipro.AccountServiceProxy;
import com.tencent.mtt.account.multipro.LoginListenerRegistry;

public class AccountManager2 {

    private boolean initialized;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final AccountManager2 instance = new AccountManager2();
    }

    public static AccountManager2 getInstance() {
        return InstanceHolder.instance;
    }

    private void startLoginActivity(int loginType) {
        // The login type travels in the "quick_login_bundle" extra: launchLogin passes 1 and
        // launchSecondaryLogin 2. NEW_TASK is needed because the activity is started from the
        // application context, and any launch exception is swallowed, so callers get no signal.
        Intent i = new Intent(ContextHolder.getAppContext(), LoginProxyActivity.class);
        i.putExtra("quick_login_bundle", loginType);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ContextHolder.getAppContext().startActivity(i);
        } catch (Exception e) {
        }
    }

    private void checkInit() {
        if (!initialized) {
            throw new IllegalArgumentException("AccountManager not init");
        }
    }
    
    public AccountInfo getAccountInfo() {
        checkInit();
        return AccountServiceProxy.getInstance().getAccountInfo();
    }

    public void launchLogin() {
        checkInit();
        startLoginActivity(1);
	}
	
	public void handleLoginIntent(Intent data) {
        checkInit();
	    LoginManager2.getInstance().handleQuickLoginIntent(data);
    }

	public void saveAccount(AccountInfo info) {
        checkInit();
	    // Accounts with neither openid nor a QQ number, as judged by isLogined, are dropped
	    // without notice.
	    if (!info.isLogined()) {
			return;
		}
        QBIdLogin.getInstance().login(info);
    }

	LoginListenerRegistry accountImpl;

	public void init(AccountConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("config is null");
		}

		if (TextUtils.isEmpty(config.wxAppId)) {
			throw new IllegalArgumentException("WX_APPID is null");
		}

		if (TextUtils.isEmpty(config.qqAppId)) {
			throw new IllegalArgumentException("QQ_CONNECT_APPID is null");
		}

		// Reached only after both app ids pass validation, so a failed init leaves initialized
		// false and AccountConstants unchanged.
		accountImpl = new LoginListenerRegistry();
		AccountConstants.wxAppId = config.wxAppId;
		AccountConstants.qqAppIdText = config.qqAppId;

        initialized = true;
    }

    public void addListener(LoginCallback listener) {
        checkInit();
        // The caller's listener is wrapped by the registry before registration; removeListener
        // maps it back through the same registry.
        AccountServiceProxy.getInstance().registerCallback(accountImpl.wrapListener(listener));
    }

    public boolean refreshToken(AccountInfo accountInfo,
            final TokenRefreshListener refreshTokenCallback) {
        checkInit();
        return AccountRefreshHandler.getInstance().refreshToken(accountInfo,
                refreshTokenCallback);
	}

    public AccountInfo getLocalAccount() {
        return AccountCache.readCurrentAccount();
    }

	public void launchSecondaryLogin() {
		checkInit();
		startLoginActivity(2);
	}

	public void removeListener(LoginCallback listener) {
        checkInit();
        AccountServiceProxy.getInstance().unregisterCallback(accountImpl.unwrapListener(listener));
    }

    public void logout() {
        AccountSyncManager.getInstance().performSignOut();
    }
   
    private AccountManager2() {
    }
}
