/*
 * Binds the account service with the authenticator action and checks that the returned binder
 * carries the platform's IAccountAuthenticator interface descriptor.
 */
package com.tencent.mtt.browser.push.external.account;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    // The account manager binds the service to reach the sync account's authenticator.
    @Test
    public void aBindHandsTheAccountManagerTheAuthenticator() throws Exception {
        // The action is the one the account manager binds authenticators with, and setClass aims
        // the intent at this service.
        Intent intent = new Intent("android.accounts.AccountAuthenticator")
                .setClass(RuntimeEnvironment.getApplication(), AccountService.class);
        IBinder binder = Robolectric.buildService(AccountService.class, intent).create().get().onBind(intent);

        // A matching descriptor shows that the binder implements the authenticator interface.
        assertEquals("android.accounts.IAccountAuthenticator", binder.getInterfaceDescriptor());
    }
}
