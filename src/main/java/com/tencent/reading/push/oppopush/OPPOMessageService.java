/*
 * Subclasses the push SDK's PushService and overrides its three ʻ callbacks, each forwarding
 * straight to the superclass.
 */
package com.tencent.reading.push.oppopush;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.d.a_2;
import com.heytap.mcssdk.d.b_2;
import com.heytap.mcssdk.d.e;

public class OPPOMessageService extends PushService {
    @Override
    public void ʻ(Context context, a_2 message) {
        super.ʻ(context, message);
    }

    @Override
    public void ʻ(Context context, b_2 message) {
        super.ʻ(context, message);
    }

    @Override
    public void ʻ(Context context, e message) {
        // Unlike the other two overloads, this one passes the application context up instead of
        // the context it received.
        super.ʻ(context.getApplicationContext(), message);
    }
}
