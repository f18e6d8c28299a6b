/*
 * Relays a push notification's launch intent to the news detail screen, or closes at once and
 * clears push state when the application is not ready.
 */
package com.tencent.reading.push.alive.foreground;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.PushStateHelper;
import com.tencent.reading.startup.WindowStyleHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.PushNewsDetailActivity;

public class PushRouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle b) {
        // Returns before super.onCreate, so an unready app gets no window styling and no routing.
        if (!Application.getInstance().isAppReady()) {
            finish();
            PushStateHelper.clearPushState();
            return;
        }
        super.onCreate(b);

        WindowStyleHelper.applyWindowStyle(getWindow());

        routeToNewsDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        routeToNewsDetail();
    }

    // Forwards the incoming push intent to the news detail screen and closes this router.
    private void routeToNewsDetail() {
        try {
            Intent intent = getIntent();

            // setFlags replaces every flag the intent already carried; the same intent object is
            // then retargeted, so its extras reach the detail screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.setComponent(new ComponentName(this, PushNewsDetailActivity.class));

            startActivity(intent);
            // Finishing after the launch keeps this router out of the back stack.
            finish();
        } catch (Throwable t) {
        }
    }
}
