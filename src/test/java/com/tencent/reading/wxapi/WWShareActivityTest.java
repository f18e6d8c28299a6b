/*
 * Checks that WWShareActivity, started the way a text share to Work WeiXin starts it, stores the
 * share data through ShareHelper and is already finishing once onCreate returns.
 */
package com.tencent.reading.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.share.content.ShareHelper;
import com.tencent.thinker.framework.base.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WWShareActivityTest {

    // Started as ShareActions.shareToWorkWeiXin starts it: the share is kept for the login round trip and the activity closes.
    @Test
    public void aWorkWeiXinShareIsSavedAndTheActivityCloses() {
        ShareData shareData = new ShareData();
        shareData.text = "shared text";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WWShareActivity.class);
        // This extra selects what the activity does, here the text share.
        intent.putExtra("tencent_news_do_something_with_weixin", WWShareActivity.DO_WHAT_TEXT);
        Bundle bundle = new Bundle();
        // The ShareData travels in a Bundle under "share_data", and putExtras merges it into the
        // intent.
        bundle.putSerializable("share_data", shareData);
        intent.putExtras(bundle);

        // Only create() runs, so both the saving and the finish must happen in onCreate.
        WWShareActivity activity = Robolectric.buildActivity(WWShareActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertEquals("shared text", ShareHelper.loadShareData().text);
    }
}
