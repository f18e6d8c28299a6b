/*
 * Runs Sina Weibo single sign-on inside an activity meant to stay hidden. onCreate installs the
 * Weibo SDK once per process and then asks an SsoHandler to authorize with an AuthCallback. The
 * SDK returns its answer through onActivityResult, which hands it to that same handler.
 * AuthCallback passes every outcome to the listener of the SinaLogin strategy held by LoginManager
 * and then closes the activity. finish plays the same transition animation that was used on entry.
 */
package com.tencent.reading.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.reading.R;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.oauth.AbstractLogin;
import com.tencent.reading.login.oauth.SinaLogin;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.HiddenActivity;

import java.lang.ref.WeakReference;

public class SinaWeiboSSOActivity extends Activity implements HiddenActivity {

    public static final int SHARE_LIST = 514;

    public static final int SHARE_DOODLE_LIST = 515;

    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter and exit both use the same animation resource, matching the call in finish, so
        // opening and closing look alike.
        overridePendingTransition(R.anim.bc, R.anim.bc);
        // Orientation is locked to portrait on every API level except 26, where it is left as
        // declared.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before the SsoHandler is built; the holder class is loaded only on the first call,
        // so WbSdk.install runs at most once per process however often this activity opens.
        SdkInstaller.init();
        ssoHandler = new SsoHandler(this);
        // The callback keeps only a weak reference to this activity, so a pending SDK answer does
        // not keep a destroyed activity alive.
        ssoHandler.authorize(new AuthCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // Forwarding the result lets the handler deliver the authorization outcome to
            // AuthCallback; the null check skips this when onCreate never assigned the handler.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bc, R.anim.bc);
    }

    /**
     * Initialization-on-demand holder: InstanceHolder is loaded, and the private constructor runs,
     * only on the first getInstance call, and class loading makes that thread-safe without locks.
     */
    public static class SdkInstaller {

        public static SdkInstaller getInstance() {
            return InstanceHolder.instance;
        }

        public static void init() {
            getInstance();
        }

        private static class InstanceHolder {
            public static final SdkInstaller instance = new SdkInstaller();
        }

        private SdkInstaller() {
            // The SDK is installed on the application context rather than this activity, with an
            // app key, a redirect URL and a comma-separated list of permission scopes.
            AuthInfo authInfo = new AuthInfo(AppGlobals.getApplication(),
                    "YOUR_WEIBO_APP_KEY", "https://reader.example/",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            WbSdk.install(AppGlobals.getApplication(), authInfo);
        }
    }

    private static class AuthCallback implements WbAuthListener {

        private WeakReference<SinaWeiboSSOActivity> activityRef;
        private WbAuthListener delegate;

        /**
         * Building a callback can change global state: if LoginManager's current strategy is not a
         * SinaLogin, it is replaced with a new one, so the outcome always reaches a SinaLogin
         * listener.
         */
        AuthCallback(SinaWeiboSSOActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            AbstractLogin login = LoginManager.getInstance().getStrategy();
            if (!(login instanceof SinaLogin)) {
                login = new SinaLogin();
                LoginManager.getInstance().setStrategy(login);
            }
            delegate = ((SinaLogin) login).getAuthListener();
        }

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // The delegate runs first, so the strategy handles the token before the custom event
            // is reported and the activity closes.
            delegate.onSuccess(token);
            if (token != null) {
                token.getToken();
            }
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_setting_loginfrom_myacc_sinawb");

            WeakReference<SinaWeiboSSOActivity> ref = activityRef;
            // The activity may already have been collected, in which case nothing is closed.
            SinaWeiboSSOActivity activity = ref == null ? null : ref.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void cancel() {
            // Cancel and failure report no custom event but, like success, close the activity
            // after the delegate has run.
            delegate.cancel();

            WeakReference<SinaWeiboSSOActivity> ref = activityRef;
            SinaWeiboSSOActivity activity = ref == null ? null : ref.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            delegate.onFailure(errorMessage);

            WeakReference<SinaWeiboSSOActivity> ref = activityRef;
            SinaWeiboSSOActivity activity = ref == null ? null : ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
