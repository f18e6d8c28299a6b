/*
 * Checks that WXEntryActivity, started for a share to WeChat friends, records the WEIXIN action in
 * the WeChat account store, saves the share data and finishes within onCreate.
 */
package com.tencent.reading.wxapi;

import android.content.Intent;

import com.tencent.reading.share.content.ShareHelper;
import com.tencent.thinker.framework.base.account.storage.AccountStore;
import com.tencent.thinker.framework.base.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    // A share to WeChat friends: the action is kept for WeChat's answer, the share for the round trip, and
    // the entry activity closes.
    @Test
    public void aFriendShareKeepsItsActionAndShareAndCloses() {
        ShareData shareData = new ShareData();
        shareData.text = "to friends";
        // Unlike the Work WeiXin test, the ShareData is put on the intent directly as a
        // serializable extra, not through a separate Bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("tencent_news_do_something_with_weixin", WXEntryActivity.WEIXIN)
                .putExtra("share_data", shareData);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        // The action is read back from the WXAccountStore singleton, where the activity left it
        // for the later WeChat response.
        assertEquals(WXEntryActivity.WEIXIN, AccountStore.WXAccountStore.getInstance().getDoWhat());
        assertEquals("to friends", ShareHelper.loadShareData().text);
    }
}
