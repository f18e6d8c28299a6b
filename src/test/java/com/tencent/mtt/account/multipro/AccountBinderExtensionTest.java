/*
 * Looks up the account_login binder extension from the app manifest and wraps its binder as the
 * account service other processes use. It then checks that isLoggedIn and getAccountInfo follow
 * each account LoginManager2 saves: an empty account reads as logged out, and one with an openid
 * reads as logged in and hands that openid back.
 */
package com.tencent.mtt.account.multipro;

import android.app.Application;

import com.tencent.common.bridge.ISDKIBinderExtention;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.manager.LoginManager2;
import com.tencent.mtt.ipc.IAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBinderExtensionTest {

    @Test
    public void registeredAccountBinderTellsOtherProcessesTheAccountTheLoginSaved() throws Exception {
        // Sets the shared app context before the manifest lookup and the login manager are used.
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        ISDKIBinderExtention ext = AppManifest.getInstance().queryExtension(ISDKIBinderExtention.class, "account_login");
        // fromBinder turns the raw binder into the service interface, the way a caller in another
        // process would reach it.
        IAccountService service = IAccountService.AccountServiceStub.fromBinder(ext.getBinder());
        // Saving an empty account first puts the service into a known logged-out state, whatever
        // earlier tests left behind.
        assertTrue(LoginManager2.getInstance().saveAccountInfo(new AccountInfo()));
        assertFalse(service.isLoggedIn());

        AccountInfo account = new AccountInfo();
        account.openid = "wx-open-1";
        assertTrue(LoginManager2.getInstance().saveAccountInfo(account));

        assertTrue(service.isLoggedIn());
        assertEquals("wx-open-1", service.getAccountInfo().openid);
    }
}
