/*
 * Checks that a payment response passed to WXPayEntryActivity.onResp is formatted into one result
 * string, delivered to the statically bound PayCallback, and that the activity then finishes. The
 * callback is bound before the activity is built and unbound after the call.
 */
package com.tencent.reading.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    // The payment result that WeChat hands the entry activity reaches each bound callback, and the activity closes.
    @Test
    public void aPaymentResultReachesTheBoundCallbackAndClosesTheActivity() {
        final List<String> results = new ArrayList<String>();
        PayCallback callback = new PayCallback() {
            @Override
            public void onResponse(String result) {
                results.add(result);
            }
        };
        // Binding is static, so it happens before the activity exists; the matching
        // unBindPayCallback after onResp keeps the callback from staying bound.
        WXPayEntryActivity.bindPayCallback(callback);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // getType returns 5, which shows up as type:"5" in the expected result.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        // ERR_USER_CANCEL is -2 in the WeChat SDK, hence errCode:"-2" below.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "t1";
        resp.openId = "o1";
        resp.errStr = "cancelled";

        activity.onResp(resp);
        WXPayEntryActivity.unBindPayCallback(callback);

        assertEquals(1, results.size());
        // The expected text has unquoted keys and quoted values, and errStr appears under the key
        // errMeg.
        assertEquals("{errCode:\"-2\", transaction:\"t1\", openId:\"o1\", type:\"5\", errMeg:\"cancelled\"}", results.get(0));
        assertTrue(activity.isFinishing());
    }
}
